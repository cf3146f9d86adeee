package de.aldenor.ars.csv.aq.rm;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;

import java.util.HashMap;
import java.util.List;

/**
 * Zugriff auf die Konfigurationsdaten eines Zeichens
 *
 */
public class ZeichenZugriff {

	/**
	 * Speichert die Zeichen
	 * Schlüssel = PID des Zeichens
	 * Wert = Zeichenname
	 */
	private static HashMap<String, String> m_zeichen = new HashMap<String, String>();
	
	/**
	 * Fills the static map from PID to character name. If the type or attribute group is missing,
	 * the map stays empty and getZeichenName always returns null.
	 */
	public ZeichenZugriff(ClientDavInterface connection) {
		
		// Zugriff auf die Konfigurationsdaten holen
		DataModel dataModel = connection.getDataModel();
			
		AttributeGroup atg = dataModel.getAttributeGroup("atg.zeichen");
		SystemObjectType objektTyp = dataModel.getType("typ.zeichen");		
			
		if((objektTyp != null) && (atg != null)) {
			List<SystemObject> elemente = objektTyp.getElements();
			for(SystemObject objekt : elemente) {
				String zeichenname = objekt.getConfigurationData(atg).getTextValue("Zeichenname").getText();
				m_zeichen.put(objekt.getPid(), zeichenname);				
			}
			
		}
	}
	
	/**
	 * Liefert den Zeichennamen zu einer Pid oder null, wenn diese Pid kein Zeichen im Datenmodell repräsentiert
	 * @param pid PID des Zeichens
	 * @return Zeichenname zur PID oder null
	 */
	public static String getZeichenName(String pid) {
		return m_zeichen.get(pid);
	}
}
