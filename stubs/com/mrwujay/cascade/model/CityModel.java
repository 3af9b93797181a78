// Stand-in for the city-data library com.mrwujay.cascade (its city model CityModel), written from the app's callers.
package com.mrwujay.cascade.model;

import java.util.ArrayList;
import java.util.List;

/** A city: its name and its districts. */
public class CityModel {

	private final String name;
	private final List<DistrictModel> districts = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	/** The city's name. */
	public String getName() {
		return name;
	}

	/** The city's districts, in file order. */
	public List<DistrictModel> getDistrictList() {
		return districts;
	}
}
