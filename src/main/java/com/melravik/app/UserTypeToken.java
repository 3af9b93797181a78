/*
 * Gives Gson the VOUser type through a TypeToken subclass; the outer handler reference is only
 * stored.
 */
package com.melravik.app;

import com.melravik.app.model.VOUser;
import com.google.gson.reflect.TypeToken;

class UserTypeToken extends TypeToken<VOUser> {
    final UserInfoHandler outer;

    UserTypeToken(UserInfoHandler outer) {
        this.outer = outer;
    }
}
