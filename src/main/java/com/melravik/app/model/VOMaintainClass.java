/*
 * Holds one category with its child categories; every String field starts empty.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

//维修商维修分类
public class VOMaintainClass extends VOBase {
	private static final long serialVersionUID = 5974489188250099926L;

	public String _id = "";
	public String order = "";
	public String name = "";
	public String parent_id = "";
	public String create_time = "";
	public String update_time = "";
	public String descript = "";
	public String price = "";
	public List<VOMaintainClassChild> child_list;
	
	/**
	 * The child list is created empty, so children can be added without a null check.
	 */
	public VOMaintainClass() {
		child_list = new ArrayList<VOMaintainClassChild>();
	}
}
