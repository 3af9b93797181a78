/*
 * Builds the Weixin UniteLogin request from the profile map returned by the social service, sends
 * it and hands the reply to WeixinLoginResponseHandler. The request uses union_type "1" and copies
 * city, sex, province, country, nickname, openid, unionid and headimgurl from the map, plus
 * device, channel and stored IP values. A non-200 status, a null map or an encoding failure closes
 * the loading dialog. A request that was sent leaves the dialog open for the response handler.
 */
package com.melravik.app;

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
import java.util.Iterator;
import java.util.Map;

import static com.melravik.app.util.StringUtils.readField;

class WeixinDataListener implements SocializeListeners.UMDataListener {
    /**
     * Gives access to the activity for dialogs, preferences and device data.
     */
    final WeixinAuthListener wrapper;

    WeixinDataListener(WeixinAuthListener weixinauthlistener) {
        wrapper = weixinauthlistener;
    }

    @Override
    public void onComplete(int i, Map<String, Object> map)
    {
        // Only a 200 status with a non-null map goes on; any other result closes the dialog.
        if(i != 200 || map == null)
        {
            wrapper.activity.dismissLoadingDialog();
        }
        if(i == 200 && map != null)
        {
            StringBuilder stringbuilder = new StringBuilder();
            String s;
            // Each entry becomes a key=value line; a null value makes toString throw before the
            // request is built.
            for(Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); stringbuilder.append((new StringBuilder(String.valueOf(s))).append("=").append(map.get(s).toString()).append("\r\n").toString()))
                s = iterator.next();

            VOQuick_Weixin voquick_weixin = new VOQuick_Weixin();
            voquick_weixin.union_type = "1";
            // A key missing from the map is sent as an empty string.
            voquick_weixin.city = readField(map, "city");
            voquick_weixin.sex = readField(map, "sex");
            voquick_weixin.province = readField(map, "province");
            voquick_weixin.country = readField(map, "country");
            // The map's nickname is sent as username and openid as open_id.
            voquick_weixin.username = readField(map, "nickname");
            voquick_weixin.open_id = readField(map, "openid");
            voquick_weixin.unionid = readField(map, "unionid");
            voquick_weixin.headimgurl = readField(map, "headimgurl");
            // Falls back to a fixed string when nothing is stored under user.user_ip.
            voquick_weixin.user_ip = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(wrapper.activity), "user.user_ip", "\u3010Android\u3011");
            voquick_weixin.register_plat = "Android";
            voquick_weixin.uuid = DeviceUtil.getUuid(wrapper.activity);
            voquick_weixin.register_channel = ExiugeUtil.getMetaData(wrapper.activity, "UMENG_CHANNEL");
            voquick_weixin.invitation_code = "";
            // initModelNoUid runs after every field is set and before Gson serializes the object.
            voquick_weixin.initModelNoUid(wrapper.activity);
            String s1 = (new Gson()).toJson(voquick_weixin);
            try
            {
                ApiClient.getInstance(wrapper.activity).sendRequest(HttpRequest.UniteLogin, s1, new WeixinLoginResponseHandler(this));
                // Returning skips the catch path; WeixinLoginResponseHandler closes the dialog
                // later.
                return;
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                wrapper.activity.dismissLoadingDialog();
                unsupportedencodingexception.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        Toast.makeText(wrapper.activity, "\u83B7\u53D6\u5E73\u53F0\u6570\u636E\u5F00\u59CB...", Toast.LENGTH_SHORT).show();
    }
}
