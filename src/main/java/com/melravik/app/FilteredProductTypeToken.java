/*
 * Captures the List of VOProduct type so that Gson can decode a reply's "data" array into typed
 * products.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FilteredProductTypeToken extends TypeToken<List<VOProduct>> {
    final FilteredProductPageHandler responseHandler;
    FilteredProductTypeToken(FilteredProductPageHandler responseHandler) {
        super();
        this.responseHandler=responseHandler;
    }
}
