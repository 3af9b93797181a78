/*
 * Gson type token for List<VOProduct>, so a JSON array can be parsed with its element type kept.
 * It also holds the CartListHandler2 it was created for.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListToken extends TypeToken<List<VOProduct>> {

	final CartListHandler2 handler;

	ProductListToken(CartListHandler2 handler ) {
	    super();
	    this.handler= handler;
	}
	

}
