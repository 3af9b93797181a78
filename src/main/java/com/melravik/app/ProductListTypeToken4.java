/*
 * TypeToken subclass carrying List<VOProduct> so TenYuanProductResponseHandler can have Gson parse
 * the data array into VOProduct objects.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken.
 */
class ProductListTypeToken4 extends TypeToken<List<VOProduct>> {

    final TenYuanProductResponseHandler handler;

    ProductListTypeToken4(TenYuanProductResponseHandler handler) {
        this.handler = handler;
    }
}
