/*
 * Listens for one display's actual-property data under asp.aqZustand and reports each received
 * record as an AnzeigeZustand to the owning AnzeigeQuerschnitt. The constructor looks up the
 * object, the attribute group and the aspect, throws a RuntimeException if any of them is missing,
 * and only then subscribes. update hands each record to auswerteAttributgruppe, which fills the
 * two scratch fields; update then reads those fields to build the state. The first record yields
 * AnzeigeZustandInitial and every later one yields AnzeigeZustand.
 */
package de.aldenor.ars.csv.aq.rm.daten;

import de.aldenor.ars.csv.aq.rm.WechseltextZugriff;
import de.aldenor.ars.csv.aq.rm.WvzInhaltZugriff;
import de.aldenor.ars.csv.aq.rm.ZeichenZugriff;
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

/**
 * Diese Klasse repräsentiert eine Anzeige. Sie empfängt deren Ist-Zustand
 * und meldet ihn an den zugehörigen Anzeigequerschnitt.
 */
public class Anzeige implements ClientReceiverInterface
{

	/**
	 * Verbindung zum Datenverteiler
	 */
	private ClientDavInterface m_connection = null;


	/**
	 * Das Datenmodell der Verbindung
	 */
	private DataModel m_dataModel = null;

	/**
	 * Der Anzeigequerschnitt, zu dem die Anzeige gehört
	 */
	private AnzeigeQuerschnitt m_anzeigeQuerschnitt = null;

	/**
	 * Die Anzeige
	 */
	private SystemObject m_anzeige = null;

	/**
	 * Attributgruppe <code>atg.anzeigeEigenschaftIst</code>
	 */
	private AttributeGroup m_atgAnzeigeEigenschaftIst = null;

	/**
	 * Aspekt <code>asp.aqZustand</code>
	 */
	private Aspect m_aspAQZustand = null;

	/**
	 * Zeigt an, ob der erste Zustand der Anzeige empfangen wird
	 */
	private boolean m_initial = true;

	/**
	 * Scratch value that auswerteAttributgruppe writes and update reads for the current record. It
	 * is null unless the record referenced an AnzeigeInhalt object.
	 */
	private String m_pidWvzInhalt = null;

	/**
	 * Scratch display text for the current record. It is null when there is no data or no text was
	 * found.
	 */
	private String m_bildinhalt = null;

	/**
	 * Standardkonstruktor
	 *
	 * @param connection
	 *            Verbindung zum Datenverteiler
	 * @param anzeigeQuerschnitt
	 *            Der Anzeigequerschnitt, zu dem die Anzeige gehört
	 * @param pid
	 *            Die PID die Anzeige
	 */
	public Anzeige(ClientDavInterface connection, final AnzeigeQuerschnitt anzeigeQuerschnitt, final String pid)
	{
		this.m_connection = connection;
		this.m_anzeigeQuerschnitt = anzeigeQuerschnitt;
		this.m_dataModel = m_connection.getDataModel();
		m_anzeige = m_dataModel.getObject(pid);
		if (m_anzeige == null){ throw new RuntimeException("Objekt mit Pid " + pid
		                                                   + " ist nicht in Konfiguration enthalten"); }

		final String atgPid = "atg.anzeigeEigenschaftIst";
		m_atgAnzeigeEigenschaftIst = m_dataModel.getAttributeGroup(atgPid);
		if (m_atgAnzeigeEigenschaftIst == null){ throw new RuntimeException("AttributGruppe mit Pid " + atgPid
		                                                                    + " ist nicht in Konfiguration enthalten"); }

		final String aspPid = "asp.aqZustand";
		m_aspAQZustand = m_dataModel.getAspect(aspPid);
		if (m_aspAQZustand == null){ throw new RuntimeException("Aspekt mit Pid " + aspPid
		                                                        + " ist nicht in Konfiguration enthalten"); }
		final DataDescription description = new DataDescription(m_atgAnzeigeEigenschaftIst, m_aspAQZustand);
		// Subscribing is the last step, so update only ever runs on fields that are already set.
		m_connection.subscribeReceiver(this, m_anzeige, description, ReceiveOptions.normal(), ReceiverRole.receiver());
	}

	/**
	 * ReceiverInterface
	 */
	public void update(final ResultData[] result)
	{
		if (result == null)
		{
			return;
		}
		for (final ResultData resultData : result)
		{
			// These are cleared before evaluation, so a record that fails early cannot carry over
			// the previous record's values.
			m_pidWvzInhalt = null;
			m_bildinhalt = null;
			try
			{

				auswerteAttributgruppe(resultData);
			}
			catch (final Exception ex)
			{
				// The failure is only printed. A state is still reported below, holding whatever
				// the evaluation had set before the exception, possibly a PID with a null text.
				ex.printStackTrace();
			}

			AnzeigeZustand zustand = null;
			// The flag flips on the first record even when that record has no data, so each
			// Anzeige object reports exactly one initial state.
			if (m_initial)
			{
				zustand = new AnzeigeZustandInitial(m_anzeige, resultData.getDataTime(), m_pidWvzInhalt, m_bildinhalt);
				m_initial = false;
			}
			else
			{
				zustand = new AnzeigeZustand(m_anzeige, resultData.getDataTime(), m_pidWvzInhalt, m_bildinhalt);
			}
			// The receiver may first write a still-unsaved earlier state to the CSV file before
			// storing this one.
			m_anzeigeQuerschnitt.putAnzeigeZustand(zustand);
		}
	}

	private void auswerteAttributgruppe(final ResultData resultData){
		final Data data = resultData.getData();
		m_pidWvzInhalt = null;
		m_bildinhalt = null;
		// A record without data leaves both fields null, and AnzeigeQuerschnitt writes them as the
		// text "null".
		if (data != null){
			final Data eigenschaftData = data.getItem("Eigenschaft");
			final Data.ReferenceValue referenceValue = eigenschaftData.getReferenceValue("AnzeigeInhalt");
			final SystemObject systemObject = referenceValue.getSystemObject();
			// The sources are tried in order: the AnzeigeInhalt reference, then Wechseltext, then
			// DynamischerWechseltext.
			if (systemObject != null){
				// Wechselverkehrszeichen
				m_pidWvzInhalt = systemObject.getPid();
				m_bildinhalt = WvzInhaltZugriff.getBildinhalt(m_pidWvzInhalt);
			}else{
				// Wechseltext
				final SystemObject wechseltext = eigenschaftData.getReferenceValue("Wechseltext").getSystemObject();
				if (wechseltext != null){
					m_bildinhalt = WechseltextZugriff.getTextDefiniton(wechseltext.getPid());
				}else{
					// Dynamischer Wechseltext
					final Data.ReferenceArray referenceArray = eigenschaftData.getItem("DynamischerWechseltext")
							.getReferenceArray("Textdefinition");
					final int length = referenceArray.getLength();
					// Starting from an empty string means an empty array gives "" rather than
					// null. Null entries are skipped, so for entries [a, null, b] the result is
					// the name of a followed directly by the name of b, with no separator.
					m_bildinhalt = "";
					for (int i = 0; i < length; i++){
						final SystemObject zeichen = referenceArray.getSystemObject(i);
						if (zeichen != null){
							m_bildinhalt += ZeichenZugriff.getZeichenName(zeichen.getPid());
						}
					}
				}
			}
		}
	}
}
