package de.aldenor.sys.funclib.application;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;
import de.aldenor.sys.funclib.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in für die Datenverteiler-Bibliothek: startet eine Applikation mit einer Verbindung zum
 * Stand-in-Datenverteiler. Dessen Konfiguration kommt aus der Datei <code>-konfiguration=</code>,
 * die Online-Telegramme kommen zeilenweise von der Standardeingabe.
 */
public class StandardApplicationRunner {

	/**
	 * Startet die Applikation und verteilt danach die Telegramme der Standardeingabe. Ein Fehler beim
	 * Start beendet den Prozess mit Status 1. Am Ende der Eingabe kehrt die Methode zurück, die
	 * Threads der Applikation laufen weiter.
	 * 
	 * @param application
	 *            die Applikation
	 * @param args
	 *            Kommandozeilenargumente
	 */
	public static void run(StandardApplication application, String[] args) {
		Debug debug = Debug.getLogger();
		ArgumentList argumentList = new ArgumentList(args);
		ClientDavConnection connection;
		try {
			application.parseArguments(argumentList);
			DataModel dataModel = new DataModel(argumentList.fetchArgument("-konfiguration=").asExistingFile());
			connection = new ClientDavConnection(dataModel);
			application.initialize(connection);
		}
		catch (Exception e) {
			debug.error("Start fehlgeschlagen: " + e);
			System.exit(1);
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			String zeile;
			while ((zeile = reader.readLine()) != null) {
				if (!zeile.isBlank()) {
					connection.verteileTelegramm(zeile);
				}
			}
		}
		catch (IOException e) {
			debug.error("Telegramme nicht lesbar: " + e);
		}
	}
}
