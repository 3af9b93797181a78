/*
 * Gson TypeToken capturing List<VOTabConfig>, so Gson can parse a JSON array into that generic
 * list; the fragment is not read here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOTabConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TabConfigListType extends TypeToken<List<VOTabConfig>> {
    final Activity_Tab1.IndexFragment fragment;

    TabConfigListType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
