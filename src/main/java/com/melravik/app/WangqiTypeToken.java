/*
 * Subclassing TypeToken keeps List<VOProduct> as the generic type, so Gson builds VOProduct
 * elements instead of maps.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WangqiTypeToken extends TypeToken<List<VOProduct>> {

    final WangqiResponseHandler responseHandler;

    WangqiTypeToken(WangqiResponseHandler wangqiResponseHandler) {
        responseHandler = wangqiResponseHandler;
    }
}
