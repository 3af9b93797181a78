/*
 * Handles the reply to the login request for Activity_Login. On resultCode "200" it parses "data"
 * into VOUser and copies its fields into default preferences under "user." keys. It also remembers
 * the typed mobile number, dismisses the dialog, sends three broadcasts, finishes the screen and
 * registers push for the stored uid. If the launching intent names an activityClass, that activity
 * is started with the same extras, except for Activity_Regist. Each failure path dismisses the
 * loading dialog, and other result codes toast resultMessage.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
    final Activity_Login login;

    LoginResponseHandler(Activity_Login login) {
        this.login = login;
    }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                String data = response.get("data").toString();
                // The two timestamps bracket only the Gson parse, so the logged figure is the
                // parse time in milliseconds; for example, 1000 and 1012 log 12.
                long time2 = System.currentTimeMillis();
                VOUser user = new Gson().fromJson(data, VOUser.class);
                long time3 = System.currentTimeMillis();
                LogUtil.error("花费时间", "解析user=" + (time3 - time2));

                // Each key is the VOUser field name with a "user." prefix, so code that reads
                // these values back must use exactly the same spelling.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.auth_key", user.auth_key);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.uid", user.uid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.groupName", user.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.username", user.username);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.mobile", user.mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.groupid", user.groupid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.money", user.money);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.score", user.score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.jingyan", user.jingyan);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.img", user.img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.qianming", user.qianming);

                // The uid passed to push registration further down is read back from preferences
                // rather than taken from user.
                String uid = PrefsUtil.getPrefString(login, "user.uid");

                // The trimmed mobile number and the "true" flag are both stored as strings.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "remember_code", login.mobileInput.getText().toString().trim());
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "show_code", "true");

                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(login), "user.get_score", user.get_score);
                login.dismissLoadingDialog();
                login.showToast("登录成功！");
                // The broadcasts go out in a fixed order: app-start refresh, login ok carrying the
                // parsed user, then need-login.
                login.sendAppStartRefreshBroadcast();
                login.sendLoginOkBroadcast(user);
                login.sendNeedLoginBroadcast();
                login.finish();
                login.hideKeyboard();

                // finish only schedules the activity to close, so its context can still be used
                // here.
                Activity_Tab.registerPush(login.context, uid);

                Bundle bundle = login.getIntent().getExtras();
                // Forward to the activity that asked for the login, if any
                if (bundle != null && bundle.getString("activityClass") != null) {
                    String activityClass = bundle.getString("activityClass");
                    // The comparison is against the fully qualified class name. A login opened
                    // from Activity_Regist just closes and does not start that screen again.
                    if (activityClass.equals(Activity_Regist.class.getName())) {
                        login.finish();
                        return;
                    }
                    try {
                        // Class.forName needs the fully qualified name, and the whole bundle,
                        // activityClass included, goes to the new activity. An unknown name only
                        // prints the stack trace.
                        Intent intent = new Intent(login, Class.forName(activityClass));
                        intent.putExtras(bundle);
                        login.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // A reply with no "data" field dismisses the dialog but shows no message and keeps
                // the screen open.
                e.printStackTrace();
                login.dismissLoadingDialog();
            }
        } else {
            login.showSimpleToast(base.resultMessage);
            login.dismissLoadingDialog();
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
        // Dismisses the dialog for a plain-string success before the base class handles it.
        login.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        login.dismissLoadingDialog();
    }

    @Override
    public void onJsonFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failed JSON request dismisses the dialog and shows a fixed network-settings toast.
        login.dismissLoadingDialog();
        login.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress is logged as written/total, for example "512/2048".
        LogUtil.warn("dev_login", bytesWritten + "/" + (totalSize));
        super.onProgress(bytesWritten, totalSize);
    }

}
