/*
 * Gives Gson the List of VOProduct type it needs to decode a product page's "data" array.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken2 extends TypeToken<List<VOProduct>> {
	final ProductPageResponseHandler2 responseHandler;
	ProductListTypeToken2(ProductPageResponseHandler2 pageResponseHandler) {
		super();
		responseHandler=pageResponseHandler;
	}
}
