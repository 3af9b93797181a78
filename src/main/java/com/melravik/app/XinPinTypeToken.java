/*
 * Subclassing TypeToken keeps List<VOProduct> as a readable generic type, so Gson returns
 * VOProduct elements rather than maps.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class XinPinTypeToken extends TypeToken<List<VOProduct>> {

    final XinPinResponseHandler responseHandler;

    XinPinTypeToken(XinPinResponseHandler xinPinResponseHandler) {
        responseHandler = xinPinResponseHandler;
    }
}
