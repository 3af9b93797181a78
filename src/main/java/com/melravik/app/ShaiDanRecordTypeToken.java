/*
 * Supplies Gson with the List of VOShaiDanRecord type so that a page's "data" array decodes into
 * typed records.
 */
package com.melravik.app;

import com.melravik.app.model.VOShaiDanRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShaiDanRecordTypeToken extends TypeToken<List<VOShaiDanRecord>> {
    final ShaiDanPageResponseHandler responseHandler;
    ShaiDanRecordTypeToken(ShaiDanPageResponseHandler responseHandler) {
        super();
        this.responseHandler=responseHandler;
    }
}
