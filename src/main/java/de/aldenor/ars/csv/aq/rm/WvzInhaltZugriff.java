package de.aldenor.ars.csv.aq.rm;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;
import de.aldenor.sys.funclib.debug.Debug;

import java.util.HashMap;
import java.util.List;

/**
 * Klasse um auf die Konfigurationsdaten (Bilddefinition) eines Wechselverkehrszeichen-Inhaltes zuzugreifen
 *
 */
public class WvzInhaltZugriff {

	private static Debug m_debug = Debug.getLogger();
	private static ClientDavInterface m_connection;
	private static DataModel m_dataModel;
	
	private static HashMap<String, WvzInhalt> m_hashMapWvzInhalte = new HashMap<String, WvzInhalt>();
	
	/**
	 * 
	 * Konstruktor
	 * 
	 * @param connection Verbindung zum Datenverteiler
	 */
	public WvzInhaltZugriff(ClientDavInterface connection) {
		// Connection and data model are static, so the most recently constructed instance decides
		// what getDataModel returns for everyone.
		m_connection = connection;
		m_dataModel = m_connection.getDataModel();

		
		AttributeGroup atgWvzInhalt = getDataModel().getAttributeGroup("atg.wvzInhalt");
		SystemObjectType typWvzInhalt = getDataModel().getType("typ.wvzInhalt");
	

		// If the type or attribute group is missing, the map stays empty and getBildinhalt returns
		// null for every key.
		if ((typWvzInhalt != null) && (atgWvzInhalt != null)) {
			List<SystemObject> elemente = typWvzInhalt.getElements();
			for (SystemObject objektWvzInhalt : elemente) {
				String bildinhalt = objektWvzInhalt.getConfigurationData(atgWvzInhalt).getTextValue("Bildinhalt").getText();
				WvzInhalt wvzInhalt = new WvzInhalt(objektWvzInhalt.getPid(), bildinhalt);
				// The map is keyed by PID, so getBildinhalt finds entries only when given a PID. A
				// later instance replaces entries with the same PID.
				m_hashMapWvzInhalte.put(objektWvzInhalt.getPid(), wvzInhalt);
			}
		}
	}
	
	/**
	 * Liefert die Bilddefinition eines WVZ-Inhaltes bzw. null, wenn ein übergebener Schlüssel keinem WVZ-Inhalt zugeordnet werden kann
	 * @param schluesselWvzInhalt Schlüssel eines WVZ-Inhaltes
	 * @return Bilddefinition des übergebenen WVZ-Inhaltes oder null, wenn sich der übergebene Schlüssel keinem WVZ-Inhalt zuordnen lässt
	 */
	public static String getBildinhalt(String schluesselWvzInhalt) {
		WvzInhalt wvzInhalt= m_hashMapWvzInhalte.get(schluesselWvzInhalt);
		if(wvzInhalt!= null) {
			return wvzInhalt.getBildinhalt();
		}
		return null;
	}
	


	/**
	 * Liefert das verwendete Datenmodell des Datenverteilers
	 * @return verwendetes Datenmodell
	 */
	public static DataModel getDataModel() {
		return m_dataModel;
	}

}
