/*
 * A Gson TypeToken subclass fixed to List<VOProduct>, whose getType() gives Gson the element type
 * for the record array; it keeps a reference to the handler that created it.
 */
package com.melravik.app;

import com.melravik.app.model.VOProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CloudPayRecordTypeToken extends TypeToken<List<VOProduct>> {

    final CloudPayRecordResponseHandler owner;

    CloudPayRecordTypeToken(CloudPayRecordResponseHandler owner) {
        this.owner = owner;
    }

}
