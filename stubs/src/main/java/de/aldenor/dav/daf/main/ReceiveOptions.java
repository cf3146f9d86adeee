package de.aldenor.dav.daf.main;

/**
 * Stand-in für die Datenverteiler-Bibliothek: Empfangsoptionen; der Stand-in kennt nur die normale.
 */
public class ReceiveOptions {

	private static final ReceiveOptions m_normal = new ReceiveOptions();

	private ReceiveOptions() {
	}

	public static ReceiveOptions normal() {
		return m_normal;
	}
}
