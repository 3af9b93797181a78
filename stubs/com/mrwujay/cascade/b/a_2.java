// Stand-in for the city-data library com.mrwujay.cascade (its SAX handler com.mrwujay.cascade.b.a_2), written from the app's callers.
package com.mrwujay.cascade.b;

import com.mrwujay.cascade.a.c;
import com.mrwujay.cascade.a.b_2;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for province_data.xml:
 * {@code <root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>}.
 */
public class a_2 extends DefaultHandler {

	private final List<c> provinces = new ArrayList<c>();
	private c province;
	private com.mrwujay.cascade.a.a_2 city;

	/** The provinces read, in file order. */
	public List<c> a() {
		return provinces;
	}

	@Override
	public void startDocument() {
		provinces.clear();
		province = null;
		city = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			province = new c(attributes.getValue("name"));
			provinces.add(province);
		} else if (qName.equals("city") && province != null) {
			city = new com.mrwujay.cascade.a.a_2(attributes.getValue("name"));
			province.b().add(city);
		} else if (qName.equals("district") && city != null) {
			city.b().add(new b_2(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("city")) {
			city = null;
		} else if (qName.equals("province")) {
			province = null;
		}
	}
}
