package de.aldenor.dav.daf.main;

/**
 * Stand-in für die Datenverteiler-Bibliothek: ein empfangener Datensatz.
 */
public class ResultData {

	private final Data m_data;

	private final long m_dataTime;

	public ResultData(Data data, long dataTime) {
		m_data = data;
		m_dataTime = dataTime;
	}

	/**
	 * Die Daten oder null bei einem Datensatz ohne Daten.
	 */
	public Data getData() {
		return m_data;
	}

	/**
	 * Die Datenzeit in Millisekunden.
	 */
	public long getDataTime() {
		return m_dataTime;
	}
}
