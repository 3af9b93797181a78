/*
 * Holds time, qq and phone Strings for a customer entry, all null by default.
 */
package com.melravik.app.model;

public class VOCustomer extends VOBase {
	private static final long serialVersionUID = 8119269018621792642L;
	public String time;
	public String qq;
	public String phone;
}
