package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Stand-in für die Datenverteiler-Bibliothek: die Konfiguration des Stand-in-Datenverteilers aus
 * einer Datei mit einem Objekt je Zeile, <code>Typ;PID[;Attributgruppe;Attribut=Wert;...]</code>.
 * Leere Zeilen und Zeilen mit <code>#</code> am Anfang werden übersprungen.
 */
public class DataModel {

	/**
	 * Schlüssel = PID, Wert = Objekt
	 */
	private final HashMap<String, SystemObject> m_objekte = new HashMap<String, SystemObject>();

	/**
	 * Schlüssel = PID des Typs, Wert = Typ mit den Objekten, die ihn nennen
	 */
	private final HashMap<String, SystemObjectType> m_typen = new HashMap<String, SystemObjectType>();

	/**
	 * Liest die Konfiguration.
	 * 
	 * @param konfiguration
	 *            Konfigurationsdatei
	 * @throws IOException
	 *             wenn die Datei nicht lesbar ist oder eine Zeile keine PID hat
	 */
	public DataModel(File konfiguration) throws IOException {
		for (String zeile : Files.readAllLines(konfiguration.toPath(), StandardCharsets.UTF_8)) {
			if (zeile.isBlank() || zeile.startsWith("#")) {
				continue;
			}
			String[] felder = zeile.split(";");
			if (felder.length < 2) {
				throw new IOException("Zeile ohne PID in " + konfiguration + ": " + zeile);
			}
			String atg = felder.length > 2 ? felder[2] : null;
			Data daten = atg != null ? new Data(this, felder, 3) : null;
			SystemObject objekt;
			if (felder[0].equals("typ.attributgruppe")) {
				objekt = new AttributeGroup(felder[1], atg, daten);
			}
			else if (felder[0].equals("typ.aspekt")) {
				objekt = new Aspect(felder[1], atg, daten);
			}
			else {
				objekt = new SystemObject(felder[1], atg, daten);
			}
			m_objekte.put(felder[1], objekt);
			m_typen.computeIfAbsent(felder[0], typ -> new SystemObjectType()).getElements().add(objekt);
		}
	}

	/**
	 * Das Objekt zur PID oder null.
	 */
	public SystemObject getObject(String pid) {
		return m_objekte.get(pid);
	}

	/**
	 * Der Typ zur PID oder null, wenn kein Objekt ihn nennt.
	 */
	public SystemObjectType getType(String pid) {
		return m_typen.get(pid);
	}

	/**
	 * Die Attributgruppe zur PID oder null.
	 */
	public AttributeGroup getAttributeGroup(String pid) {
		SystemObject objekt = getObject(pid);
		return objekt instanceof AttributeGroup ? (AttributeGroup) objekt : null;
	}

	/**
	 * Der Aspekt zur PID oder null.
	 */
	public Aspect getAspect(String pid) {
		SystemObject objekt = getObject(pid);
		return objekt instanceof Aspect ? (Aspect) objekt : null;
	}
}
