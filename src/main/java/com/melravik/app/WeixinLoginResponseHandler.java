/*
 * Handles the UniteLogin reply for a Weixin sign-in, reaching Activity_Regist through
 * WeixinDataListener. On resultCode "200" it parses data into VOUser, stores the user under user.*
 * keys plus mobilecode, sets show_code to "false" and sends the login broadcasts. It then goes to
 * the help-login screen when need_unionlogin_mobile is "1", or else may show the guide dialog to
 * new users. It finishes directly or opens target_url first. Other codes show the server message,
 * and each callback closes the loading dialog.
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

class WeixinLoginResponseHandler extends JsonResponseHandler {

    final WeixinDataListener parent;

    WeixinLoginResponseHandler(WeixinDataListener weixindatalistener) {
        parent = weixindatalistener;
    }

    @Override
    public void onFailure(int i, Header aheader[], String s, Throwable throwable)
    {
        parent.wrapper.activity.dismissLoadingDialog();
        super.onFailure(i, aheader, s, throwable);
    }

    @Override
    public void onJsonFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject)
    {
        // A reply that cannot be read as JSON closes the dialog and shows a fixed toast.
        parent.wrapper.activity.dismissLoadingDialog();
        parent.wrapper.activity.showToast("\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E");
        super.onJsonFailure(i, aheader, throwable, jsonobject);
    }

    @Override
    public void onJsonSuccess(int i, Header aheader[], JSONObject jsonobject)
    {
        VOBase vobase = (new Gson()).fromJson(jsonobject.toString(), VOBase.class);
        // equals is called on resultCode, so the reply must carry one.
        if(vobase.resultCode.equals("200"))
        {
            try
            {
                // A missing data key throws; the broad catch below prints it and skips the rest of
                // the success path.
                String s = jsonobject.get("data").toString();
                VOUser vouser = (new Gson()).fromJson(s, VOUser.class);
                parent.wrapper.activity.dismissLoadingDialog();
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.uid", vouser.uid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.groupName", vouser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.username", vouser.username);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.mobile", vouser.mobile);
                // mobilecode is stored without the user. prefix, as in the Sina handler.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "mobilecode", vouser.mobilecode);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.groupid", vouser.groupid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.score", vouser.score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.img", vouser.img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.qianming", vouser.qianming);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.auth_key", vouser.auth_key);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.groupName", vouser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.contact_mobile", vouser.contact_mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.money", vouser.money);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.get_score", vouser.get_score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.jingyan", vouser.jingyan);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "user.qianming", vouser.qianming);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "show_code", "false");
                PrefsUtil.getPrefString(parent.wrapper.activity, "user.uid");
                parent.wrapper.activity.dismissLoadingDialog();
                parent.wrapper.activity.showToast(vobase.resultMessage);
                // Broadcasts go out in the same order as in the Sina handler: register ok, app
                // start refresh, login ok with the user, then need login.
                parent.wrapper.activity.sendRegisterOkBroadcast();
                parent.wrapper.activity.sendAppStartRefreshBroadcast();
                parent.wrapper.activity.sendLoginOkBroadcast(vouser);
                parent.wrapper.activity.sendNeedLoginBroadcast();
                parent.wrapper.activity.hideKeyboard();
                // need_unionlogin_mobile "1" leads to Activity_Help_Login with way=unionlogin. A
                // null value counts as not "1".
                if ("1".equals(vouser.need_unionlogin_mobile)) {
                    Intent intent = new Intent(parent.wrapper.activity, Activity_Help_Login.class);
                    intent.putExtra("way", "unionlogin");
                    intent.putExtra("is_new_user", vouser.is_new_user);
                    parent.wrapper.activity.startActivity(intent);
                    // The target_url step below is skipped after this branch.
                    this.parent.wrapper.activity.finish();
                } else if (!TextUtils.isEmpty(vouser.is_new_user) && vouser.is_new_user.equals("1") && PrefsUtil.getPrefString(parent.wrapper.activity, "voApplication.dynamic_guide").equals("0") &&
                            !Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "GUIDE_HELP_IS_SHOWED", "false")))
                {
                    // Reached only when is_new_user is "1", voApplication.dynamic_guide is "0" and
                    // GUIDE_HELP_IS_SHOWED (defaulting to "false") is not true; the HOME_GIF_OPEN
                    // event is logged before the dialog starts.
                    MobclickAgent.onEvent(parent.wrapper.activity, OrderStatusUtil.UmengEvent.HOME_GIF_OPEN.englishName);
                    Intent intent5 = new Intent(parent.wrapper.activity, DialogActivity.class);
                    parent.wrapper.activity.startActivity(intent5);
                }
                // With no target_url, or after the binding branch, the activity just finishes.
                // Otherwise register.guide.first is set and the URL is opened first.
                if(TextUtils.isEmpty(vouser.target_url) || "1".equals(vouser.need_unionlogin_mobile))
                {
                    // After the binding branch, this is the second finish call on the activity.
                    parent.wrapper.activity.finish();
                } else
                {
                    // register.guide.first is set before the URL opens, and register.guide.url is
                    // removed afterwards.
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.wrapper.activity), "register.guide.first", "true");
                    UrlOpener.open(parent.wrapper.activity, vouser.target_url);
                    PrefsUtil.removePref(parent.wrapper.activity, "register.guide.url");
                    parent.wrapper.activity.finish();
                }
            }
            catch(Exception exception3)
            {
                // Any exception in the success path is only printed.
                exception3.printStackTrace();
            }
        } else
        {
            parent.wrapper.activity.dismissLoadingDialog();
            parent.wrapper.activity.showToast(vobase.resultMessage);
        }
        // Runs on every path, including after a caught exception.
        parent.wrapper.activity.dismissLoadingDialog();
        super.onJsonSuccess(i, aheader, jsonobject);
    }

    @Override
    public void onProgress(int i, int j)
    {
        super.onProgress(i, j);
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s)
    {
        parent.wrapper.activity.dismissLoadingDialog();
        super.onSuccess(i, aheader, s);
    }
}
