package de.aldenor.ars.csv.aq.rm.daten;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Steht für einen Zustand, wie er vom Datenverteiler gemeldet wird.
 *
 *
 */
public class AnzeigeQuerschnittZustand
{

	/**
	 * Der Anzeigequerschnitt
	 */
	protected SystemObject m_anzeigeQuerschnitt = null;

	/**
	 * Der Zeitstempel
	 */
	protected long m_zeitstempel = -1;

	/**
	 * Zustand der Anzeigenhelligkeit
	 */
	protected String m_helligkeit = null;

	/**
	 * Der Zustand des Betriebes der Anzeigen am Querschnitt
	 */
	protected String m_betriebszustand = null;

	/**
	 * Gibt an, ob der aktuelle Zustand gespeichert wurde oder nicht
	 */
	private boolean m_gespeichert = false;

	/**
	 * Standardkonstruktor
	 *
	 * @param anzeigeQuerschnitt
	 *            Der Anzeigequerschnitt
	 * @param zeitstempel
	 *            Der Zeitstempel
	 * @param helligkeit
	 *            Zustand der Anzeigenhelligkeit
	 * @param betriebszustand
	 *            Der Zustand des Betriebes der Anzeigen am Querschnitt
	 */
	public AnzeigeQuerschnittZustand(final SystemObject anzeigeQuerschnitt, final long zeitstempel, final String helligkeit,
	                                 final String betriebszustand)
	{
		// zeitstempel is the data time in milliseconds from ResultData.getDataTime and is turned
		// into a Date for the row timestamp. The fields are protected and read directly by
		// AnzeigeQuerschnitt in this package.
		m_anzeigeQuerschnitt = anzeigeQuerschnitt;
		m_zeitstempel = zeitstempel;
		m_helligkeit = helligkeit;
		m_betriebszustand = betriebszustand;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AnzeigeQuerschnittZustand [m_anzeigeQuerschnitt=" + m_anzeigeQuerschnitt + ", m_zeitstempel="
				+ m_zeitstempel + ", m_helligkeit=" + m_helligkeit + ", m_betriebszustand=" + m_betriebszustand + "]";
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
		// AnzeigeQuerschnitt sets this to true when the state goes into a CSV row; an unsaved
		// state forces a row before it is replaced.
		m_gespeichert = gespeichert;
	}

}
