/*
 * Handles the server reply to a coupon check for Activity_AddPrice and writes the results straight
 * into that activity's fields and views. On a JSON body whose resultCode is "200" it parses the
 * "data" object into activity.coupon, shows the discount text and recomputes minusAmount and the
 * total. Any other code shows the server's resultMessage as a toast and in couponErrorText. The
 * JSON success, string success and failure callbacks all dismiss the activity's loading dialog.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOCoupon;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CouponResponseHandler extends JsonResponseHandler {
    private final Activity_AddPrice activity;

    CouponResponseHandler(Activity_AddPrice activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error(Activity_AddPrice.TAG3, "response=" + response.toString());

        Gson gson = new Gson();
        // The envelope is read twice: once through Gson into VOBase for resultCode and
        // resultMessage, and again below from the raw JSONObject for the "data" payload.
        VOBase base = gson.fromJson(response.toString(), VOBase.class);

        if (base.resultCode.equals("200")) {
            try {

                Object resultValue;
                // JSONObject.get throws JSONException when there is no "data" key; the catch below
                // logs it, leaves coupon and the totals unchanged, and the dialog is still
                // dismissed afterwards.
                resultValue = response.get("data");

                String result = resultValue.toString();
                gson = new Gson();

                activity.coupon = gson.fromJson(result, VOCoupon.class);

                activity.couponErrorText.setVisibility(View.VISIBLE);
                activity.couponErrorText.setText("恭喜你，你的优惠卷能使用,具体优惠" + activity.coupon.content);

                // coupon.content serves both as display text here and as an integer amount in the
                // subtraction below.
                activity.minusText.setText("优惠￥：" + activity.coupon.content);
                // Both the fee input and the coupon content are read as integers; other text leaves
                // the total as it was. Example: fee 10 and content 5 show 5.0; the total does not
                // go below 0.
                activity.minusAmount = Math.max(0, Integer.parseInt(activity.feeInput.getText().toString()) - Integer.parseInt(activity.coupon.content));
                activity.totalPriceText.setText(activity.minusAmount + "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }

        } else {
            activity.showToast(base.resultMessage);
            activity.couponErrorText.setVisibility(View.VISIBLE);
            activity.couponErrorText.setText(base.resultMessage);
        }

        // Runs after either resultCode branch and after a caught exception.
        activity.dismissLoadingDialog();

        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onProgress(int cur, int total) {
        LogUtil.warn(Activity_AddPrice.TAG3, cur + "/" + total);
        super.onProgress(cur, total);
    }

    /**
     * Failure and plain-string replies skip all coupon handling and only close the dialog before
     * the base class runs.
     */
    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        activity.dismissLoadingDialog();
        super.onFailure(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        activity.dismissLoadingDialog();
        super.onSuccess(arg0, arg1, arg2);
    }

}
