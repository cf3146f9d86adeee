package de.aldenor.ars.csv.aq.rm.daten;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Steht für einen Zustand, wie er vom Datenverteiler gemeldet wird.
 *
 *
 */
public class AnzeigeZustand
{

	/**
	 * Die Anzeige
	 */
	protected SystemObject m_anzeige = null;

	/**
	 * Der Zeitstempel
	 */
	protected long m_zeitstempel = -1;

	/**
	 * Die PID des Wvz-Inhalts, den die Anzeige zeigt
	 */
	protected String m_pidWvzInhalt = null;

	/**
	 * Bildinhalt
	 */
	protected String m_bildinhalt = null;

	/**
	 * Gibt an, ob der aktuelle Zustand gespeichert wurde oder nicht
	 */
	private boolean m_gespeichert = false;

	/**
	 * Standardkonstruktor
	 *
	 * @param anzeige
	 *            die Anzeige
	 * @param zeitstempel
	 *            Der Zeitstempel
	 * @param wvzInhalt
	 *            Die PID des Wvz-Inhalts
	 * @param bildinhalt
	 *            Der Bildinhalt
	 */
	public AnzeigeZustand(final SystemObject anzeige, final long zeitstempel, final String wvzInhalt, final String bildinhalt)
	{
		// wvzInhalt and bildinhalt may be null. AnzeigeQuerschnitt reads the fields directly and
		// writes null as the text "null".
		m_anzeige = anzeige;
		m_zeitstempel = zeitstempel;
		m_pidWvzInhalt = wvzInhalt;
		m_bildinhalt = bildinhalt;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AnzeigeZustand [m_anzeige=" + m_anzeige + ", m_zeitstempel=" + m_zeitstempel + ", m_wvzInhalt="
		       + m_pidWvzInhalt + ", m_bildinhalt=" + m_bildinhalt + "]";
	}

	/**
	 * Getter fuer m_anzeige
	 *
	 * @return Gibt m_anzeige zurueck.
	 */
	public SystemObject getAnzeige()
	{
		// The PID of this object is the key in AnzeigeQuerschnitt's state map and is matched
		// against the display PIDs from the CSV model.
		return m_anzeige;
	}

	/**
	 * Setter fuer m_anzeige
	 *
	 * @param m_anzeige
	 *            Die Daten fuer m_anzeige.
	 */
	public void setAnzeige(SystemObject m_anzeige)
	{
		this.m_anzeige = m_anzeige;
	}

	/**
	 * Getter fuer m_zeitstempel
	 *
	 * @return Gibt m_zeitstempel zurueck.
	 */
	public long getZeitstempel()
	{
		// Data time in milliseconds; the newest of these across a cross-section becomes the row
		// timestamp.
		return m_zeitstempel;
	}

	/**
	 * Setter fuer m_zeitstempel
	 *
	 * @param m_zeitstempel
	 *            Die Daten fuer m_zeitstempel.
	 */
	public void setZeitstempel(long m_zeitstempel)
	{
		this.m_zeitstempel = m_zeitstempel;
	}

	/**
	 * Getter fuer m_pidWvzInhalt
	 *
	 * @return Gibt m_pidWvzInhalt zurueck.
	 */
	public String getWvzInhalt()
	{
		return m_pidWvzInhalt;
	}

	/**
	 * Setter fuer m_pidWvzInhalt
	 *
	 * @param wvzInhalt
	 *            Die Daten fuer m_pidWvzInhalt.
	 */
	public void setWvzInhalt(String wvzInhalt)
	{
		m_pidWvzInhalt = wvzInhalt;
	}

	/**
	 * Getter fuer m_bildinhalt
	 *
	 * @return Gibt m_bildinhalt zurueck.
	 */
	public String getBildinhalt()
	{
		return m_bildinhalt;
	}

	/**
	 * Setter fuer m_bildinhalt
	 *
	 * @param bildinhalt
	 *            Die Daten fuer m_bildinhalt.
	 */
	public void setBildinhalt(String bildinhalt)
	{
		m_bildinhalt = bildinhalt;
	}

	/**
	 * Gibt zurück, ob der Zustand bereits gespeichert wurde.
	 *
	 * @return {@code true} Der Zustand wurde bereits gespeichert
	 *          <code>false</code> Der Zustand wurde noch nicht gespeichert
	 */
	public boolean isGespeichert()
	{
		return m_gespeichert;
	}

	/**
	 * Setzt fest, ob der Zustand bereits gespeichert wurde oder nicht.
	 *
	 * @param gespeichert
	 *            {@code true} der Zustand wurde bereits gespeichert
	 *            <code>false</code> der Zustand wurde noch nicht gespeichert
	 */
	public void setGespeichert(boolean gespeichert)
	{
		// Set to true when the state is written into a row; an unsaved state is written before a
		// newer one for the same display replaces it.
		m_gespeichert = gespeichert;
	}

}
