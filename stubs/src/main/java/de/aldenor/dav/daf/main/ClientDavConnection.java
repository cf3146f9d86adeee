package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in für die Datenverteiler-Bibliothek: Verbindung zum Stand-in-Datenverteiler, der die
 * Telegramme der Standardeingabe an die angemeldeten Empfänger verteilt.
 */
public class ClientDavConnection implements ClientDavInterface {

	private final DataModel m_dataModel;

	/**
	 * Schlüssel = PID des Objekts, der Attributgruppe und des Aspekts; Wert = angemeldete Empfänger
	 */
	private final HashMap<String, List<ClientReceiverInterface>> m_empfaenger = new HashMap<String, List<ClientReceiverInterface>>();

	public ClientDavConnection(DataModel dataModel) {
		m_dataModel = dataModel;
	}

	public DataModel getDataModel() {
		return m_dataModel;
	}

	public void subscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription description,
			ReceiveOptions options, ReceiverRole role) {
		String schluessel = schluessel(object, description.getAttributeGroup(), description.getAspect());
		m_empfaenger.computeIfAbsent(schluessel, s -> new ArrayList<ClientReceiverInterface>()).add(receiver);
	}

	/**
	 * Verteilt ein Telegramm <code>PID;Attributgruppe;Aspekt[;Attribut=Wert;...]</code> mit der
	 * aktuellen Zeit als Datenzeit. Ohne Attribute ist es ein Datensatz ohne Daten. Ein Telegramm
	 * mit unbekanntem Objekt, Attributgruppe oder Aspekt wird gemeldet und übersprungen.
	 * 
	 * @param telegramm
	 *            eine Zeile der Standardeingabe
	 */
	public void verteileTelegramm(String telegramm) {
		String[] felder = telegramm.split(";");
		SystemObject objekt = m_dataModel.getObject(felder[0]);
		AttributeGroup atg = felder.length > 1 ? m_dataModel.getAttributeGroup(felder[1]) : null;
		Aspect asp = felder.length > 2 ? m_dataModel.getAspect(felder[2]) : null;
		if (objekt == null || atg == null || asp == null) {
			Debug.getLogger().error("Telegramm mit unbekanntem Objekt, Attributgruppe oder Aspekt übersprungen: " + telegramm);
			return;
		}
		Data daten = felder.length > 3 ? new Data(m_dataModel, felder, 3) : null;
		ResultData[] ergebnis = { new ResultData(daten, System.currentTimeMillis()) };
		for (ClientReceiverInterface receiver : m_empfaenger.getOrDefault(schluessel(objekt, atg, asp), List.of())) {
			receiver.update(ergebnis);
		}
	}

	private static String schluessel(SystemObject objekt, AttributeGroup atg, Aspect asp) {
		return objekt.getPid() + ";" + atg.getPid() + ";" + asp.getPid();
	}
}
