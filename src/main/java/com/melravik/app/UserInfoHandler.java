/*
 * Loads the member's info for the pay screen. On a "200" reply the "data" object is parsed as
 * VOUser, six of its fields are cached in the default preferences, and need_unionlogin_mobile is
 * copied to currentUser. The member's red packet is then written into activity.hongbao before
 * refreshHongbao and refreshPayView run. Other codes show the server message as a toast.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends JsonResponseHandler {
    final Activity_Pay activity;

    UserInfoHandler(Activity_Pay activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers,
                              JSONObject baseResponse) {
        VOBase vo = new Gson().fromJson(baseResponse.toString(),
                VOBase.class);
        if (vo.resultCode.equals("200")) {
            try {
                String jsonData = baseResponse.get("data").toString();
                // Gson reads the target type from UserTypeToken, a TypeToken subclass bound to
                // VOUser.
                VOUser voUser = new Gson().fromJson(jsonData,
                        new UserTypeToken(this).getType());
                if (voUser != null) {
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "user.uid",
                            voUser.uid);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "user.score",
                            voUser.score);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "user.money",
                            voUser.money);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity),
                            "user.member_hongbao_id",
                            voUser.member_hongbao_id);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity),
                            "user.hongbao_name", voUser.hongbao_name);
                    PrefsUtil.putPrefString(PrefsUtil
                                    .getDefaultPrefs(activity),
                            "user.hongbao_money", voUser.hongbao_money);
                    // PayCommitHandler later passes this flag on to Activity_BuyOK.
                    activity.currentUser.need_unionlogin_mobile = voUser.need_unionlogin_mobile;


                    // After this block hongbao is non-null, which the confirm and red-packet click
                    // listeners rely on when they read its money and _id.
                    if (activity.hongbao == null) {
                        activity.hongbao = new VOHongBaoResponse();
                    }

                    // Each value goes into two fields (member_hongbao_id and _id, hongbao_money
                    // and money, hongbao_name and title), because other code reads _id and money.
                    activity.hongbao.member_hongbao_id = voUser.member_hongbao_id;
                    activity.hongbao._id = voUser.member_hongbao_id;
                    activity.hongbao.hongbao_name = voUser.hongbao_name;
                    activity.hongbao.hongbao_money = voUser.hongbao_money;
                    activity.hongbao.money = voUser.hongbao_money;
                    activity.hongbao.title = voUser.hongbao_name;
                    activity.refreshHongbao();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // refreshPayView runs for every "200" reply, even when "data" was null or missing and
            // the catch ran.
            activity.refreshPayView();
        } else {
            activity.showToast("错误" + vo.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, baseResponse);
    }

    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

}
