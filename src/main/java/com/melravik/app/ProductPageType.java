/*
 * Gson TypeToken capturing List<VOProduct> for the next-page handler's data array; it keeps a
 * reference to that handler.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductPageType extends TypeToken<List<VOProduct>> {
    final ProductPageResponseHandler owner;

    ProductPageType(ProductPageResponseHandler owner) {
        this.owner = owner;
    }
}
