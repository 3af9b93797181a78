/*
 * Handles the server reply to the union-login request sent by RegistPlatformDataListener, and
 * reaches Activity_Regist through that listener's authListener. A reply whose resultCode is "200"
 * is parsed into VOUser, and its fields are saved to the default preferences. The activity then
 * sends its register, refresh, login and need-login broadcasts and routes to the help-login
 * screen, a guide dialog or a target URL before finishing. Any other resultCode or a failed
 * request shows a toast and hides the loading dialog.
 */
package com.melravik.app;

import android.content.Intent;
import android.text.TextUtils;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.UrlOpener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class RegistLoginResponseHandler extends JsonResponseHandler {
    /**
     * Listener that sent the request; its authListener.activity is the Activity_Regist that every
     * callback here updates.
     */
    final RegistPlatformDataListener platformListener;

    RegistLoginResponseHandler(RegistPlatformDataListener platformListener) {
        this.platformListener = platformListener;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // This parse and the resultCode check sit outside the try block, so a reply without
        // resultCode throws NullPointerException from equals here.
        VOBase volleyBase = new Gson().fromJson(response.toString(), VOBase.class);
        if (volleyBase.resultCode.equals("200")) {
            try {
                // Anything thrown in this block is printed and reported with a toast, and the
                // activity stays open. That covers a missing data field.
                String m_JSONObject = response.get("data").toString();
                // Besides the profile fields stored below, data carries need_unionlogin_mobile,
                // is_new_user and target_url, which choose the screen that opens next.
                VOUser voUser = new Gson().fromJson(m_JSONObject, VOUser.class);
                this.platformListener.authListener.activity.dismissLoadingDialog();
                // Each VOUser field is stored as a string under a fixed key in the default
                // preferences.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.uid", voUser.uid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.groupName", voUser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.username", voUser.username);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.mobile", voUser.mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.groupid", voUser.groupid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.score", voUser.score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.img", voUser.img);
                // mobilecode is stored without the user. prefix that the other profile keys use.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "mobilecode", voUser.mobilecode);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.qianming", voUser.qianming);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.auth_key", voUser.auth_key);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.contact_mobile", voUser.contact_mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.groupName", voUser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.money", voUser.money);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.get_score", voUser.get_score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.jingyan", voUser.jingyan);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "user.qianming", voUser.qianming);
                // show_code is written as the string "false", not as a boolean preference.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "show_code", "false");
                PrefsUtil.getPrefString(this.platformListener.authListener.activity, "user.uid");
                this.platformListener.authListener.activity.dismissLoadingDialog();
                // The server's resultMessage is used as the success toast.
                this.platformListener.authListener.activity.showToast(volleyBase.resultMessage);
                // The broadcasts go out before any navigation, so they are sent even when the
                // help-login branch finishes the activity.
                this.platformListener.authListener.activity.sendRegisterOkBroadcast();
                this.platformListener.authListener.activity.sendAppStartRefreshBroadcast();
                this.platformListener.authListener.activity.sendLoginOkBroadcast(voUser);
                this.platformListener.authListener.activity.sendNeedLoginBroadcast();
                this.platformListener.authListener.activity.hideKeyboard();
                // A value of "1" opens Activity_Help_Login with way=unionlogin and finishes. The
                // target_url is then not opened.
                if ("1".equals(voUser.need_unionlogin_mobile)) {
                    Intent help_login = new Intent(this.platformListener.authListener.activity, Activity_Help_Login.class);
                    help_login.putExtra("way", "unionlogin");
                    help_login.putExtra("is_new_user", voUser.is_new_user);
                    this.platformListener.authListener.activity.startActivity(help_login);
                    this.platformListener.authListener.activity.finish();
                } else if (!TextUtils.isEmpty(voUser.is_new_user) && voUser.is_new_user.equals("1")
                        && PrefsUtil.getPrefString(this.platformListener.authListener.activity, "voApplication.dynamic_guide").equals("0")
                        && !Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "GUIDE_HELP_IS_SHOWED", "false"))) {
                    MobclickAgent.onEvent(this.platformListener.authListener.activity, OrderStatusUtil.UmengEvent.HOME_GIF_OPEN.englishName);
                    Intent dialog = new Intent(this.platformListener.authListener.activity, DialogActivity.class);
                    this.platformListener.authListener.activity.startActivity(dialog);
                }
                // Without a target_url, or after the help-login branch, the activity just finishes.
                // Otherwise register.guide.first is set to "true", the URL is opened, and
                // register.guide.url is removed.
                if (TextUtils.isEmpty(voUser.target_url) || "1".equals(voUser.need_unionlogin_mobile)) {
                    this.platformListener.authListener.activity.finish();
                } else {
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this.platformListener.authListener.activity), "register.guide.first", "true");
                    UrlOpener.open(this.platformListener.authListener.activity, voUser.target_url);
                    PrefsUtil.removePref(this.platformListener.authListener.activity, "register.guide.url");
                    this.platformListener.authListener.activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.platformListener.authListener.activity.showToast("服务器有问题，请稍候再试...");
            }
        } else {
            this.platformListener.authListener.activity.dismissLoadingDialog();
            this.platformListener.authListener.activity.showToast(volleyBase.resultMessage);
        }
        // Runs for every JSON reply, so the loading dialog is also hidden when the try block threw
        // or the help-login branch ran.
        this.platformListener.authListener.activity.dismissLoadingDialog();
        // The base handler is called last, after all screen updates.
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // A plain-string reply also hides the loading dialog before the base handler runs.
        this.platformListener.authListener.activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Transport failure: a server-error toast is shown and the loading dialog is hidden.
        this.platformListener.authListener.activity.showToast("服务器有问题，请稍候再试...");
        this.platformListener.authListener.activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        this.platformListener.authListener.activity.dismissLoadingDialog();
        // A JSON parse failure shows a network-settings toast instead of the server-error one.
        this.platformListener.authListener.activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, response);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress is passed to the base class without being logged.
        super.onProgress(bytesWritten, totalSize);
    }
}
