/*
 * Gson type token for List<VOHongBaoResponse>, built by MyRedpackageListLoadHandler to parse the
 * data array; the handler reference is only stored.
 */
package com.melravik.app;

import com.melravik.app.model.VOHongBaoResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListHongBaoTypeToken extends TypeToken<List<VOHongBaoResponse>> {
    final MyRedpackageListLoadHandler loadHandler;

    ListHongBaoTypeToken(MyRedpackageListLoadHandler myRedpackageListLoadHandler) {
        this.loadHandler = myRedpackageListLoadHandler;
    }
}
