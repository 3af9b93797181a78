// Stand-in for the city-data library com.mrwujay.cascade (its district model DistrictModel), written from the app's callers.
package com.mrwujay.cascade.model;

/** A district: its name and its code (zip code). */
public class DistrictModel {

	private final String name;
	private final String code;

	public DistrictModel(String name, String code) {
		this.name = name;
		this.code = code;
	}

	/** The district's name. */
	public String getName() {
		return name;
	}

	/** The district's code. */
	public String getZipcode() {
		return code;
	}
}
