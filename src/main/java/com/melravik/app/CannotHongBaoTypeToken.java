/*
 * Gson type token whose getType() yields List<VOHongBaoResponse>, created by CannotLoadHandler to
 * parse the response's data array into typed items.
 */
package com.melravik.app;

import com.melravik.app.model.VOHongBaoResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CannotHongBaoTypeToken extends TypeToken<List<VOHongBaoResponse>> {
    final CannotLoadHandler loadHandler;

    CannotHongBaoTypeToken(CannotLoadHandler cannotLoadHandler) {
        this.loadHandler = cannotLoadHandler;
    }
}
