/*
 * Gson type token for a list of VOProductWuLiuAddress. Subclassing TypeToken keeps the generic
 * element type available at runtime for parsing.
 */
package com.melravik.app;

import com.melravik.app.model.VOProductWuLiuAddress;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken3 extends
		TypeToken<List<VOProductWuLiuAddress>> {
	final AddressListResponseHandler2 responseHandler;
	AddressListTypeToken3(
			AddressListResponseHandler2 responseHandler) {
		this.responseHandler = responseHandler;
	}
}
