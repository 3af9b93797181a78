// Stand-in for the city-data library com.mrwujay.cascade (its district model com.mrwujay.cascade.a.b_2), written from the app's callers.
package com.mrwujay.cascade.a;

/** A district: its name and its code (zip code). */
public class b_2 {

	private final String name;
	private final String code;

	public b_2(String name, String code) {
		this.name = name;
		this.code = code;
	}

	/** The district's name. */
	public String a() {
		return name;
	}

	/** The district's code. */
	public String b() {
		return code;
	}
}
