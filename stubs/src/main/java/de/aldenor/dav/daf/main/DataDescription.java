/*
 * Pairs attribute group and aspect for keying subscribed receivers.
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;

/**
 * Stand-in für die Datenverteiler-Bibliothek: Attributgruppe und Aspekt einer Anmeldung.
 */
public class DataDescription {

	private final AttributeGroup m_attributeGroup;

	private final Aspect m_aspect;

	public DataDescription(AttributeGroup attributeGroup, Aspect aspect) {
		m_attributeGroup = attributeGroup;
		m_aspect = aspect;
	}

	public AttributeGroup getAttributeGroup() {
		return m_attributeGroup;
	}

	public Aspect getAspect() {
		return m_aspect;
	}
}
