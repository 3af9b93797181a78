package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to posting a comment on the detail screen. A "200" result resets the comment
 * form and reloads the detail; any other reply unlocks the form for another try.
 */
class ShaiDanDetailCommentHandler extends JsonResponseHandler {
    final Activity_ShaiDanDetail activity;

    ShaiDanDetailCommentHandler(Activity_ShaiDanDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("Activity_ShaiDanDetail", "response=" + response.toString());
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        // Only resultCode "200" counts as success. Any other code shows the server's
        // resultMessage.
        if (baseResponse.resultCode.equals("200")) {
            try {
                activity.showToast("发表评论成功");
                activity.sendButton.setText("提交评论");
                // The send button stays disabled and the input is emptied, ready for the next
                // comment.
                activity.sendButton.setEnabled(false);
                activity.commentInput.setEnabled(true);
                activity.commentInput.setText("");
                activity.hideKeyboard();
                // The counts and the first comment page are reloaded so the new comment shows, then
                // the like/comment refresh broadcast goes out.
                activity.loadDetail(1);
                activity.onCommentSent();
            } catch (Exception e) {
                e.printStackTrace();
                activity.unlockSendBar();
            }
        } else {
            activity.showToast(baseResponse.resultMessage);
            activity.unlockSendBar();
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.unlockSendBar();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.unlockSendBar();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        LogUtil.warn("Activity_ShaiDanDetail", bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
