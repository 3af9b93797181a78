/*
 * Subclassing TypeToken keeps List<VOProduct> available at runtime for ProductListHandler's Gson
 * call.
 */
package com.melravik.app.homePage;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<VOProduct>> {
    final ProductListHandler handler;

    ProductListTypeToken(ProductListHandler handler) {
        this.handler = handler;
    }
}
