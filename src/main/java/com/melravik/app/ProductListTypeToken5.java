/*
 * Gson type token for List<VOProduct>, used by ProductResponseHandler to parse hot-product data
 * into typed elements.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken5 extends TypeToken<List<VOProduct>> {
	
	final ProductResponseHandler handler;

	ProductListTypeToken5(ProductResponseHandler handler) {
		this.handler = handler;
	}
	
}
