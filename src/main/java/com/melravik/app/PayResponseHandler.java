/*
 * Reacts to a status reply on the pay screen. A "200" result calls onPayComplete, and "500" logs
 * the user out with the server message. Any other code, and both failure callbacks, call
 * pollPayResult. Unlike the other handlers in this package, it extends the library's
 * JsonHttpResponseHandler directly.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valvilor.common.AppHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class PayResponseHandler extends JsonHttpResponseHandler {
    final Activity_Pay activity;

    PayResponseHandler(Activity_Pay activity) {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject baseResponse) {
        VOBase vo = new Gson().fromJson(baseResponse.toString(),
                VOBase.class);
        if (vo.resultCode.equals("200")) {
            activity.onPayComplete();
        } else if (vo.resultCode.equals("500")) {
            try {
                // Exceptions from logout are swallowed, so the callback still reaches
                // super.onSuccess.
                if (activity != null)
                    AppHelper.logout(activity, vo.resultMessage);
            } catch (Exception e) {
            }
        } else {
            activity.pollPayResult();
        }

        super.onSuccess(statusCode, headers, baseResponse);
    }

    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // A plain-text success body is not interpreted; only the loading dialog is closed.
        activity.dismissLoadingDialog();
    }

    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString,
                throwable);
        activity.pollPayResult();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.pollPayResult();
    }
}
