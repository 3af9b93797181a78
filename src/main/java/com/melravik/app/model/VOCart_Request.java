/*
 * Carries cart products as full VOProduct items; the list starts empty so items can be added
 * directly.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

public class VOCart_Request extends VOBase {

	/**
	 * 购物车
	 */
	
	private static final long serialVersionUID = -6212613891969173489L;
	public List<VOProduct> product_list;
	public VOCart_Request(){
		product_list=new ArrayList<VOProduct>();
	}
	
}
