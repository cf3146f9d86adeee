package de.aldenor.ars.csv.aq.rm.csv;

import de.aldenor.ars.csv.aq.rm.AqRueckmeldungenInCsvSchreiben;
import de.aldenor.sys.funclib.debug.Debug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Klasse zum Schreiben von CSV-Zeilen in die CSV-Datei in einem eigenen Thread
 * 
 * 
 * 
 */
public class CSVSchreiber implements Runnable {

	private Debug m_debug;

	private static volatile CSVSchreiber m_instance = null;

	private Vector<CSVZeile> m_zeilen = new Vector<CSVZeile>();

	private boolean m_beendeThread;

	/**
	 * Starts the writer thread at once. Instances come only from getInstance.
	 */
	private CSVSchreiber() {
		m_debug = Debug.getLogger();
		m_beendeThread = false;

		Thread thread = new Thread(this);
		thread.setName(getClass().getName());
		thread.start();
	}

	/**
	 * Created lazily on first use; later calls return the same instance.
	 */
	public static CSVSchreiber getInstance() {
		if (m_instance == null) {
			synchronized (CSVSchreiber.class) {
				if (m_instance == null) {
					m_instance = new CSVSchreiber();
				}
			}
		}
		return m_instance;
	}

	/**
	 * Fügt eine Zeile der intern gepufferten Ausgabe hinzu.
	 * 
	 * @param csvZeile
	 */
	public void schreibeZeile(CSVZeile csvZeile) {
		// Returns without waiting for the disk write. notifyAll wakes the writer if it is waiting.
		synchronized (m_zeilen) {
			m_zeilen.add(csvZeile);
			m_zeilen.notifyAll();
		}
	}

	public void run() {
		while (m_beendeThread == false) {
			boolean verarbeiten = false;
			synchronized (m_zeilen) {

				// The writer waits only while the queue is empty. Lines added in between are seen
				// by this size check, so no notification is lost. On interrupt the loop simply
				// continues.
				if (m_zeilen.size() < 1) {
					try {
						m_zeilen.wait();
						verarbeiten = true;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else {
					verarbeiten = true;
				}
			}
			if (verarbeiten == true) {
				verarbeiten();
			}
		}
	}

	/**
	 * Schreibt so lange die gepufferten Zeilen, bis es keine Zeilen mehr zu schreiben gibt.
	 */
	public void verarbeiten() {
		CSVZeile[] csvZeilenArray = null;
		while (true) {
			// Drains the whole queue under the lock, then writes outside it, so schreibeZeile is
			// not blocked by file I/O. The loop stops once the queue is found empty.
			synchronized (m_zeilen) {
				int elemente = 0;
				if (m_zeilen.size() > 0) {
					elemente = m_zeilen.size();
					csvZeilenArray = new CSVZeile[elemente];
					for (int i = 0; i < elemente; i++) {
						csvZeilenArray[i] = m_zeilen.remove(0);
					}
				}
				if (elemente == 0) {
					return;
				}
			}
			try {
				schreibeZeilen(csvZeilenArray);
			}
			catch (Exception e) {
				// A failed batch is printed and its lines are not retried.
				e.printStackTrace();
			}
		}
	}

	private void schreibeZeilen(CSVZeile[] csvZeilenArray) {
		// The file is chosen by the time of writing, not by the lines' content, so a whole batch
		// lands in one file.
		String pfad_datei = bestimmeDateiname(new Date());
		// Without a target directory the batch is discarded.
		if (pfad_datei == null) {
			return;
		}
		// Opens in append mode, so repeated batches extend the same period file. The writer is
		// closed also when an append fails.
		try (FileWriter f = new FileWriter(pfad_datei, true)) {
			for (CSVZeile zeile : csvZeilenArray) {
				// Each line is preceded by a newline and every column is followed by ";". For
				// example, {"a","b"} gives "\na;b;", and a new file therefore starts with an empty
				// line.
				f.append("\n");
				String[] cols = zeile.getSpalten();
				for (String col : cols) {
					f.append(col);
					f.append(";");
				}
			}
			f.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String bestimmeDateiname(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		int year = gc.get(Calendar.YEAR);
		int month = gc.get(Calendar.MONTH);
		month++; // Calendar zählt die Monate ab 0
		int day = gc.get(Calendar.DATE);
		int hour = gc.get(Calendar.HOUR_OF_DAY);

		String sPfad = null;
		String sDateiname = null;

		// For month 3, day 5, hour 7 of year yyyy: MONAT gives yyyy/yyyy03.csv, TAG gives
		// yyyy/03/yyyy0305.csv, and STUNDE gives yyyy/03/05/yyyy030507.csv below the target
		// directory.
		switch (AqRueckmeldungenInCsvSchreiben.m_intervall) {
			case MONAT:
				// Diese Methode muss immer aufgerufen werden, um das Zielverzeichnis zurückzuliefern!
				sPfad = erstelleVerzeichnis(year, -1, -1);
				// Hier wird nicht geprüft, ob null zurückgeliefert wurde, also erst Prüfung ganz nach unten
				sDateiname = String.format("%d%02d", year, month);
				break;
			case TAG:
				// Diese Methode muss immer aufgerufen werden, um das Zielverzeichnis zurückzuliefern!
				sPfad = erstelleVerzeichnis(year, month, -1);
				// Hier wird nicht geprüft, ob null zurückgeliefert wurde, also erst Prüfung ganz nach unten
				sDateiname = String.format("%d%02d%02d", year, month, day);
				break;
			case STUNDE:
				// Diese Methode muss immer aufgerufen werden, um das Zielverzeichnis zurückzuliefern!
				sPfad = erstelleVerzeichnis(year, month, day);
				// Hier wird nicht geprüft, ob null zurückgeliefert wurde, also erst Prüfung ganz nach unten
				sDateiname = String.format("%d%02d%02d%02d", year, month, day, hour);
				break;
			default:
				// Wird nie erreicht
		}

		// Rückgabe des korrekten Pfades und Dateinames
		if (sPfad != null) {
			return sPfad + "/" + sDateiname + ".csv";
		}
		else {
			// Verzeichnis konnte nicht erstellt werden
			return null;
		}

	}

	/**
	 * Yyyy/mm/dd
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	private String erstelleVerzeichnis(int year, int month, int day) {
		// -1 omits a level. Levels are created one at a time with mkdir, parents first, and the
		// first failure returns null.
		String sRet = AqRueckmeldungenInCsvSchreiben.m_zielVerzeichnis.getAbsolutePath();
		if (year != -1) {
			sRet += String.format("/%d", year);
			if (erstelleVerzeichnis(sRet) == false) {
				return null;
			}
		}
		if (month != -1) {
			sRet += String.format("/%02d", month);
			if (erstelleVerzeichnis(sRet) == false) {
				return null;
			}
		}
		if (day != -1) {
			sRet += String.format("/%02d", day);
			if (erstelleVerzeichnis(sRet) == false) {
				return null;
			}
		}
		return sRet;
	}

	/**
	 * True wenn Verzeichnis erstellt wurde oder existiert, false wenn Verzeichnis nicht erstellt werden konnte.
	 * 
	 * @param sZielVerzeichnis
	 * @return
	 */
	private boolean erstelleVerzeichnis(String sZielVerzeichnis) {
		File fVerzeichnis = new File(sZielVerzeichnis);
		boolean bExistiert = true;
		// Any existing path, even a plain file, counts as success.
		if (fVerzeichnis.exists() == false) {
			if (fVerzeichnis.mkdir() == false) {
				m_debug.error("CSVSchreiber.erstelleVerzeichnis() Verzeichnis nicht erstellt : " + sZielVerzeichnis);
				bExistiert = false;
			}
		}
		return bExistiert;
	}

}
