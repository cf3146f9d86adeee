/*
 * Sets up the logging of display feedback into CSV files. parseArguments reads the definitions
 * file, the target directory and the file interval. initialize then fills the static lookup caches
 * for sign contents, characters and change texts. After that it reads the definitions file and
 * creates one AnzeigeQuerschnitt per line, plus one Anzeige per PID listed in that line. The
 * target directory and the interval are public static fields, and CSVSchreiber reads them to build
 * its file paths.
 */
package de.aldenor.ars.csv.aq.rm;

import de.aldenor.ars.csv.aq.rm.daten.Anzeige;
import de.aldenor.ars.csv.aq.rm.daten.AnzeigeQuerschnitt;
import de.aldenor.ars.csv.aq.rm.modell.AnzeigeQuerschnittAusCsv;
import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.sys.funclib.application.StandardApplication;
import de.aldenor.sys.funclib.application.StandardApplicationRunner;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;
import de.aldenor.sys.funclib.debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Dieser Datenvollzieher {@link AqRueckmeldungenInCsvSchreiben} registriert Rückmeldungen über Anzeigeinhalte von AQ-Anzeigen auf Wechselverkehrszeichen und
 * schreibt diese Rückmeldungen in CSV-Dateien, standardmäßig in eine CSV-Datei pro Tag.
 * 
 */
public class AqRueckmeldungenInCsvSchreiben implements StandardApplication {

	Debug m_debug;
	ClientDavInterface m_connection;

	DataModel m_dataModel;

	private File m_festlegungenDatei;

	/**
	 * Set once by parseArguments. CSVSchreiber appends year, month and day folders below it.
	 */
	public static File m_zielVerzeichnis;

	private String m_intervallString;

	/**
	 * Must be set before CSVSchreiber builds its first file name, since its switch reads this
	 * field.
	 */
	public static Intervall m_intervall;

	private List<AnzeigeQuerschnittAusCsv> m_listeAnzeigeQuerschnitte = new Vector<AnzeigeQuerschnittAusCsv>();

	public void parseArguments(final ArgumentList argumentList) throws Exception {
		m_debug = Debug.getLogger();

		m_festlegungenDatei = argumentList.fetchArgument("-festlegungen=").asExistingFile();
		m_debug.config("Festlegungen aus Datei " + m_festlegungenDatei.getAbsolutePath());

		m_zielVerzeichnis = argumentList.fetchArgument("-verzeichnis=").asDirectory();
		m_debug.config("Eingestelltes Zielverzeichnis " + m_zielVerzeichnis.getAbsolutePath());

		// Defaults to "tag" when the argument is absent. Upper-casing lets "Tag" or "tag" map to
		// TAG.
		m_intervallString = argumentList.fetchArgument("-intervall=tag").asNonEmptyString();

		try {
			m_intervall = Intervall.valueOf(m_intervallString.toUpperCase());
		}
		catch (IllegalArgumentException e) {
			// Builds the list of allowed values, such as "MONAT, TAG, STUNDE", for the error
			// message before the process exits with status 1.
			Intervall[] intervalle = Intervall.values();
			StringBuffer sb = new StringBuffer();
			for (Intervall intervall : intervalle) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(intervall.name());
			}
			m_debug.error("Fehlerhaftes Argument für -intervall, folgende Argumente möglich " + sb.toString());
			System.exit(1);
		}
		m_debug.config("Eingestelltes Intervall " + m_intervall);

	}

	/**
	 * Die eigentliche Programmausführung
	 * 
	 * @param connection
	 *            Verbindung zum Datenverteier
	 */
	public void initialize(final ClientDavInterface connection) throws Exception {
		m_connection = connection;

		new WvzInhaltZugriff(connection);
		// ZeichenZugriff must be filled before WechseltextZugriff, because change texts are joined
		// from the character names in its map. In the reverse order every lookup returns null, the
		// name is skipped, and each text ends up empty.
		new ZeichenZugriff(connection);
		new WechseltextZugriff(connection);

		festlegungenDateiEinlesen(m_festlegungenDatei);

		for (AnzeigeQuerschnittAusCsv anzeigeQuerschnittAusCsv : m_listeAnzeigeQuerschnitte) {
			AnzeigeQuerschnitt anzeigeQuerschnitt = new AnzeigeQuerschnitt(connection, anzeigeQuerschnittAusCsv);
			// Every PID in the line yields its own Anzeige, bound to the shared cross-section
			// object.
			for (String pidAnzeige : anzeigeQuerschnittAusCsv.getPidsAnzeigen()) {
				new Anzeige(connection, anzeigeQuerschnitt, pidAnzeige);
			}
			// Kurz warten
			Thread.sleep(1000);
		}

	}

	/**
	 * Liest die CSV-Datei ein, die die Anzeigequerschnitte und die Anzeigen auf der Fahrbahn festlegt.
	 * 
	 * @param file
	 */
	private void festlegungenDateiEinlesen(File file) throws IOException {
		// Every line becomes an entry, including empty ones. Read errors are printed and fail the
		// start.
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(m_festlegungenDatei));
			String input = null;
			// Each line, blank ones included, becomes one AnzeigeQuerschnittAusCsv in file order.
			while ((input = bufferedReader.readLine()) != null) {
				AnzeigeQuerschnittAusCsv anzeigeQuerschnittAusCsv = new AnzeigeQuerschnittAusCsv(input);
				m_listeAnzeigeQuerschnitte.add(anzeigeQuerschnittAusCsv);
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			// The reader stays null if opening the file threw, so close is only called on an
			// opened reader.
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		}

	}

	/**
	 * Hauptfunktion
	 * 
	 * @param args
	 *            Kommandozeilenargumente
	 */
	public static void main(String[] args) {
		StandardApplicationRunner.run(new AqRueckmeldungenInCsvSchreiben(), args);
	}
}
