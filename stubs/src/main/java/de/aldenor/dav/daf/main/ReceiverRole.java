package de.aldenor.dav.daf.main;

/**
 * Stand-in für die Datenverteiler-Bibliothek: Rolle einer Anmeldung; der Stand-in kennt nur den
 * Empfänger.
 */
public class ReceiverRole {

	private static final ReceiverRole m_receiver = new ReceiverRole();

	private ReceiverRole() {
	}

	public static ReceiverRole receiver() {
		return m_receiver;
	}
}
