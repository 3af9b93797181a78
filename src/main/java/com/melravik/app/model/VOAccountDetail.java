/*
 * Holds one account detail entry as five public String fields, all null until filled; money is
 * kept as text, not a number.
 */
package com.melravik.app.model;

/**
 * 账户明细
 *
 */
public class VOAccountDetail extends VOBase {
	private static final long serialVersionUID = -3156017700486903782L;

	public String type;
	public String content;
	public String money;
	public String time;
	public String pay;
}
