/*
 * Subclassing TypeToken captures List<MemberAddressInfo> at runtime so AddressListResponseHandler
 * can have Gson deserialize the address array.
 */
package com.melravik.app;

import com.melravik.app.model.MemberAddressInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 类型转换.
 */
class AddressListTypeToken2 extends TypeToken<List<MemberAddressInfo>> {

    final AddressListResponseHandler handler;

    AddressListTypeToken2(AddressListResponseHandler handler) {
        this.handler = handler;
    }
}
