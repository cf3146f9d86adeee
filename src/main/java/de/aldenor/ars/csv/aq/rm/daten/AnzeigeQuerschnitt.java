package de.aldenor.ars.csv.aq.rm.daten;

import de.aldenor.ars.csv.aq.rm.csv.CSVSchreiber;
import de.aldenor.ars.csv.aq.rm.csv.CSVZeile;
import de.aldenor.ars.csv.aq.rm.modell.AnzeigeQuerschnittAusCsv;
import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.ReceiveOptions;
import de.aldenor.dav.daf.main.ReceiverRole;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Diese Klasse repräsentiert einen Anzeigequerschnitt. Sie sammelt dessen
 * Zustand und die Zustände seiner Anzeigen und schreibt sie in die CSV-Datei.
 */
public class AnzeigeQuerschnitt implements ClientReceiverInterface
{

	private Debug m_debug = Debug.getLogger();

	/**
	 * Verbindung zum Datenverteiler
	 */
	private ClientDavInterface m_connection = null;

	/**
	 * Das Datenmodell der Verbindung
	 */
	private DataModel m_dataModel = null;

	/**
	 * Der Anzeigequerschnitt
	 */
	private SystemObject m_anzeigeQuerschnitt = null;

	/**
	 * Attributgruppe <code>atg.anzeigeQuerschnittEigenschaftIst</code>
	 */
	private AttributeGroup m_atgAnzeigeQuerschnittEigenschaftIst = null;

	/**
	 * Aspekt <code>asp.aqZustand</code>
	 */
	private Aspect m_aspAQZustand = null;

	/**
	 * Zeigt an, ob alle Anzeigen zum ersten Mal gespeichert werden
	 */
	private boolean m_initial = true;

	/**
	 * Zustand der Anzeigen: Enthaelt alle Anzeigen des Querschnitts
	 */
	private ConcurrentHashMap<String, AnzeigeZustand> m_anzeigeZustaende = new ConcurrentHashMap<String, AnzeigeZustand>();

	/**
	 * Zustand des Anzeigequerschnitts
	 */
	private AnzeigeQuerschnittZustand m_anzeigeQuerschnittZustand = null;

	/**
	 * Enthält alle Informationen, die zu diesem Anzeigequerschnitt in der
	 * CSV-Datei stehen müssen
	 */
	private AnzeigeQuerschnittAusCsv m_anzeigeQuerschnittAusCsv = null;

	/**
	 * Steuert den Timer
	 */
	private boolean m_timerGestartet = false;

	/**
	 * Timer des ausstehenden zeitgesteuerten Schreibens
	 */
	private Timer m_timer = null;

	/**
	 * Standardkonstruktor
	 *
	 * @param connection
	 *            Verbindung zum Datenverteiler
	 * @param anzeigeQuerschnittAusCsv
	 *            Die Angaben zum Anzeigequerschnitt aus der CSV-Datei
	 */
	public AnzeigeQuerschnitt(final ClientDavInterface connection,
	                          final AnzeigeQuerschnittAusCsv anzeigeQuerschnittAusCsv)
	{
		m_anzeigeQuerschnittAusCsv = anzeigeQuerschnittAusCsv;
		final String pidAnzeigeQuerschnitt = anzeigeQuerschnittAusCsv.getPidAnzeigeQuerschnitt();
		this.m_connection = connection;
		this.m_dataModel = m_connection.getDataModel();
		m_anzeigeQuerschnitt = m_dataModel.getObject(pidAnzeigeQuerschnitt);
		if (m_anzeigeQuerschnitt == null){ throw new RuntimeException("Objekt mit Pid " + pidAnzeigeQuerschnitt
		                                                              + " ist nicht in Konfiguration enthalten"); }

		final String atgPid = "atg.anzeigeQuerschnittEigenschaftIst";
		m_atgAnzeigeQuerschnittEigenschaftIst = m_dataModel.getAttributeGroup(atgPid);
		if (m_atgAnzeigeQuerschnittEigenschaftIst == null){ throw new RuntimeException("AttributGruppe mit Pid "
		                                                                                + atgPid
		                                                                                + " ist nicht in Konfiguration enthalten"); }

		final String aspPid = "asp.aqZustand";
		m_aspAQZustand = m_dataModel.getAspect(aspPid);
		if (m_aspAQZustand == null){ throw new RuntimeException("Aspekt mit Pid " + aspPid
		                                                        + " ist nicht in Konfiguration enthalten"); }
		final DataDescription description = new DataDescription(m_atgAnzeigeQuerschnittEigenschaftIst, m_aspAQZustand);
		m_connection.subscribeReceiver(this, m_anzeigeQuerschnitt, description, ReceiveOptions.normal(),
		                               ReceiverRole.receiver());
	}

	/**
	 * ReceiverInterface
	 */
	public synchronized void update(final ResultData[] result)
	{
		if (result == null)
		{
			return;
		}
		for (final ResultData resultData : result)
		{

			// Attributgruppe auswerten
			final Data data = resultData.getData();
			// Without data the CSV row gets empty fields here, not the text "null".
			String helligkeit = "";
			String betriebszustand = "";
			if (data != null){
				helligkeit = data.getItem("Eigenschaft").getScaledValue("Helligkeit").getText();
				betriebszustand = data.getItem("Eigenschaft").getScaledValue("Betriebszustand").getText();
			}

			AnzeigeQuerschnittZustand zustand = null;
			// m_initial is only cleared when the first row is written, so every state received
			// before that is an initial state.
			if (m_initial)
			{
				zustand = new AnzeigeQuerschnittZustandInitial(m_anzeigeQuerschnitt, resultData.getDataTime(), helligkeit, betriebszustand);
			}
			else
			{
				zustand = new AnzeigeQuerschnittZustand(m_anzeigeQuerschnitt, resultData.getDataTime(), helligkeit, betriebszustand);
			}
			m_debug.config(zustand.toString());
			putAnzeigeQuerschnittZustand(zustand);
		}
	}

	/**
	 * Methode, um den aktuellen Zustand einer Anzeige zu speichern. Wenn ein
	 * entsprechender Eintrag bereits vorhanden und noch nicht in eine Datei
	 * geschrieben worden ist, wird der bisherige Eintrag vorher in eine Datei
	 * geschrieben und dann mit dem neuen Eintrag ersetzt.
	 *
	 * @param anzeigeZustand
	 */
	public synchronized void putAnzeigeZustand(AnzeigeZustand anzeigeZustand)
	{
		m_debug.config(anzeigeZustand.toString());
		final SystemObject anzeige = anzeigeZustand.getAnzeige();
		// One entry per display, keyed by PID; a newer state replaces the older one.
		final AnzeigeZustand anzeigeZustandGespeichert = m_anzeigeZustaende.get(anzeige.getPid());
		// An unsaved older state is first written as a row so it is not lost. If no cross-section
		// state exists yet, nothing is written and the older state is replaced anyway.
		if (anzeigeZustandGespeichert != null && !anzeigeZustandGespeichert.isGespeichert())
		{
			speichereZustandInCSVDatei();
		}
		m_anzeigeZustaende.put(anzeigeZustand.getAnzeige().getPid(), anzeigeZustand);
		starteTimer();
	}

	/**
	 * Methode, um den aktuellen Zustand des Anzeigequerschnittes zu speichern.
	 * Wenn der neue Zustand noch nicht gespeichert werden konnte, weil bereits
	 * ein alter Zustand da ist, der noch nicht gespeichert werden konnte, dann
	 * wird der alte Zustand in die CSV-Datei geschrieben, und erst danach wird
	 * der neue Zustand gespeichert.
	 *
	 * @param anzeigeQuerschnittZustand
	 */
	private void putAnzeigeQuerschnittZustand(AnzeigeQuerschnittZustand anzeigeQuerschnittZustand)
	{
		if (m_anzeigeQuerschnittZustand != null && !m_anzeigeQuerschnittZustand.isGespeichert())
		{
			speichereZustandInCSVDatei();
		}
		m_anzeigeQuerschnittZustand = anzeigeQuerschnittZustand;
		starteTimer();
	}

	/**
	 * Bei Aufruf dieser Methode wird, falls vorhanden, der Zustand des
	 * Anzeigequerschnittes und aller Anzeigen in die CSV-Datei geschrieben.
	 */
	private void speichereZustandInCSVDatei()
	{
		// No row is written until the cross-section itself has reported a state; display states
		// wait in the map until then.
		if (m_anzeigeQuerschnittZustand == null)
		{
			return;
		}

		final int anzahlAnzeigen = m_anzeigeQuerschnittAusCsv.getPidsAnzeigen().length;
		// Five fixed columns plus three per display: marker, timestamp, cross-section PID,
		// brightness and operating state, then PID, Wvz PID and image content for each display.
		// Two displays give 5 + 3 * 2 = 11 values.
		final String[] werte = new String[5 + 3 * anzahlAnzeigen];
		int index = 0;
		// "A" for the first row this object writes, "Z" for all later ones.
		werte[index++] = m_initial ? "A" : "Z";
		werte[index++] = bestimmeZeitstempel();
		werte[index++] = m_anzeigeQuerschnitt.getPid();
		werte[index++] = m_anzeigeQuerschnittZustand.m_helligkeit;
		werte[index++] = m_anzeigeQuerschnittZustand.m_betriebszustand;
		m_anzeigeQuerschnittZustand.setGespeichert(true);
		for (int indexAnzeige = 0; indexAnzeige < anzahlAnzeigen; indexAnzeige++)
		{
			// Columns follow the display order from the CSV model; displays stored in the map but
			// not listed there are not written.
			final String pidAnzeige = m_anzeigeQuerschnittAusCsv.getPidsAnzeigen()[indexAnzeige];
			werte[index++] = pidAnzeige;
			final AnzeigeZustand anzeigeZustand = m_anzeigeZustaende.get(pidAnzeige);
			if (anzeigeZustand == null)
			{
				// A display that has not reported yet is written as the text "null" in both
				// columns.
				werte[index++] = "null";
				werte[index++] = "null";
			}
			else
			{
				werte[index++] = anzeigeZustand.m_pidWvzInhalt != null ? anzeigeZustand.m_pidWvzInhalt : "null";
				werte[index++] = anzeigeZustand.m_bildinhalt != null ? anzeigeZustand.m_bildinhalt : "null";
				// States stay in the map after writing, so later rows repeat the last known
				// content of each display.
				anzeigeZustand.setGespeichert(true);
			}
		}
		final CSVZeile csvZeile = new CSVZeile(werte);
		CSVSchreiber.getInstance().schreibeZeile(csvZeile);
		m_initial = false;
	}

	/**
	 * Gibt einen String fuer den Zeitstempel zurueck. Falls der Zustand des
	 * Querschnittes und die Zustaende der Anzeigen bei aehnlichen Zeitpunkten
	 * empfangen wurden, wird der Zeitstempel genommen, der am spaetesten
	 * erhalten wurde.
	 * 
	 * @return Datumsstring
	 */
	private String bestimmeZeitstempel()
	{
		// A new formatter is created on each call; SimpleDateFormat is not thread-safe, and this
		// method also runs on the timer thread.
		final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS z");
		// Uses the latest timestamp of the cross-section and of all stored displays, including
		// ones already written. A cross-section at 10:00:00 and a display at 10:00:03 give
		// 10:00:03.
		long zeitstempel = m_anzeigeQuerschnittZustand.m_zeitstempel;
		for (final AnzeigeZustand zustand : m_anzeigeZustaende.values())
		{
			if (zustand != null && zustand.getZeitstempel() > zeitstempel)
			{
				zeitstempel = zustand.getZeitstempel();
			}
		}
		return format.format(new Date(zeitstempel));
	}

	/**
	 * Nach einer durch <tt>sekunden</tt> definierten Anzahl von Sekunden wird
	 * der Zustand des Anzeigequerschnittes und der Anzeigen in die CSV-Datei
	 * geschrieben.
	 */
	private void starteTimer()
	{
		// One-shot delay: while a timer is pending, further changes do not reschedule it. They are
		// written at the latest 10 seconds after the first pending change.
		final int sekunden = 10;
		if (!m_timerGestartet)
		{
			m_timerGestartet = true;
			m_timer = new Timer();
			m_timer.schedule(new SpeichereZeitgesteuert(), sekunden * 1000);
		}
	}

	/**
	 * Runs on the Timer's own thread, not on the receiver thread.
	 */
	private class SpeichereZeitgesteuert extends TimerTask
	{
		@Override
		public void run()
		{
			// Writing and clearing the flag hold the lock of update and putAnzeigeZustand, so a state
			// arriving during the write waits and then starts a new timer.
			synchronized (AnzeigeQuerschnitt.this)
			{
				speichereZustandInCSVDatei();
				m_timerGestartet = false;
				// Ends the timer's thread after this task.
				m_timer.cancel();
			}
		}
	}
}
