/*
 * Gson TypeToken that captures VOHongBao for deserialization; the stored fragment is not read
 * here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOHongBao;
import com.google.gson.reflect.TypeToken;

class HongBaoType extends TypeToken<VOHongBao> {
    final Activity_Tab1.IndexFragment fragment;

    HongBaoType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
