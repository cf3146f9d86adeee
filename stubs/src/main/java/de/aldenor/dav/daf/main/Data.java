package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in für die Datenverteiler-Bibliothek: Daten einer Attributgruppe aus Feldern
 * <code>Attribut=Wert</code>. Ein Attribut heißt nach seinem Pfad mit Punkten zwischen den
 * Ebenen; ein fehlendes Attribut liest sich als leerer Text, null-Referenz und leeres Feld.
 */
public class Data {

	private final DataModel m_dataModel;

	/**
	 * Schlüssel = Pfad des Attributs, Wert = Text, PID oder durch Komma getrennte PIDs
	 */
	private final Map<String, String> m_werte;

	/**
	 * Pfad dieses Items mit abschließendem Punkt, leer für die ganze Attributgruppe
	 */
	private final String m_pfad;

	/**
	 * Liest die Felder ab Index <code>ab</code>.
	 * 
	 * @param dataModel
	 *            Datenmodell, in dem referenzierte PIDs gesucht werden
	 * @param felder
	 *            Felder <code>Attribut=Wert</code>
	 * @param ab
	 *            Index des ersten Feldes
	 */
	public Data(DataModel dataModel, String[] felder, int ab) {
		this(dataModel, new HashMap<String, String>(), "");
		for (int i = ab; i < felder.length; i++) {
			String[] attributUndWert = felder[i].split("=", 2);
			m_werte.put(attributUndWert[0], attributUndWert.length > 1 ? attributUndWert[1] : "");
		}
	}

	private Data(DataModel dataModel, Map<String, String> werte, String pfad) {
		m_dataModel = dataModel;
		m_werte = werte;
		m_pfad = pfad;
	}

	public Data getItem(String name) {
		return new Data(m_dataModel, m_werte, m_pfad + name + ".");
	}

	public TextValue getTextValue(String name) {
		return new TextValue(wert(name));
	}

	public TextValue getScaledValue(String name) {
		return getTextValue(name);
	}

	public ReferenceValue getReferenceValue(String name) {
		return new ReferenceValue(m_dataModel.getObject(wert(name)));
	}

	public ReferenceArray getReferenceArray(String name) {
		String wert = wert(name);
		return new ReferenceArray(wert.isEmpty() ? new String[0] : wert.split(","));
	}

	private String wert(String name) {
		return m_werte.getOrDefault(m_pfad + name, "");
	}

	/**
	 * Ein Attributwert als Text.
	 */
	public static class TextValue {

		private final String m_text;

		TextValue(String text) {
			m_text = text;
		}

		public String getText() {
			return m_text;
		}
	}

	/**
	 * Eine Referenz, null wenn sie kein Objekt nennt.
	 */
	public static class ReferenceValue {

		private final SystemObject m_systemObject;

		ReferenceValue(SystemObject systemObject) {
			m_systemObject = systemObject;
		}

		public SystemObject getSystemObject() {
			return m_systemObject;
		}
	}

	/**
	 * Ein Feld von Referenzen.
	 */
	public class ReferenceArray {

		private final String[] m_pids;

		ReferenceArray(String[] pids) {
			m_pids = pids;
		}

		public int getLength() {
			return m_pids.length;
		}

		public SystemObject getSystemObject(int index) {
			return m_dataModel.getObject(m_pids[index]);
		}
	}
}
