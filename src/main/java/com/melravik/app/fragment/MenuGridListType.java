package com.melravik.app.fragment;

import com.melravik.app.model.VOIndexMenuGrid;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<VOIndexMenuGrid> available to Gson at runtime.
 */
class MenuGridListType extends TypeToken<List<VOIndexMenuGrid>> {
    final Activity_Tab1.IndexFragment fragment;

    MenuGridListType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
