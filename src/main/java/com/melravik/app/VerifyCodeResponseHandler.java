/*
 * Handles the reply to a verification-code request for the mobile number in the given VOMobile. On
 * resultCode "200" it moves focus to the code field, shows the number the code went to and
 * disables the get-code button. It also starts the activity's countdown task, which runs at once
 * and then every second. Other codes show the server message, and every callback closes the
 * loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOMobile;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class VerifyCodeResponseHandler  extends JsonResponseHandler {

    final Activity_Regist activity;
    /**
     * The request body; its mobile number is put into the tip text after a successful send.
     */
    final VOMobile mobile;

    VerifyCodeResponseHandler(Activity_Regist activity2, VOMobile mobile2) {
        activity = activity2;
        mobile = mobile2;
    }

    @Override
    public void onFailure(int i, Header aheader[], String s, Throwable throwable)
    {
        activity.dismissLoadingDialog();
        super.onFailure(i, aheader, s, throwable);
    }

    @Override
    public void onJsonFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject)
    {
        activity.dismissLoadingDialog();
        activity.showToast("\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E");
        super.onJsonFailure(i, aheader, throwable, jsonobject);
    }

    @Override
    public void onJsonSuccess(int i, Header aheader[], JSONObject jsonobject)
    {
        VOBase vobase = (new Gson()).fromJson(jsonobject.toString(), VOBase.class);
        if(vobase.resultCode.equals("200"))
        {
            activity.dismissLoadingDialog();
            activity.showToast("\u9A8C\u8BC1\u7801\u53D1\u9001\u6210\u529F");
            // Focusability is enabled before focus is requested, so the code field can take focus
            // even if it was not focusable.
            activity.codeEdit.setFocusable(true);
            activity.codeEdit.setFocusableInTouchMode(true);
            activity.codeEdit.requestFocus();
            activity.codeEdit.requestFocusFromTouch();
            activity.tipText.setText((new StringBuilder("\u9A8C\u8BC1\u7801\u5DF2\u53D1\u9001\u81F3")).append(mobile.mobile).toString());
            activity.getCodeButton.setEnabled(false);
            // A delay of 0 ms and a period of 1000 ms run countdownTask immediately and then once
            // per second.
            activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
        } else
        {
            activity.dismissLoadingDialog();
            activity.showToast(vobase.resultMessage);
        }
        activity.dismissLoadingDialog();
        super.onJsonSuccess(i, aheader, jsonobject);
    }

    @Override
    public void onProgress(int i, int j)
    {
        // Any progress update closes the dialog, so it can close before the reply is handled.
        activity.dismissLoadingDialog();
        super.onProgress(i, j);
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s)
    {
        activity.dismissLoadingDialog();
        super.onSuccess(i, aheader, s);
    }
}
