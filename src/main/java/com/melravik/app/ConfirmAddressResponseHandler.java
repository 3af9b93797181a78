/*
 * Handles the server reply to confirming one address for Activity_UsualAddress. On resultCode
 * "200" it shows a toast, sends the activity's record-reload broadcast, and returns the chosen
 * MemberAddressInfo to the caller as a Serializable extra keyed by the class name before
 * finishing. A non-200 code is shown as a toast with its message, and the activity stays open.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.MemberAddressInfo;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调实现.
 */
class ConfirmAddressResponseHandler extends JsonResponseHandler {


    final Activity_UsualAddress activity;

    /**
     * Index into activity.addresses of the address being confirmed; it is looked up only after
     * success, so the list must still hold that entry when the reply arrives.
     */
    final int position;

    ConfirmAddressResponseHandler(Activity_UsualAddress activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {

                ToastUtil.show(activity.context, "确认地址成功");
                activity.sendZhongjiangRecordReloadBroadcast();
                // A reply without a data field throws here and lands in the catch after the
                // success toast and the broadcast have already run.
                String obj = response.get("data").toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Keyed by MemberAddressInfo's class name, so the receiving activity must read the
                // extra with that same key.
                bundle.putSerializable(MemberAddressInfo.class.getName(), activity.addresses.get(position));
                intent.putExtras(bundle);
                // setResult has to come before finish so the launching activity receives RESULT_OK
                // together with the address.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } catch (JSONException e) {
                ToastUtil.show(activity.context, "抱歉,确认地址失败");
                e.printStackTrace();
            }
        } else {
            activity.showToast("错误" + base.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

}
