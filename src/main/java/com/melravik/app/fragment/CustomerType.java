/*
 * Gson TypeToken that captures VOCustomer for deserialization; this class never reads the fragment
 * it stores.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOCustomer;
import com.google.gson.reflect.TypeToken;

class CustomerType extends TypeToken<VOCustomer> {
    final Activity_Tab1.IndexFragment fragment;

    CustomerType(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }
}
