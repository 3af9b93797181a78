/*
 * Subclassing TypeToken keeps List<VOProduct> available at runtime for WinnerListHandler's Gson
 * call.
 */
package com.melravik.app.homePage;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WinnerListTypeToken extends TypeToken<List<VOProduct>> {
    final WinnerListHandler handler;

    WinnerListTypeToken(WinnerListHandler handler) {
        this.handler = handler;
    }
}
