package de.aldenor.sys.funclib.commandLineArgs;

import java.io.File;

/**
 * Stand-in für die Datenverteiler-Bibliothek: die Argumente der Kommandozeile in der Form
 * <code>-name=wert</code>.
 */
public class ArgumentList {

	private final String[] m_argumente;

	public ArgumentList(String[] argumente) {
		m_argumente = argumente;
	}

	/**
	 * Liefert ein Argument.
	 * 
	 * @param nameUndVorgabe
	 *            Name mit Gleichheitszeichen und Vorgabewert, z.B. <code>-intervall=tag</code>; ohne
	 *            Vorgabewert (<code>-festlegungen=</code>) muss das Argument angegeben sein
	 * @return das Argument
	 */
	public Argument fetchArgument(String nameUndVorgabe) {
		int trenner = nameUndVorgabe.indexOf('=') + 1;
		String name = nameUndVorgabe.substring(0, trenner);
		for (String argument : m_argumente) {
			if (argument.startsWith(name)) {
				return new Argument(name, argument.substring(trenner));
			}
		}
		if (trenner == nameUndVorgabe.length()) {
			throw new IllegalArgumentException("Argument fehlt: " + name);
		}
		return new Argument(name, nameUndVorgabe.substring(trenner));
	}

	/**
	 * Ein Argument mit seinem Wert.
	 */
	public static class Argument {

		private final String m_name;

		private final String m_wert;

		Argument(String name, String wert) {
			m_name = name;
			m_wert = wert;
		}

		/**
		 * Der Wert als vorhandene Datei.
		 */
		public File asExistingFile() {
			File datei = new File(m_wert);
			if (!datei.isFile()) {
				throw new IllegalArgumentException(m_name + " Datei existiert nicht: " + m_wert);
			}
			return datei;
		}

		/**
		 * Der Wert als vorhandenes Verzeichnis.
		 */
		public File asDirectory() {
			File verzeichnis = new File(m_wert);
			if (!verzeichnis.isDirectory()) {
				throw new IllegalArgumentException(m_name + " ist kein Verzeichnis: " + m_wert);
			}
			return verzeichnis;
		}

		/**
		 * Der Wert als nicht leerer Text.
		 */
		public String asNonEmptyString() {
			if (m_wert.isEmpty()) {
				throw new IllegalArgumentException(m_name + " ist leer");
			}
			return m_wert;
		}
	}
}
