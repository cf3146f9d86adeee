package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

/**
 * Stand-in für die Datenverteiler-Bibliothek: eine Attributgruppe, ein Objekt vom Typ
 * <code>typ.attributgruppe</code>.
 */
public class AttributeGroup extends SystemObject {

	AttributeGroup(String pid, String pidAttributgruppe, Data konfigurationsDaten) {
		super(pid, pidAttributgruppe, konfigurationsDaten);
	}
}
