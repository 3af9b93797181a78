/*
 * Holds a title and total_money, both empty by default; the money stays as text.
 */
package com.melravik.app.model;

//红包对象
public class VOHongBaoAds  extends VOBase{

	private static final long serialVersionUID = -2932040197169500492L;
	
	public String title = "" ;
	public String total_money = "" ;
	
}
