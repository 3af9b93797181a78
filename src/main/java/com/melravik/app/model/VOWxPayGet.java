/*
 * Payment reply holder of ten string fields, each starting empty rather than null so callers can
 * compare them without null checks.
 */
package com.melravik.app.model;

public class VOWxPayGet extends VOBase {
	public String money = "";
	public String pay_type = "";
	public String status = "";
	public String time = "";
	public String code = "";
	public String prepayid = "";
	public String appid = "";
	public String partnerid = "";
	public String noncestr = "";
	public String sign = "";
}
