package de.aldenor.sys.funclib.debug;

/**
 * Stand-in für die Datenverteiler-Bibliothek: Protokollierung, die jede Meldung auf die
 * Standardfehlerausgabe schreibt.
 */
public class Debug {

	private static final Debug m_logger = new Debug();

	/**
	 * Liefert den gemeinsamen Logger.
	 */
	public static Debug getLogger() {
		return m_logger;
	}

	public void config(String text) {
		System.err.println("KONFIGURATION: " + text);
	}

	public void error(String text) {
		System.err.println("FEHLER: " + text);
	}
}
