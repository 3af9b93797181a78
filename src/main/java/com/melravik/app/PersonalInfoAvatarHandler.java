/*
 * Handles the server reply to an avatar upload for Activity_PersonalInformation. Each callback
 * except onStart hides the activity's loading dialog. A JSON reply is parsed into VOBase. On
 * result code "200", the "data" string is shown in avatarView, saved under the "user.img"
 * preference and followed by sendNeedLoginBroadcast. Other codes show the server's resultMessage,
 * and failures show a retry toast.
 */
package com.melravik.app;

import android.text.TextUtils;

import com.melravik.app.model.VOBase;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoAvatarHandler extends JsonHttpResponseHandler {

    final Activity_PersonalInformation activity;

    PersonalInfoAvatarHandler(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The dialog is dismissed before parsing, so it closes even when a later step ends in an
        // error toast or throws.
        activity.dismissLoadingDialog();
        Gson gson = new Gson();
        VOBase vOBase = gson.fromJson(response.toString(), VOBase.class);
        // Only the exact string "200" counts as success. Any other resultCode goes to the else
        // branch and shows resultMessage.
        if (vOBase.resultCode.equals("200")) {
            try {
                String strData = response.get("data").toString();
                // An empty "data" value means no image path came back. Nothing is stored or
                // broadcast, and a toast is shown instead.
                if (!TextUtils.isEmpty(strData)) {
                    activity.loadAvatar(strData, activity.avatarView);
                    // The preference is written before sendNeedLoginBroadcast, so anything reading
                    // "user.img" after the broadcast sees the new path.
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.img", strData);
                    activity.sendNeedLoginBroadcast();
                } else {
                    ToastUtil.show(activity.context, "加载头像失败");
                }
            } catch (JSONException e) {
                activity.showToast(e.getMessage());
                e.printStackTrace();
            }

        } else {
            activity.showToast(vOBase.resultMessage);
        }

        super.onSuccess(statusCode, headers, response);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A plain-text success reply only closes the dialog and changes no avatar state.
        activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.showToast("上传失败,请重试");
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The string overload appends the raw reply text to the toast, while the JSON overload
        // shows the fixed message alone.
        activity.showToast("上传失败,请重试" + responseString);
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
