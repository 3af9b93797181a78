/*
 * Gson type token for a list of VOAddress; its getType() lets SelectAddressResponseHandler parse
 * the server's address array into typed elements.
 */
package com.melravik.app;

import com.melravik.app.model.VOAddress;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<VOAddress>> {
    final SelectAddressResponseHandler responseHandler;

    AddressListTypeToken(SelectAddressResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
