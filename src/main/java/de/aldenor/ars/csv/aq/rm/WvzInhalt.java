package de.aldenor.ars.csv.aq.rm;

/**
 * Repräsentiert einen Wechselverkehrszeicheninhalt
 *
 */
public class WvzInhalt {
	
	/**
	 * PID des WVZ-Inhaltes
	 */
	private String m_pidWvzInhalt;
	/**
	 * Bilddefinition des WVZ-Inhaltes
	 */
	private String m_bildinhalt;
	
	/**
	 * Konstruktor
	 * @param pidWvzInhalt PID des WVZ-Inhaltes
	 * @param bildinhalt Bilddefinition des WVZ-Inhaltes
	 */
	public WvzInhalt(String pidWvzInhalt, String bildinhalt) {
		// Both values are stored as given through the setters. Null is accepted.
		setPidWvzInhalt(pidWvzInhalt);
		setBildinhalt(bildinhalt);
	}
	
	/**
	 * PID des WVZ-Inhaltes
	 * @return the pidWvzInhalt
	 */
	public String getPidWvzInhalt() {
	
		return m_pidWvzInhalt;
	}
	
	/**
	 * PID des WVZ-Inhaltes
	 * @param pidWvzInhalt the pidWvzInhalt to set
	 */
	public void setPidWvzInhalt(String pidWvzInhalt) {
	
		// Stores the key used by WvzInhaltZugriff for its map.
		m_pidWvzInhalt = pidWvzInhalt;
	}
	
	/**
	 * Bilddefinition des WVZ-Inhaltes
	 * @return the bildinhalt
	 */
	public String getBildinhalt() {	
		
		return m_bildinhalt;
	}
	
	/**
	 * Bilddefinition des WVZ-Inhaltes
	 * @param bildinhalt the bildinhalt to set
	 */
	public void setBildinhalt(String bildinhalt) {
	
		m_bildinhalt = bildinhalt;
	}

}
