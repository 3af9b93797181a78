/*
 * Gson TypeToken that captures VOSuspension for deserialization; the stored fragment is not read
 * here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOSuspension;
import com.google.gson.reflect.TypeToken;

class SuspensionType extends TypeToken<VOSuspension> {
    final Activity_Tab1.IndexFragment fragment;

    SuspensionType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
