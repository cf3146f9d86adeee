package de.aldenor.ars.csv.aq.rm.daten;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Steht für einen Zustand, wie er vom Datenverteiler gemeldet wird.
 *
 *
 */
public class AnzeigeQuerschnittZustandInitial extends AnzeigeQuerschnittZustand
{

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
	public AnzeigeQuerschnittZustandInitial(final SystemObject anzeigeQuerschnitt, final long zeitstempel, final String helligkeit,
	                                        final String betriebszustand)
	{
		// Marks states received before the first CSV row was written. It differs only in toString;
		// the "A"/"Z" marker in the row comes from AnzeigeQuerschnitt's own flag, not from this
		// type.
		super(anzeigeQuerschnitt, zeitstempel, helligkeit, betriebszustand);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AnzeigeQuerschnittZustandInitial [m_anzeigeQuerschnitt=" + m_anzeigeQuerschnitt + ", m_zeitstempel="
				+ m_zeitstempel + ", m_helligkeit=" + m_helligkeit + ", m_betriebszustand=" + m_betriebszustand + "]";
	}
}
