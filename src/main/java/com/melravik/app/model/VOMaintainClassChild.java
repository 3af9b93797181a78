/*
 * Holds one child category; price starts at "0" and every other field at an empty string, so none
 * is null on creation.
 */
package com.melravik.app.model;

//维修商维修分类的子类
public class VOMaintainClassChild extends VOBase {
	private static final long serialVersionUID = -1442460738264727219L;

	public String _id = "";
	public String descript = "";
	public String name = "";
	public String parent_id = "";
	public String create_time = "";
	public String price = "0";
	public String uint = "";

}
