/*
 * Gson TypeToken capturing List<VOFunction>, so Gson can turn a JSON array into that generic list;
 * the fragment field is not read here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOFunction;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FunctionListType extends TypeToken<List<VOFunction>> {
    final Activity_Tab1.IndexFragment fragment;

    FunctionListType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
