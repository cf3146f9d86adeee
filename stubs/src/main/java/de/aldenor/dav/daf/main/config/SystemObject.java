package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

/**
 * Stand-in für die Datenverteiler-Bibliothek: ein Objekt der Konfiguration mit höchstens einer
 * Attributgruppe konfigurierender Daten.
 */
public class SystemObject {

	private final String m_pid;

	/**
	 * PID der Attributgruppe der konfigurierenden Daten oder null
	 */
	private final String m_pidAttributgruppe;

	private final Data m_konfigurationsDaten;

	SystemObject(String pid, String pidAttributgruppe, Data konfigurationsDaten) {
		m_pid = pid;
		m_pidAttributgruppe = pidAttributgruppe;
		m_konfigurationsDaten = konfigurationsDaten;
	}

	public String getPid() {
		return m_pid;
	}

	/**
	 * Die konfigurierenden Daten der Attributgruppe oder null, wenn das Objekt keine hat.
	 */
	public Data getConfigurationData(AttributeGroup atg) {
		return atg != null && atg.getPid().equals(m_pidAttributgruppe) ? m_konfigurationsDaten : null;
	}

	@Override
	public String toString() {
		return m_pid;
	}
}
