/*
 * Gson TypeToken for List<VOProduct>, used by the list handler to parse the data array into
 * products.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListType extends TypeToken<List<VOProduct>> {
    final ProductListResponseHandler owner;

    ProductListType(ProductListResponseHandler owner) {
        this.owner = owner;
    }
}
