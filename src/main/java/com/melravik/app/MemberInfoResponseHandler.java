/*
 * Handles a member-info reply for Activity_Member. On resultCode "200" it parses "data" into
 * memberCenter and toasts the reply's resultMessage. It then posts MemberInfoRefreshRunnable to
 * the UI thread to redraw the award. Other codes toast resultMessage instead. Every path,
 * including transport failure and plain success, dismisses the loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOMemberCenter;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MemberInfoResponseHandler extends JsonResponseHandler {
    final Activity_Member member;

    MemberInfoResponseHandler(Activity_Member member) {
        this.member = member;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            member.dismissLoadingDialog();
            try {

                String data = response.get("data").toString();
                // The message is read from the raw JSON rather than from base, and it is shown
                // even on success.
                String resultMessage = response.get("resultMessage").toString();
                member.memberCenter = new Gson().fromJson(data, VOMemberCenter.class);

                ToastUtil.show(member.context, resultMessage);

                // memberCenter is assigned before the runnable is posted, so showAward reads the
                // new data.
                member.runOnUiThread(new MemberInfoRefreshRunnable(this));
            } catch (JSONException e) {
                e.printStackTrace();
                member.dismissLoadingDialog();
            }
        } else {
            member.showToast(base.resultMessage);
            member.dismissLoadingDialog();
        }

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        member.dismissLoadingDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        member.dismissLoadingDialog();
    }

}
