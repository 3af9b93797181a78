package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of shop/getShopList: the page of products in data and the page count in totalPage.
 */
public class VOProductList extends VOBase {
	private static final long serialVersionUID = 3385620416273390741L;

	public List<VOProduct> data = new ArrayList<VOProduct>();

	public List<VOProduct> getProducts() {
		return data;
	}

	/** totalPage as a number; 0 when it is missing or empty. */
	public int getMaxPage() {
		return totalPage == null || totalPage.length() == 0 ? 0 : Integer.parseInt(totalPage);
	}
}
