package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

/**
 * Stand-in für die Datenverteiler-Bibliothek: ein Aspekt, ein Objekt vom Typ <code>typ.aspekt</code>.
 */
public class Aspect extends SystemObject {

	Aspect(String pid, String pidAttributgruppe, Data konfigurationsDaten) {
		super(pid, pidAttributgruppe, konfigurationsDaten);
	}
}
