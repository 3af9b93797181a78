/*
 * Gson TypeToken for List<VOProduct>, which ProductListResponseHandler uses to parse the data
 * array. The parent reference is not read here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListType extends TypeToken<List<VOProduct>> {
    final ProductListResponseHandler parent;

    ProductListType(ProductListResponseHandler handler) {
        this.parent = handler;
    }
}
