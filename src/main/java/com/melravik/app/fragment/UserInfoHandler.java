package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.BaseApplication;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends JsonResponseHandler {
    final Activity_Tab4.IndexFragment fragment;

    UserInfoHandler(Activity_Tab4.IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // 请求serve端成功
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase serverresult = new Gson().fromJson(response.toString(), VOBase.class);
        // resultCode is compared as a string, so a body that lacks it leaves the field null and
        // throws here.
        if (serverresult.resultCode.equals("200")) {
            try {
                String userbody = response.get("data").toString();
                fragment.duobaobiUser = new Gson().fromJson(userbody, VOUser.class);
                // These writes use fragment.getActivity(), which returns null once the fragment is
                // detached, so the response is expected while the fragment is still attached.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.username", fragment.duobaobiUser.username);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.mobile", fragment.duobaobiUser.mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.grade_img", fragment.duobaobiUser.grade_img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.money", fragment.duobaobiUser.money);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.score", fragment.duobaobiUser.score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.img", fragment.duobaobiUser.img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.qianming", fragment.duobaobiUser.qianming);

                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.img", fragment.duobaobiUser.img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.first_recharge", fragment.duobaobiUser.first_recharge);
                // These two keys go through the application context rather than the activity, but
                // still into the default preferences.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(BaseApplication.getInstance().getAppContext()),
                        "user.canshare", fragment.duobaobiUser.canshare);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(BaseApplication.getInstance().getAppContext()),
                        "user.is_up_flag", fragment.duobaobiUser.is_up_flag);

                // The view is refreshed only after every preference write has been issued.
                fragment.showUserInfo();
                // A get_score of "1" shows the red dot and any other value hides it. A null
                // get_score throws before the login layout is shown.
                fragment.scoreRedDot.setVisibility(fragment.duobaobiUser.get_score.equals("1") ? View.VISIBLE : View.GONE);
                fragment.noLoginText.setVisibility(View.GONE);
                fragment.loginLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // A missing data field is only logged, so the views and the stored preferences
                // stay as they were.
                e.printStackTrace();
            }
        } else {
            fragment.showToast(serverresult.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers,
                          String responseBody, Throwable error) {
        // Unlike onJsonFailure, this override hides no loading view and shows no toast. It only
        // delegates.
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    // 请求serve端失败
    public void onJsonFailure(int statusCode,
                              org.apache.http.Header[] headers, Throwable throwable,
                              JSONObject obj) {
        // The loading view is hidden before the toast, so the user is not left with a spinner
        // after the network error.
        fragment.hideLoading();
        fragment.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, obj);
    }
}
