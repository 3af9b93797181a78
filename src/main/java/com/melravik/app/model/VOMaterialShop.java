/*
 * Holds one shop with its address parts, contact, distance and introduction.
 */
package com.melravik.app.model;

/**
 * 维修商手机数码广场
 *
 */
public class VOMaterialShop extends VOBase  {
	private static final long serialVersionUID = -3996610047643790723L;

	public String _id;
	public String address;
	public String telephone;
	public String name; // 名称
	public String country;
	public String province;
	public String city;
	public String district;
	public String road;
	public String street;
	public String is_on;  // 0:未用，1：已用
	public String create_time;
	public String update_time;
	/**
	 * Both coordinate pairs start with the same preset values as VOAddress, so an unfilled shop
	 * still has a location; the other fields stay null.
	 */
	public String latitude = "31.2396267086";
	public String longitude = "121.4994199338";
	public String latitude_wgs84 = "31.2396267086";
	public String longitude_wgs84 = "121.4994199338";
	public String distance; // 距离
	public String introduce; // 介绍
}
