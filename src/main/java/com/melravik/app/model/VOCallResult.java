/*
 * Holds one call list entry: number, user name and time, each empty by default.
 */
package com.melravik.app.model;

/**
 * 电话列表
 *
 */
public class VOCallResult extends VOBase {
	private static final long serialVersionUID = -2626506891820029310L;

	public String number = "";
	public String username = "";
	public String time = "";
}
