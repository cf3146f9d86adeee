/*
 * Runs the application inside the test JVM through StandardApplicationRunner, feeds it telegrams
 * for ClientDavConnection through standard input, and then polls the CSV files under the target
 * folder for rows that match regular expressions. Each run started by starte gets its own folder
 * under the JUnit temporary directory, holding a written configuration, a definitions file
 * "Q,aq.1,az.1,az.2" and an empty target folder. The runner returns once the input ends while the
 * application's threads keep writing, so every check waits against a deadline instead of reading
 * once. Start errors end the process with status 1, so they are checked in a separate JVM.
 */
package de.aldenor.ars.csv.aq.rm;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.aldenor.ars.csv.aq.rm.daten.AnzeigeQuerschnitt;
import de.aldenor.ars.csv.aq.rm.modell.AnzeigeQuerschnittAusCsv;
import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.sys.funclib.application.StandardApplicationRunner;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Startet das Programm wie im Betrieb über den Stand-in-Datenverteiler und liest die geschriebenen
 * CSV-Dateien.
 */
class AqRueckmeldungenInCsvSchreibenTest {

	/**
	 * DataModel reads this one object per line as type;PID[;attribute group;attribute=value]. The
	 * sign objects carry the names A and B, wvz.60 carries the picture text "Tempo 60", and wt.ab
	 * lists z.a,z.b, so its expected text is "AB".
	 */
	private static final String KONFIGURATION = String.join("\n",
			"typ.attributgruppe;atg.zeichen",
			"typ.attributgruppe;atg.wvzInhalt",
			"typ.attributgruppe;atg.wechseltext",
			"typ.attributgruppe;atg.anzeigeQuerschnittEigenschaftIst",
			"typ.attributgruppe;atg.anzeigeEigenschaftIst",
			"typ.aspekt;asp.aqZustand",
			"typ.zeichen;z.a;atg.zeichen;Zeichenname=A",
			"typ.zeichen;z.b;atg.zeichen;Zeichenname=B",
			"typ.wvzInhalt;wvz.60;atg.wvzInhalt;Bildinhalt=Tempo 60",
			"typ.wechseltext;wt.ab;atg.wechseltext;Textdefinition=z.a,z.b",
			"typ.anzeigeQuerschnitt;aq.1",
			"typ.anzeige;az.1",
			"typ.anzeige;az.2");

	/** Zeitstempel einer Zeile, z.B. 17.12.2026 10:00:03,120 UTC */
	private static final String ZEIT = "\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d,\\d{3} \\S+";

	/**
	 * Appended to a telegram as attribute=value fields; HELL and DUNKEL differ in both
	 * cross-section columns, so a change shows up in the CSV row.
	 */
	private static final String HELL = ";Eigenschaft.Helligkeit=hell;Eigenschaft.Betriebszustand=in Betrieb";

	private static final String DUNKEL = ";Eigenschaft.Helligkeit=dunkel;Eigenschaft.Betriebszustand=gestoert";

	/**
	 * Points a display at wvz.60, whose configured picture text then appears in the next CSV
	 * column.
	 */
	private static final String WVZ = ";Eigenschaft.AnzeigeInhalt=wvz.60";

	@TempDir
	Path m_ordner;

	@Test
	void schreibtErstenZustandAlsAZeileUndAenderungNachTimerAlsZZeile() throws Exception {
		Path ziel = starte("tag", querschnitt(HELL), anzeige("az.1", WVZ),
				querschnitt(DUNKEL));
		// az.2 never gets a telegram, so its columns read null;null. az.1 already shows wvz.60
		// even though its telegram came after the first cross-section telegram, so the row is
		// written later, not on receipt.
		int a = zeile(ziel, "A;" + ZEIT + ";aq.1;hell;in Betrieb;az.1;wvz.60;Tempo 60;az.2;null;null;", 5);
		// The change to DUNKEL is written by the timer, hence the longer wait; the indices must
		// show the A row before the Z row.
		int z = zeile(ziel, "Z;" + ZEIT + ";aq.1;dunkel;gestoert;az.1;wvz.60;Tempo 60;az.2;null;null;", 15);
		assertTrue(a < z);
	}

	/**
	 * Ein Zustand, der eintrifft, während der Timer schreibt, startet danach einen neuen Timer.
	 */
	@Test
	void schreibtZustandDerWaehrendDesZeitgesteuertenSchreibensEintrifft() throws Exception {
		Path ziel = starte("tag");
		CompletableFuture<Void> schreibt = new CompletableFuture<Void>();
		CompletableFuture<Void> fortsetzen = new CompletableFuture<Void>();
		ClientDavConnection verbindung = new ClientDavConnection(new DataModel(m_ordner.resolve("tag/konfiguration.txt").toFile()));
		// A second AnzeigeQuerschnitt on its own connection to the same configuration, with az.1
		// as its only display, so its rows end after az.1;null;null.
		new AnzeigeQuerschnitt(verbindung, new AnzeigeQuerschnittAusCsv("Q,aq.1,az.1") {
			private int m_aufrufe = 0;

			// Only calls on a thread whose name starts with Timer are counted. The second such
			// call signals "schreibt" and blocks until the test releases it, for at most 2
			// seconds, so a failed test cannot hold the timer forever.
			@Override
			public String[] getPidsAnzeigen() {
				// Hält den Timer an, nachdem er den Querschnittszustand gelesen hat.
				if (Thread.currentThread().getName().startsWith("Timer") && ++m_aufrufe == 2) {
					schreibt.complete(null);
					fortsetzen.completeOnTimeout(null, 2, TimeUnit.SECONDS).join();
				}
				return super.getPidsAnzeigen();
			}
		});
		verbindung.verteileTelegramm(querschnitt(HELL));
		schreibt.get(15, TimeUnit.SECONDS);
		// Delivered on its own thread because the delivery may block while the timer is held; join
		// waits at most 500 ms before the timer is released.
		Thread empfaenger = new Thread(() -> verbindung.verteileTelegramm(querschnitt(DUNKEL)));
		empfaenger.start();
		empfaenger.join(500);
		fortsetzen.complete(null);
		// The held write must still produce hell as the A row, and dunkel must follow as a Z row
		// from a new timer.
		zeile(ziel, "A;" + ZEIT + ";aq.1;hell;in Betrieb;az.1;null;null;", 5);
		zeile(ziel, "Z;" + ZEIT + ";aq.1;dunkel;gestoert;az.1;null;null;", 15);
	}

	@Test
	void schreibtZeichennamenVonWechseltextUndDynamischemText() throws Exception {
		Path ziel = starte("tag", querschnitt(HELL), anzeige("az.1", ";Eigenschaft.Wechseltext=wt.ab"),
				anzeige("az.2", ";Eigenschaft.DynamischerWechseltext.Textdefinition=z.b,z.a"), querschnitt(HELL));
		// wt.ab resolves z.a,z.b to the names A and B, giving AB; the dynamic text z.b,z.a gives
		// BA.
		zeile(ziel, "A;" + ZEIT + ";aq.1;hell;in Betrieb;az.1;null;AB;az.2;null;BA;", 5);
	}

	@Test
	void schreibtJeIntervallInEigeneDatei() throws Exception {
		// The keys are in mixed case, so interval names are expected to be read regardless of
		// case. Each pattern gives the path relative to the target folder; for example, Tag gives
		// year folder, month folder, then a file named yyyyMMdd.csv.
		Map<String, String> muster = Map.of("monat", "yyyy/yyyyMM", "Tag", "yyyy/MM/yyyyMMdd", "STUNDE",
				"yyyy/MM/dd/yyyyMMddHH");
		for (Map.Entry<String, String> intervall : muster.entrySet()) {
			SimpleDateFormat format = new SimpleDateFormat(intervall.getValue());
			// The name is computed both before and after the run, so a run that crosses a month,
			// day or hour boundary still matches one of the two.
			String vorher = format.format(new Date()) + ".csv";
			Path ziel = starte(intervall.getKey(), querschnitt(HELL), querschnitt(HELL));
			zeile(ziel, "A;.*", 5);
			String nachher = format.format(new Date()) + ".csv";
			List<String> dateien;
			try (Stream<Path> pfade = Files.walk(ziel)) {
				dateien = pfade.filter(Files::isRegularFile).map(p -> ziel.relativize(p).toString()).collect(Collectors.toList());
			}
			assertTrue(dateien.contains(vorher) || dateien.contains(nachher), intervall.getKey() + ": " + dateien);
		}
	}

	@Test
	void beendetSichBeiUnbekanntemIntervallOderUnbekannterPidMitStatus1() throws Exception {
		// An unknown interval must produce a message listing the allowed values; an unknown
		// cross-section PID must appear in the message.
		assertStartfehler("MONAT, TAG, STUNDE", argumente(m_ordner.resolve("woche"), "Q,aq.1,az.1,az.2", "woche"));
		assertStartfehler("aq.fehlt", argumente(m_ordner.resolve("pid"), "Q,aq.fehlt,az.1", "tag"));
	}

	/**
	 * Regeln: ein ungespeicherter Anzeigezustand wird sofort geschrieben, wenn ein neuerer ihn
	 * ersetzt; ein Datensatz ohne Daten gibt leere Querschnittsfelder und null;null für die Anzeige.
	 */
	@Test
	void schreibtErsetztenZustandSofortUndDatensatzOhneDatenAlsLeerBzwNull() throws Exception {
		// A telegram with only PID, attribute group and aspect carries no data. az.1 goes WVZ,
		// then no data, then WVZ, and each new state writes the unsaved one at once. So the A row
		// shows wvz.60, the Z row shows null;null, and the cross-section columns stay empty.
		Path ziel = starte("tag", querschnitt(""), anzeige("az.1", WVZ), anzeige("az.1", ""), anzeige("az.1", WVZ));
		zeile(ziel, "A;" + ZEIT + ";aq.1;;;az.1;wvz.60;Tempo 60;az.2;null;null;", 5);
		zeile(ziel, "Z;" + ZEIT + ";aq.1;;;az.1;null;null;az.2;null;null;", 5);
	}

	@Test
	void festlegungszeileTrenntNamePidUndBeliebigVieleAnzeigen() {
		// The name may contain spaces; every field after the PID is a display, and with none the
		// array is empty rather than null.
		AnzeigeQuerschnittAusCsv zeile = new AnzeigeQuerschnittAusCsv("A1 km 12,aq.1,az.1,az.2,az.3");
		assertEquals("A1 km 12", zeile.getName());
		assertEquals("aq.1", zeile.getPidAnzeigeQuerschnitt());
		assertArrayEquals(new String[] { "az.1", "az.2", "az.3" }, zeile.getPidsAnzeigen());
		assertEquals(0, new AnzeigeQuerschnittAusCsv("A1 km 12,aq.1").getPidsAnzeigen().length);
	}

	private static String querschnitt(String attribute) {
		return "aq.1;atg.anzeigeQuerschnittEigenschaftIst;asp.aqZustand" + attribute;
	}

	private static String anzeige(String pid, String attribute) {
		return pid + ";atg.anzeigeEigenschaftIst;asp.aqZustand" + attribute;
	}

	private static String[] argumente(Path ordner, String festlegungen, String intervall) throws Exception {
		Files.createDirectories(ordner.resolve("ziel"));
		Path konfiguration = Files.writeString(ordner.resolve("konfiguration.txt"), KONFIGURATION);
		Path datei = Files.writeString(ordner.resolve("festlegungen.csv"), festlegungen + "\n");
		return new String[] { "-konfiguration=" + konfiguration, "-festlegungen=" + datei,
				"-verzeichnis=" + ordner.resolve("ziel"), "-intervall=" + intervall };
	}

	/**
	 * Startet das Programm im Testprozess mit den Telegrammen auf der Standardeingabe und liefert das
	 * Zielverzeichnis.
	 */
	private Path starte(String intervall, String... telegramme) throws Exception {
		Path ordner = m_ordner.resolve(intervall);
		String[] args = argumente(ordner, "Q,aq.1,az.1,az.2", intervall);
		// The runner reads telegrams from System.in until it ends, so the input must be replaced
		// before the start; with no telegrams the runner returns right after initialize.
		System.setIn(new ByteArrayInputStream(String.join("\n", telegramme).getBytes(UTF_8)));
		// Returns when the input is used up while the application's threads keep running, so
		// results are polled with zeile.
		StandardApplicationRunner.run(new AqRueckmeldungenInCsvSchreiben(), args);
		return ordner.resolve("ziel");
	}

	/**
	 * Wartet höchstens die gegebenen Sekunden auf eine Zeile unter dem Zielverzeichnis, die zum
	 * Muster passt, und liefert ihre Nummer.
	 */
	private static int zeile(Path ziel, String muster, int sekunden) throws Exception {
		long ende = System.currentTimeMillis() + sekunden * 1000L;
		List<String> zeilen = new ArrayList<String>();
		// Rereads all files every 100 ms until the deadline, clearing the list first so lines from
		// an earlier pass are not counted twice. The returned index counts lines across all files
		// in walk order.
		while (System.currentTimeMillis() < ende) {
			zeilen.clear();
			try (Stream<Path> dateien = Files.walk(ziel)) {
				for (Path datei : dateien.filter(Files::isRegularFile).collect(Collectors.toList())) {
					zeilen.addAll(Files.readAllLines(datei, UTF_8));
				}
			}
			for (int i = 0; i < zeilen.size(); i++) {
				if (zeilen.get(i).matches(muster)) {
					return i;
				}
			}
			Thread.sleep(100);
		}
		// fail always throws; the generic return only lets the method compile.
		return fail("Keine Zeile " + muster + " in " + zeilen);
	}

	/**
	 * Startet das Programm in einem eigenen Prozess und erwartet Status 1 und die Meldung.
	 */
	private void assertStartfehler(String meldung, String... args) throws Exception {
		// Runs the main class in a new JVM with the same java binary and class path, because a
		// start error calls System.exit(1), which would end the test JVM.
		List<String> befehl = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), AqRueckmeldungenInCsvSchreiben.class.getName()));
		befehl.addAll(List.of(args));
		Path ausgabe = m_ordner.resolve("ausgabe.txt");
		// Standard error, where Debug writes, is merged into the output file, which is truncated
		// on each start.
		Process prozess = new ProcessBuilder(befehl).redirectErrorStream(true).redirectOutput(ausgabe.toFile()).start();
		// Closing stdin gives the runner end of input, so a start that succeeds after all still
		// ends.
		prozess.getOutputStream().close();
		try {
			assertTrue(prozess.waitFor(30, TimeUnit.SECONDS), "Prozess endet nicht");
			String text = Files.readString(ausgabe);
			assertEquals(1, prozess.exitValue(), text);
			assertTrue(text.contains(meldung), text);
		}
		finally {
			// Ends a child process that did not finish within 30 seconds.
			prozess.destroyForcibly();
		}
	}
}
