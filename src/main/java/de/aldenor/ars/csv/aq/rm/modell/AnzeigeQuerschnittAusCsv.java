/*
 * Parses one comma-separated line into a name, a cross-section pid and the remaining display pids,
 * and exposes them through getters.
 */
package de.aldenor.ars.csv.aq.rm.modell;

import java.util.Arrays;

public class AnzeigeQuerschnittAusCsv {
	String m_name;
	String m_pidAnzeigeQuerschnitt;
	String[] m_pidsAnzeigen;

	private AnzeigeQuerschnittAusCsv() {
	}

	public AnzeigeQuerschnittAusCsv(String s) {
		// Fields are not trimmed, and split drops trailing empty fields, so "A,p1,," yields two
		// entries and no display pids.
		String[] entrys = s.split(","); //$NON-NLS-1$
		if (entrys.length > 0)
			m_name = entrys[0];
		if (entrys.length > 1)
			m_pidAnzeigeQuerschnitt = entrys[1];

		// lines without display pids yield an empty array
		m_pidsAnzeigen = new String[Math.max(0, entrys.length - 2)];
		// For "A,p1,d1,d2" the loop copies entries 2 and 3, giving [d1, d2].
		for (int i = 0; i < entrys.length - 2; i++) {
			m_pidsAnzeigen[i] = entrys[i+2];
		}

	}

	@Override
	public String toString() {
		return "AnzeigeQuerschnittAusCsv [m_name=" + m_name + ", m_pidAnzeigeQuerschnitt=" + m_pidAnzeigeQuerschnitt //$NON-NLS-1$ //$NON-NLS-2$
				+ ", m_pidsAnzeigen=" + Arrays.toString(m_pidsAnzeigen) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}


	public String getName() {
		return m_name;
	}

	public String getPidAnzeigeQuerschnitt() {
		return m_pidAnzeigeQuerschnitt;
	}

	public String[] getPidsAnzeigen() {
		return m_pidsAnzeigen;
	}

}
