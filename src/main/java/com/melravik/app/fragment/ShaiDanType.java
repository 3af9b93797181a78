/*
 * Gson TypeToken that captures VOAppStart_ShaiDan for deserialization; the stored fragment is not
 * read by this class.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOAppStart_ShaiDan;
import com.google.gson.reflect.TypeToken;

class ShaiDanType extends TypeToken<VOAppStart_ShaiDan> {
    final Activity_Tab1.IndexFragment fragment;

    ShaiDanType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
