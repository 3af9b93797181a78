/*
 * Carries products as VOProduct_Request items plus an all_can_use flag.
 */
package com.melravik.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//红包请求对象
public class VOHongBaoRequest extends VOBase implements Serializable {
	private static final long serialVersionUID = 2054440540402497373L;

	public List<VOProduct_Request> product_list;
	
	public String all_can_use;
	
	/**
	 * Creates the product list empty; all_can_use stays null until set.
	 */
	public VOHongBaoRequest() {
		product_list = new ArrayList<VOProduct_Request>();
	}
}
