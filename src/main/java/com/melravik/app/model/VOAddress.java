/*
 * Holds one address record as public Strings; _id starts empty, the two owner ids start at "-1",
 * and the place fields stay null.
 */
package com.melravik.app.model;

/**
 * 收货地址
 *
 */
public class VOAddress extends VOBase {
	private static final long serialVersionUID = -2626506891820029310L;

	public String _id = "";
	/**
	 * This user_id hides the inherited VOBase.user_id, so the initModel methods set the base
	 * field, not this one.
	 */
	public String user_id = "-1";
	public String worker_id = "-1";
	public String address;
	public String is_default;
	public String locate_type;

	/**
	 * Both coordinate pairs start with the same preset values, so an unfilled address still
	 * reports a location rather than null.
	 */
	public String latitude = "31.2396267086";
	public String longitude = "121.4994199338";
	public String latitude_wgs84 = "31.2396267086";
	public String longitude_wgs84 = "121.4994199338";
	public String country;
	public String province;
	public String city;
	public String district;
	public String road;
	public String poi;
	public String street;
	public String token_device;
	public String create_time;
	public String update_time;

}
