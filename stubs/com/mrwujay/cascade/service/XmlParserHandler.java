// Stand-in for the city-data library com.mrwujay.cascade (its SAX handler XmlParserHandler), written from the app's callers.
package com.mrwujay.cascade.service;

import com.mrwujay.cascade.model.CityModel;
import com.mrwujay.cascade.model.DistrictModel;
import com.mrwujay.cascade.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for province_data.xml:
 * {@code <root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>}.
 */
public class XmlParserHandler extends DefaultHandler {

	private final List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	private ProvinceModel province;
	private CityModel city;

	/** The provinces read, in file order. */
	public List<ProvinceModel> getDataList() {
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
			province = new ProvinceModel(attributes.getValue("name"));
			provinces.add(province);
		} else if (qName.equals("city") && province != null) {
			city = new CityModel(attributes.getValue("name"));
			province.getCityList().add(city);
		} else if (qName.equals("district") && city != null) {
			city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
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
