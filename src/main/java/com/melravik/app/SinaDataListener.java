/*
 * Turns the Sina profile map into a VOQuick_Weixin request with union_type "3" and posts it as a
 * UniteLogin call, whose reply goes to SinaLoginResponseHandler. The request is sent only for a
 * status of 200 with a non-null map. Otherwise, or when encoding the request fails, the loading
 * dialog is closed here. Device, channel and stored IP values are added before the request is
 * serialized with Gson.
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

class SinaDataListener implements SocializeListeners.UMDataListener {

    final SinaAuthListener parent;

    SinaDataListener(SinaAuthListener sinaauthlistener) {
        parent = sinaauthlistener;
    }

    @Override
    public void onComplete(int i, Map<String, Object> map)
    {
        if(i == 200 && map != null)
        {
            StringBuilder stringbuilder = new StringBuilder();
            String s;
            // Builds one key=value line per map entry; a null value makes toString throw before
            // the request is built.
            for(Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); stringbuilder.append((new StringBuilder(String.valueOf(s))).append("=").append(map.get(s).toString()).append("\r\n").toString()))
                s = iterator.next();

            VOQuick_Weixin voquick_weixin = new VOQuick_Weixin();
            // "3" is the union_type this class sends; WeixinDataListener sends "1" in the same
            // request type.
            voquick_weixin.union_type = "3";
            // Only location, screen_name, uid and profile_image_url are read; a missing one is sent
            // as an empty string. The other profile fields are sent as empty strings.
            voquick_weixin.city = readField(map, "location");
            voquick_weixin.sex = "";
            voquick_weixin.province = "";
            voquick_weixin.country = "";
            voquick_weixin.username = readField(map, "screen_name");
            voquick_weixin.open_id = readField(map, "uid");
            voquick_weixin.unionid = "";
            voquick_weixin.headimgurl = readField(map, "profile_image_url");
            // user_ip falls back to a fixed string when nothing is stored under user.user_ip.
            voquick_weixin.user_ip = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(parent.activity), "user.user_ip", "\u3010Android\u3011");
            voquick_weixin.register_plat = "Android";
            voquick_weixin.uuid = DeviceUtil.getUuid(parent.activity);
            // register_channel comes from the UMENG_CHANNEL meta-data entry, read through
            // ExiugeUtil.
            voquick_weixin.register_channel = ExiugeUtil.getMetaData(parent.activity, "UMENG_CHANNEL");
            voquick_weixin.invitation_code = "";
            // initModelNoUid runs after every field is set and before serialization, so whatever
            // it fills in is part of the JSON.
            voquick_weixin.initModelNoUid(parent.activity);
            String s1 = (new Gson()).toJson(voquick_weixin);
            try
            {
                ApiClient.getInstance(parent.activity).sendRequest(HttpRequest.UniteLogin, s1, new SinaLoginResponseHandler(this));
                // Returning here keeps the dialog open until SinaLoginResponseHandler closes it.
                return;
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                parent.activity.dismissLoadingDialog();
                unsupportedencodingexception.printStackTrace();
            }
        }
        else
        {
            parent.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onStart()
    {
        Toast.makeText(parent.activity, "\u83B7\u53D6\u5E73\u53F0\u6570\u636E\u5F00\u59CB...", Toast.LENGTH_SHORT).show();
    }
}
