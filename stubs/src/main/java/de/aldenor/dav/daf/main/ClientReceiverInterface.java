package de.aldenor.dav.daf.main;

/**
 * Stand-in für die Datenverteiler-Bibliothek: ein Empfänger von Online-Daten.
 */
public interface ClientReceiverInterface {

	/**
	 * Übergibt neu empfangene Datensätze.
	 */
	void update(ResultData[] results);
}
