/*
 * Captures List<VOProduct> as a runtime Type, so Gson can deserialize the product list. It also
 * holds the handler that created it.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken2 extends TypeToken<List<VOProduct>> {
    final ProductListResponseHandler3 handler;

    ProductListTypeToken2(ProductListResponseHandler3 handler) {
        this.handler = handler;
    }
}
