/*
 * Handles the reply to a feedback submission: result code 200 finishes the feedback activity and
 * starts the confirmation screen. The JSON, string and failure callbacks each dismiss the loading
 * dialog before passing on to the base handler.
 */
package com.melravik.app;

import android.content.Intent;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FeedBackResponseHandler extends JsonResponseHandler {
    final Activity_FeedBack detail;

    FeedBackResponseHandler(Activity_FeedBack detail) {
        this.detail = detail;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        // Gson re-parses the JSONObject's string form into VOBase to read resultCode.
        VOBase base = gson.fromJson(response + "", VOBase.class);
        if (base.resultCode.equals("200")) {
            // Because the form activity is finished, going back from the confirmation screen does
            // not return to it.
            detail.finish();
            detail.startActivity(new Intent(detail, Activity_FeedBack_OK.class));
        } else {
            try {
                String strData = response.get("data") + "";
                VOUser2 user = gson.fromJson(strData, VOUser2.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs for both result codes, so the dialog closes whether or not the submission was
        // accepted.
        detail.dismissLoadingDialog();

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        detail.dismissLoadingDialog();

        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        detail.dismissLoadingDialog();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        detail.dismissLoadingDialog();

        super.onProgress(bytesWritten, totalSize);
    }
}
