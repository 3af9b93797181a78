/*
 * Gson TypeToken that captures VOApplication as a concrete type; the fragment reference is stored
 * but not read here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOApplication;
import com.google.gson.reflect.TypeToken;

class ApplicationType extends TypeToken<VOApplication> {
    final Activity_Tab1.IndexFragment fragment;

    ApplicationType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
