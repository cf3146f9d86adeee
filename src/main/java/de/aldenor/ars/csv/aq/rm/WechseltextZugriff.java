package de.aldenor.ars.csv.aq.rm;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;

import java.util.HashMap;
import java.util.List;

/**
 * Zugriff auf die Textdefinitionen der Wechseltexte
 *
 */
public class WechseltextZugriff {
	
	/** 
	 * Map, die die Textdefinition eines Wechseltextes enthält
	 * Schlüssel = PID des Wechseltext-Objektes
	 * Wert = String mit der Textdefinition
	 */
	private static HashMap<String,String> m_textDefinitionen = new HashMap<String,String>();
	
	/**
	 * Relies on ZeichenZugriff having been constructed, since character names come from its map.
	 * If the type or attribute group is missing, the map stays empty and getTextDefiniton returns
	 * null.
	 */
	public WechseltextZugriff(ClientDavInterface connection) {
		DataModel dataModel = connection.getDataModel();
		
		AttributeGroup atg = dataModel.getAttributeGroup("atg.wechseltext");
		SystemObjectType wechseltextType = dataModel.getType("typ.wechseltext");
		
		if((wechseltextType != null) && (atg != null)) {
			List<SystemObject> elemente = wechseltextType.getElements();
			
			for(SystemObject objekt : elemente) {
				Data.ReferenceArray textDefinition = objekt.getConfigurationData(atg).getReferenceArray("Textdefinition");
				String text ="";
				for(int i= 0; i < textDefinition.getLength(); i++) {
					SystemObject zeichenObjekt = textDefinition.getSystemObject(i);
					// Null references and unknown character PIDs are skipped rather than failing
					// the whole text.
					if(zeichenObjekt != null) {
						String zeichenName = ZeichenZugriff.getZeichenName(zeichenObjekt.getPid());
						if(zeichenName != null) {
							// Names are joined in array order without a separator; for example,
							// "A" and "B" give "AB".
							text = text + zeichenName;
						}
					}
				}				
				m_textDefinitionen.put(objekt.getPid(), text);				
			}			
		}
	}
	
	/**
	 * Liefert die Textdefinition eines Wechseltext-Objektes
	 * @param pid PID des Wechseltextes
	 * @return Textdefinition oder null, wenn keine Textdefinition gefunden wurde 
	 */
	public static String getTextDefiniton(String pid) {		
		return m_textDefinitionen.get(pid);
	} 

}
