/*
 * Gson type token for List<VOProduct>, used by ProductListResponseHandler2 to parse shop-list data
 * into typed products.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken22 extends TypeToken<List<VOProduct>> {
	
	final ProductListResponseHandler2 handler;

	ProductListTypeToken22(ProductListResponseHandler2 handler) {
		this.handler = handler;
	}
	
}
