/*
 * Holds the column values of one CSV output line.
 */
package de.aldenor.ars.csv.aq.rm.csv;

/**
 * Repräsentiert eine Zeile in einer CSV-Datei
 * 
 * 
 * 
 */
public class CSVZeile {

	

	private String[] m_spalten;
	
	public CSVZeile(String[] spalten) {
		super();
		m_spalten = spalten;
	}

	public String[] getSpalten() {
		return m_spalten;
	}

	public void setSpalten(String[] spalten) {
		m_spalten = spalten;
	}

	@Override
	public String toString() {
		// Each column is followed by ";", so {"a","b"} gives "a;b;" and a null array gives "".
		String text ="";
		if(m_spalten!= null){
			for(int i= 0; i < m_spalten.length; i++) {
				text = text + m_spalten[i] + ";";
			}
		}
		return text;
	}
	
	

}
