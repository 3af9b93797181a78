// Stand-in for the city-data library com.mrwujay.cascade (its city model com.mrwujay.cascade.a.a_2), written from the app's callers.
package com.mrwujay.cascade.a;

import java.util.ArrayList;
import java.util.List;

/** A city: its name and its districts. */
public class a_2 {

	private final String name;
	private final List<b_2> districts = new ArrayList<b_2>();

	public a_2(String name) {
		this.name = name;
	}

	/** The city's name. */
	public String a() {
		return name;
	}

	/** The city's districts, in file order. */
	public List<b_2> b() {
		return districts;
	}
}
