/*
 * Carries the products to pay for as VOProduct_Request items; the constructor starts the list
 * empty rather than null.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

public class VOCartPay_Request extends VOBase {
	private static final long serialVersionUID = -4399283235745818587L;
	public List<VOProduct_Request> product_list;
	public VOCartPay_Request(){
		product_list=new ArrayList<VOProduct_Request>();
	}
}
