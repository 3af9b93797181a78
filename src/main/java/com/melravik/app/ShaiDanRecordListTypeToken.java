/*
 * Named TypeToken subclass, so that Gson can read the generic type List<VOShaiDanRecord> from its
 * superclass.
 */
package com.melravik.app;

import com.melravik.app.model.VOShaiDanRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShaiDanRecordListTypeToken extends TypeToken<List<VOShaiDanRecord>> {
    final ShaiDanListResponseHandler handler;

    ShaiDanRecordListTypeToken(ShaiDanListResponseHandler handler) {
        this.handler = handler;
    }
}
