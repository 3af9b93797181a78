// Stand-in for the city-data library com.mrwujay.cascade (its province model ProvinceModel), written from the app's callers.
package com.mrwujay.cascade.model;

import java.util.ArrayList;
import java.util.List;

/** A province: its name and its cities. */
public class ProvinceModel {

	private final String name;
	private final List<CityModel> cities = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	/** The province's name. */
	public String getName() {
		return name;
	}

	/** The province's cities, in file order. */
	public List<CityModel> getCityList() {
		return cities;
	}
}
