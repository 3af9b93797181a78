/*
 * Handles the UniteLogin reply for a Sina sign-in, reaching Activity_Regist through
 * SinaDataListener and SinaAuthListener. On resultCode "200" the data object is parsed into VOUser
 * and stored under user.* keys, and the broadcasts are sent. The next screen is then chosen: the
 * help-login screen when need_unionlogin_mobile is "1". Otherwise new users may get the guide
 * dialog, and the activity either opens target_url and finishes or just finishes. Other result
 * codes show the server message. Each callback closes the loading dialog.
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

class SinaLoginResponseHandler extends JsonResponseHandler {

    final SinaDataListener parent;

    SinaLoginResponseHandler(SinaDataListener sinadatalistener) {
        parent = sinadatalistener;
    }

    @Override
    public void onFailure(int i, Header aheader[], String s, Throwable throwable)
    {
        parent.parent.activity.dismissLoadingDialog();
        super.onFailure(i, aheader, s, throwable);
    }

    @Override
    public void onJsonFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject)
    {
        // A reply that cannot be read as JSON shows a fixed toast after the dialog is closed.
        parent.parent.activity.dismissLoadingDialog();
        parent.parent.activity.showToast("\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E");
        super.onJsonFailure(i, aheader, throwable, jsonobject);
    }

    @Override
    public void onJsonSuccess(int i, Header aheader[], JSONObject jsonobject)
    {
        VOBase vobase = (new Gson()).fromJson(jsonobject.toString(), VOBase.class);
        // resultCode must be non-null, since equals is called on it.
        if(vobase.resultCode.equals("200"))
        {
            try
            {
                // A missing data key, or any other exception in the try, is caught below and
                // printed, so nothing after the failing step runs; the dialog is still closed
                // after the if.
                String s = jsonobject.get("data").toString();
                VOUser vouser = (new Gson()).fromJson(s, VOUser.class);
                parent.parent.activity.dismissLoadingDialog();
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.uid", vouser.uid);
                // mobilecode and user.contact_mobile are stored here and by the Weixin handler,
                // but not by RegisterResponseHandler.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "mobilecode", vouser.mobilecode);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.groupName", vouser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.username", vouser.username);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.mobile", vouser.mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.groupid", vouser.groupid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.score", vouser.score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.img", vouser.img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.qianming", vouser.qianming);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.auth_key", vouser.auth_key);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.groupName", vouser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.contact_mobile", vouser.contact_mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.money", vouser.money);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.get_score", vouser.get_score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.jingyan", vouser.jingyan);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "user.qianming", vouser.qianming);
                // show_code is "false" for social sign-in, whereas a phone registration stores
                // "true".
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "show_code", "false");
                PrefsUtil.getPrefString(parent.parent.activity, "user.uid");
                parent.parent.activity.dismissLoadingDialog();
                parent.parent.activity.showToast(vobase.resultMessage);
                // Register-ok is sent before app-start-refresh here, the reverse of
                // RegisterResponseHandler's order.
                parent.parent.activity.sendRegisterOkBroadcast();
                parent.parent.activity.sendAppStartRefreshBroadcast();
                parent.parent.activity.sendLoginOkBroadcast(vouser);
                parent.parent.activity.sendNeedLoginBroadcast();
                parent.parent.activity.hideKeyboard();

                // need_unionlogin_mobile "1" opens Activity_Help_Login with way=unionlogin and
                // passes is_new_user on. A null value counts as not "1".
                if ("1".equals(vouser.need_unionlogin_mobile)) {
                    Intent intent = new Intent(parent.parent.activity, Activity_Help_Login.class);
                    intent.putExtra("way", "unionlogin");
                    intent.putExtra("is_new_user", vouser.is_new_user);
                    parent.parent.activity.startActivity(intent);
                    // The target_url check below is skipped after this branch.
                    this.parent.parent.activity.finish();
                }
                else if(!TextUtils.isEmpty(vouser.is_new_user)
                        && vouser.is_new_user.equals("1")
                        && PrefsUtil.getPrefString(parent.parent.activity,"voApplication.dynamic_guide").equals("0")
                        && !Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(parent.parent.activity), "GUIDE_HELP_IS_SHOWED", "false")))
                {
                    // 新用户且引导未显示过时打开引导页
                    MobclickAgent.onEvent(parent.parent.activity, OrderStatusUtil.UmengEvent.HOME_GIF_OPEN.englishName);
                    Intent intent5 = new Intent(parent.parent.activity, DialogActivity.class);
                    parent.parent.activity.startActivity(intent5);
                }


                if("1".equals(vouser.need_unionlogin_mobile)) {
                    // Help-login screen already opened and finish already called above.
                }
                else if(TextUtils.isEmpty(vouser.target_url)) {
                    parent.parent.activity.finish();
                }
                else
                {
                    // register.guide.first is set before target_url opens and register.guide.url
                    // is removed afterwards, as in the registration handler.
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(parent.parent.activity), "register.guide.first", "true");
                    UrlOpener.open(parent.parent.activity, vouser.target_url);
                    PrefsUtil.removePref(parent.parent.activity, "register.guide.url");
                    parent.parent.activity.finish();
                }
            }
            catch(Exception exception3)
            {
                // Catches any exception, not only JSON ones, so a failed parse or missing field
                // stops the rest of the success path without crashing.
                exception3.printStackTrace();
            }
        } else
        {
            parent.parent.activity.dismissLoadingDialog();
            parent.parent.activity.showToast(vobase.resultMessage);
        }
        // Closes the dialog once more on every path, including after a caught exception.
        parent.parent.activity.dismissLoadingDialog();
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
        parent.parent.activity.dismissLoadingDialog();
        super.onSuccess(i, aheader, s);
    }
}
