/*
 * Subclassing TypeToken keeps the generic type List<VOAccountDetail> at runtime, so Gson can build
 * a typed list from JSON.
 */
package com.melravik.app;

import com.melravik.app.model.VOAccountDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyIndianaAccountTypeToken extends TypeToken<List<VOAccountDetail>> {
    final MyIndianaJsonHandler jsonHandler;

    MyIndianaAccountTypeToken(MyIndianaJsonHandler myIndianaJsonHandler) {
        this.jsonHandler = myIndianaJsonHandler;
    }
}
