/*
 * Gson type token whose getType() yields List<VOProduct>, so the bill response's data array parses
 * into typed products.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BillProductListTypeToken extends TypeToken<List<VOProduct>> {

	final BillListResponseHandler parent;

	BillProductListTypeToken(BillListResponseHandler parent) {
		this.parent = parent;
	}
}
