/*
 * Gson TypeToken that captures VORecharge for deserialization; the stored fragment is not read
 * here.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VORecharge;
import com.google.gson.reflect.TypeToken;

class RechargeType extends TypeToken<VORecharge> {
    final Activity_Tab1.IndexFragment fragment;

    RechargeType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
