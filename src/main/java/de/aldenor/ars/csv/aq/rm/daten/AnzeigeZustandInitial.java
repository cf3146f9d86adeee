package de.aldenor.ars.csv.aq.rm.daten;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Steht für einen Zustand, wie er vom Datenverteiler gemeldet wird.
 *
 *
 */
public class AnzeigeZustandInitial extends AnzeigeZustand
{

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
	public AnzeigeZustandInitial(final SystemObject anzeige, final long zeitstempel, final String wvzInhalt, final String bildinhalt)
	{
		// Created by Anzeige only for the first record it receives per display. It differs from
		// AnzeigeZustand only in toString.
		super(anzeige, zeitstempel, wvzInhalt, bildinhalt);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AnzeigeZustandInitial [m_anzeige=" + m_anzeige + ", m_zeitstempel=" + m_zeitstempel + ", m_wvzInhalt="
		       + m_pidWvzInhalt + ", m_bildinhalt=" + m_bildinhalt + "]";
	}

}
