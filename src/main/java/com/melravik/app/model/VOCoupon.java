/*
 * Holds one coupon; _id starts empty, content at "0" and administrator_id at "-1", while the
 * remaining fields stay null.
 */
package com.melravik.app.model;

public class VOCoupon extends VOBase {
	private static final long serialVersionUID = -7218793031536455570L;

	public String _id = "";
	public String descript;
	public String code;
	public String content = "0";
	public String repeat;
	public String start_time;
	public String end_time;
	public String administrator_id = "-1";
	public String create_time;
}
