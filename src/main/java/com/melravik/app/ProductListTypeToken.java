/*
 * Gson type token yielding List<VOProduct>, used to parse the commodity response's data array into
 * typed products.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<VOProduct>> {

	final CommodityListResponseHandler parent;

	ProductListTypeToken(CommodityListResponseHandler parent) {
		this.parent = parent;
	}
}
