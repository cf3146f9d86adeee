package de.aldenor.sys.funclib.application;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;

/**
 * Stand-in für die Datenverteiler-Bibliothek: eine Applikation, die vom
 * {@link StandardApplicationRunner} gestartet wird.
 */
public interface StandardApplication {

	/**
	 * Liest die Argumente der Applikation aus der Kommandozeile.
	 */
	void parseArguments(ArgumentList argumentList) throws Exception;

	/**
	 * Startet die Applikation mit der Verbindung zum Datenverteiler.
	 */
	void initialize(ClientDavInterface connection) throws Exception;
}
