/*
 * Turns a user-info reply into a VOUser on Activity_PersonalInformation. On result code "200", the
 * "data" object is parsed into activity.user. Its contact_mobile is saved under
 * "user.contact_mobile", and refreshUserInfo redraws the screen. Other codes only show
 * resultMessage.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoUserHandler extends JsonResponseHandler {

    final Activity_PersonalInformation activity;

    PersonalInfoUserHandler(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        VOBase vOBase = gson.fromJson(response.toString(), VOBase.class);
        // Only "200" replaces the user. For any other code the activity keeps whatever user it
        // already had.
        if (vOBase.resultCode.equals("200")) {
            try {
                String strData = response.get("data").toString();
                // The field is replaced before refreshUserInfo runs, so the refresh reads this
                // reply's data.
                activity.user = new Gson().fromJson(strData, VOUser.class);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity),
                        "user.contact_mobile", activity.user.contact_mobile);
                activity.refreshUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            activity.showToast(vOBase.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
