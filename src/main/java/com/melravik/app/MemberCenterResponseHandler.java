/*
 * Loads the member-center data for Activity_Member. On resultCode "200" it parses "data" into
 * VOMemberCenter, stores it in memberCenter and passes the same object to showMemberCenter. Other
 * codes show resultMessage as a toast. A reply without "data" only prints a stack trace, so the
 * previous memberCenter stays in place.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOMemberCenter;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MemberCenterResponseHandler extends JsonResponseHandler {
    final Activity_Member member;

    MemberCenterResponseHandler(Activity_Member member) {
        this.member = member;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                String data = response.get("data").toString();
                // The object is stored on the activity before it is shown, so later readers of
                // member.memberCenter, such as the privilege click listener, see the same data.
                member.memberCenter = new Gson().fromJson(data, VOMemberCenter.class);
                member.showMemberCenter(member.memberCenter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            member.showToast(base.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

}
