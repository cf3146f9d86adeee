package de.aldenor.ars.csv.aq.rm;

/**
 * Zeitraum, für den jeweils eine CSV-Datei geschrieben wird
 *
 */
public enum Intervall {
	/**
	 * Names are matched case-insensitively against -intervall and select the directory depth and
	 * file name pattern in CSVSchreiber.
	 */
	MONAT, TAG, STUNDE;
}
