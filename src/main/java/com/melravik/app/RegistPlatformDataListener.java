/*
 * Receives the social platform's user profile after authorisation and turns it into a
 * VOQuick_Weixin union-login request. Profile fields come from the callback map and the openid
 * from the authorisation bundle. Device and channel data come from preferences, DeviceUtil and the
 * UMENG_CHANNEL manifest meta-data. The model is serialised with Gson and sent as
 * HttpRequest.UniteLogin, and RegistLoginResponseHandler handles the reply.
 */
package com.melravik.app;

import android.os.Bundle;
import android.widget.Toast;

import com.melravik.app.model.VOQuick_Weixin;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.ExiugeUtil;
import com.google.gson.Gson;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import static com.melravik.app.util.StringUtils.readField;

class RegistPlatformDataListener implements SocializeListeners.UMDataListener {
    final RegistAuthListener authListener;
    /**
     * Bundle from the authorisation callback; only its openid entry is read.
     */
    final Bundle platformBundle;

    RegistPlatformDataListener(RegistAuthListener authListener, Bundle bundle) {
        this.authListener = authListener;
        this.platformBundle = bundle;
    }

    @Override
    public void onStart() {
        // Only shows a toast; the loading dialog shown when authorisation started stays up.
        Toast.makeText(this.authListener.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(int status, Map<String, Object> map) {
        // Only status 200 with a map goes on. Any other result hides the loading dialog and
        // shows a toast.
        if (status == 200 && map != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // A null value in the map throws NullPointerException at toString, before the
                // request is built.
                sb.append(key + "=" + map.get(key).toString() + "\r\n");
            }
            VOQuick_Weixin vo = new VOQuick_Weixin();
            // Every request from this listener sends union_type "2", with country, unionid and
            // invitation_code left empty.
            vo.union_type = "2";
            // A key missing from the map is sent as an empty string. openid must be in the bundle,
            // or NullPointerException is thrown before any request is sent.
            vo.city = readField(map, "city");
            vo.sex = readField(map, "gender");
            vo.province = readField(map, "province");
            vo.country = "";
            vo.username = readField(map, "screen_name");
            vo.open_id = this.platformBundle.get("openid").toString();
            vo.unionid = "";
            vo.headimgurl = readField(map, "profile_image_url");
            // When user.user_ip was never saved, the text 【Android】 is sent in its place.
            vo.user_ip = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this.authListener.activity), "user.user_ip", "【Android】");
            vo.register_plat = "Android";
            vo.uuid = DeviceUtil.getUuid(this.authListener.activity);
            vo.register_channel = ExiugeUtil.getMetaData(this.authListener.activity, "UMENG_CHANNEL");
            vo.invitation_code = "";
            vo.initModelNoUid(this.authListener.activity);
            String jsonParams = new Gson().toJson(vo);
            try {
                ApiClient.getInstance(this.authListener.activity).sendRequest(HttpRequest.UniteLogin, jsonParams, new RegistLoginResponseHandler(this));
            } catch (UnsupportedEncodingException e) {
                this.authListener.activity.dismissLoadingDialog();
                e.printStackTrace();
            }
        } else {
            this.authListener.activity.dismissLoadingDialog();
            Toast.makeText(this.authListener.activity, "获取平台数据失败", Toast.LENGTH_SHORT).show();
        }
    }
}
