/*
 * Gson TypeToken capturing List<VOSlider>, so a JSON array parses into that generic list; the
 * fragment is not read here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOSlider;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SliderListType extends TypeToken<List<VOSlider>> {
    final Activity_Tab1.IndexFragment fragment;

    SliderListType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
