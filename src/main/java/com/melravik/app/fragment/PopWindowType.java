package com.melravik.app.fragment;

import com.melravik.app.model.VOPopWindow;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a single VOPopWindow object.
 */
class PopWindowType extends TypeToken<VOPopWindow> {
    final Activity_Tab1.IndexFragment fragment;

    PopWindowType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
