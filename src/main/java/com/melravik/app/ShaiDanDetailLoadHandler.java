/*
 * Handles the detail reply for Activity_ShaiDanDetail_new. On "200" it parses the "data" object
 * into activity.shaiDanRecord and shows or hides the user level icon based on a stored preference.
 * It then sets the icon's level from the record's groupid and fills the screen with fillDetail or
 * fillLegacyDetail, chosen by the record's type value. Other result codes show resultMessage. A
 * JSON failure shows a network toast, while a plain failure only calls the base class.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShaiDanDetailLoadHandler extends JsonResponseHandler {

    final Activity_ShaiDanDetail_new activity;

    ShaiDanDetailLoadHandler(Activity_ShaiDanDetail_new activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        if (baseResponse.resultCode.equals("200")) {
            try {
                String json = response.get("data").toString();
                activity.shaiDanRecord = new Gson().fromJson(json, VOShaiDanRecord.class);
                // The icon is hidden when voApplication.is_grade_show is "0" or missing (the
                // default is "0"), and shown for any other value.
                String isGradeShow = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(activity), "voApplication.is_grade_show", "0");
                activity.userLevelIcon.setVisibility(isGradeShow.equals("0") ? View.GONE : View.VISIBLE);
                try {
                    if (activity.shaiDanRecord != null) {
                        // groupid must parse as an integer, so a null or non-numeric value throws
                        // and the catch falls back to level 0. For example, groupid "3" gives
                        // level 3 on the user_gradle drawable.
                        int level = Integer.parseInt(activity.shaiDanRecord.groupid);
                        activity.userLevelIcon.setImageResource(R.drawable.user_gradle);
                        activity.userLevelIcon.setImageLevel(level);
                    }
                } catch (Exception e) {
                    activity.userLevelIcon.setImageResource(R.drawable.user_gradle);
                    activity.userLevelIcon.setImageLevel(0);
                }
                // A type value of "0" selects fillDetail and "1" selects fillLegacyDetail; any
                // other value, or a null record, leaves the views unfilled.
                if (activity.shaiDanRecord != null && "0".equals(activity.shaiDanRecord.fuck_type)) {
                    activity.fillDetail();
                } else if (activity.shaiDanRecord != null && "1".equals(activity.shaiDanRecord.fuck_type)) {
                    activity.fillLegacyDetail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast(baseResponse.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
