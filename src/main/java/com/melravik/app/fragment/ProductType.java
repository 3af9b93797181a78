/*
 * Gson TypeToken for a single VOProduct, which WinPopupResponseHandler uses to parse the
 * response's data object.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

class ProductType extends TypeToken<VOProduct> {
    final WinPopupResponseHandler parent;

    ProductType(WinPopupResponseHandler handler) {
        this.parent = handler;
    }
}
