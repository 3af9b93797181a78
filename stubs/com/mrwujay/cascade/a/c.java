// Stand-in for the city-data library com.mrwujay.cascade (its province model com.mrwujay.cascade.a.c), written from the app's callers.
package com.mrwujay.cascade.a;

import java.util.ArrayList;
import java.util.List;

/** A province: its name and its cities. */
public class c {

	private final String name;
	private final List<a_2> cities = new ArrayList<a_2>();

	public c(String name) {
		this.name = name;
	}

	/** The province's name. */
	public String a() {
		return name;
	}

	/** The province's cities, in file order. */
	public List<a_2> b() {
		return cities;
	}
}
