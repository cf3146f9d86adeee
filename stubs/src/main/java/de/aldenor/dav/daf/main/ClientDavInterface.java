package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Stand-in für die Datenverteiler-Bibliothek: die Verbindung zum Datenverteiler.
 */
public interface ClientDavInterface {

	/**
	 * Das Datenmodell der Konfiguration.
	 */
	DataModel getDataModel();

	/**
	 * Meldet einen Empfänger für die Online-Daten eines Objekts an.
	 */
	void subscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription description,
			ReceiveOptions options, ReceiverRole role);
}
