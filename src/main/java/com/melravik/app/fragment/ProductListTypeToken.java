/*
 * Subclasses Gson's TypeToken so that getType() returns List<VOProduct>; the handler passed in is
 * only stored.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/* ===== TypeToken for product list ===== */
class ProductListTypeToken extends TypeToken<List<VOProduct>> {
    final ProductListResponseHandler2 handler;
    ProductListTypeToken(ProductListResponseHandler2 h) { handler = h; }
}
