/*
 * Gson TypeToken that captures VORegisterImage for deserialization; the stored fragment is not
 * read by this class.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VORegisterImage;
import com.google.gson.reflect.TypeToken;

class RegisterImageType extends TypeToken<VORegisterImage> {
    final Activity_Tab1.IndexFragment fragment;

    RegisterImageType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
