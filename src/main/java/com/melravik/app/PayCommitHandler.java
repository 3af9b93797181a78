/*
 * Handles the reply to committing an order from the pay screen. A "200" code clears the chosen red
 * packet, opens Activity_BuyOK with the parsed commit result and counts, broadcasts the
 * product-paid action and closes the screen. Any other code shows the server message as a toast,
 * with HTML stripped. Network and JSON failures close the loading dialog and show an error toast.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.melravik.app.model.VOPayResponse;
import com.melravik.app.model.VoCommit;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayCommitHandler extends JsonResponseHandler {
    final Activity_Pay activity;

    PayCommitHandler(Activity_Pay activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject baseResponse) {
        if (activity == null)
            return;

        VOPayResponse vo = new Gson().fromJson(baseResponse.toString(), VOPayResponse.class);
        if (vo.resultCode.equals("200")) {
            try {
                activity.dismissLoadingDialog();
                // The red packet is cleared as soon as the server accepts the order.
                activity.hongbao = null;

                if (activity.productDetail == null)
                    activity.startBackgroundTask();

                // The value is discarded; the call only makes a missing "data" key throw
                // JSONException, which skips the success screen and goes to the catch.
                baseResponse.get("data").toString();
                // VoCommit is filled from the whole response, not from "data", and is passed on as
                // a Serializable keyed by its class name.
                VoCommit addressList = new Gson().fromJson(baseResponse.toString(), VoCommit.class);
                Intent intent = new Intent(activity, Activity_BuyOK.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(VoCommit.class.getName(), addressList);
                intent.putExtras(bundle);
                intent.putExtra("total_count", vo.total_shop_num);
                intent.putExtra("need_unionlogin_mobile", activity.currentUser.need_unionlogin_mobile);
                intent.putExtra("total_renci", vo.total_renci);
                // Only a source of exactly "web" adds from=1; a null or empty source is caught by
                // isEmpty before equals is reached.
                if (!TextUtils.isEmpty(activity.fromSource) && activity.fromSource.equals("web")) {
                    intent.putExtra("from", "1");
                }
                activity.startActivity(intent);
                activity.finish();

                // 发送广播：商品支付成功
                Intent payOkIntent = new Intent("com.melravik.broadcast.prodcut_payOk");
                activity.sendBroadcast(payOkIntent);

                activity.finish();

            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissLoadingDialog();
            }
        } else {
            // resultMessage may hold HTML markup; Html.fromHtml turns it into plain text for the
            // toast.
            activity.showSimpleToast(Html.fromHtml(vo.resultMessage).toString());
        }

        activity.dismissLoadingDialog();
        super.onJsonSuccess(statusCode, headers, baseResponse);
    }

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        activity.dismissLoadingDialog();
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.dismissLoadingDialog();
        activity.showToast("错误" + throwable.getMessage());
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        activity.dismissLoadingDialog();
        // Any failure that comes with a JSON body is reported to the user as a network problem.
        activity.showToast("请检查网络设置...");
        throwable.printStackTrace();
        super.onJsonFailure(statusCode, headers, throwable, response);
    }

    public void onProgress(int progress, int max) {
        super.onProgress(progress, max);
    }
}
