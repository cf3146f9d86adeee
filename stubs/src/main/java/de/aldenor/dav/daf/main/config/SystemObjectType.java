package de.aldenor.dav.daf.main.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in für die Datenverteiler-Bibliothek: ein Typ mit den Objekten, die ihn nennen.
 */
public class SystemObjectType {

	private final List<SystemObject> m_elemente = new ArrayList<SystemObject>();

	public List<SystemObject> getElements() {
		return m_elemente;
	}
}
