/*
 * Gson type token whose getType() yields List<VOAccountDetail> for parsing a JSON array; the
 * constructor only stores the handler that created it.
 */
package com.melravik.app;

import com.melravik.app.model.VOAccountDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AccountDetailTypeToken extends TypeToken<List<VOAccountDetail>> {
    final AccountDetailResponseHandler2 responseHandler;

    AccountDetailTypeToken(AccountDetailResponseHandler2 accountDetailResponseHandler2) {
        this.responseHandler = accountDetailResponseHandler2;
    }
}
