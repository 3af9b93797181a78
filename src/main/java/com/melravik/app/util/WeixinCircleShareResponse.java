/*
 * Handles the server reply to the moments share report. Gson parses the JSON into VOBase, and when
 * its result code is the string "200" the share dialog is closed if it is still showing.
 */
package com.melravik.app.util;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class WeixinCircleShareResponse extends JsonResponseHandler {
    final WeixinCircleShareListener parent;

    WeixinCircleShareResponse(WeixinCircleShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject object) {
        Gson gson = new Gson();
        VOBase vo = gson.fromJson(object.toString(), VOBase.class);
        if (vo.resultCode.equals("200")) {
            // The dialog is reached through the listener and then the click handler; the showing
            // check skips a dialog that is already closed.
            if (parent.parent.dialog.isShowing()) {
                parent.parent.dialog.dismiss();
            }
        }
        // The base handler runs after the result check for every successful reply.
        super.onJsonSuccess(statusCode, headers, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Failures go only to JsonResponseHandler and leave the dialog open.
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
        super.onJsonFailure(statusCode, headers, throwable, object);
    }
}
