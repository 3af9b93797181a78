/*
 * Handles the JSON reply for a page of records in Activity_MyCloudPayRecond. A "200" result sets
 * the page count and decodes "data" into VOProduct objects. It shows the empty view when none
 * arrive and posts the list from a new thread through CloudPayRecordListPoster. Any other code
 * toasts the server message and posts an empty list through CloudPayRecordEmptyPoster. Each
 * success and failure callback clears loading and dismisses the dialog; the raw-string success
 * shows the empty view, and the failure paths show the error view.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CloudPayRecordResponseHandler extends JsonResponseHandler {

    final Activity_MyCloudPayRecond activity;
    /**
     * Copied into msg.what by both posters, tagging every list this handler sends.
     */
    final int what;

    CloudPayRecordResponseHandler(Activity_MyCloudPayRecond activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        Gson gson = new Gson();
        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        // totalPage is parsed only after resultCode is checked, so error responses need not
        // carry integer text there.
        if (base.resultCode.equals("200")) {
            activity.totalPages = Integer.parseInt(base.totalPage);

            activity.dismissLoadingDialog();

            try {
                String data = response.get("data").toString();
                List<VOProduct> list = gson.fromJson(data,
                        new CloudPayRecordTypeToken(this).getType());
                // A JSON null and an empty array both show the empty view, but the list, null
                // included, is still posted below.
                if (list == null || list.size() == 0) {
                    activity.showEmpty();
                }
                new Thread(new CloudPayRecordListPoster(this, list)).start();
            } catch (JSONException e) {
                e.printStackTrace();
                // When "data" is missing, the error view is shown and no list is posted.
                activity.showError();
            }

        } else {
            activity.dismissLoadingDialog();
            activity.showToast(base.resultMessage);
            // Posts an empty list, so a failed result still sends the activity's handler a message
            // with no rows.
            new Thread(new CloudPayRecordEmptyPoster(this)).start();
        }

        activity.loading = false;
        activity.dismissLoadingDialog();

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        activity.loading = false;
        activity.showEmpty();
        activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        activity.loading = false;
        activity.dismissLoadingDialog();
        activity.showError();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject response) {
        activity.dismissLoadingDialog();
        // The toast asks the user to check their network settings.
        activity.showToast("请检查网络设置");
        activity.loading = false;
        // Ends the pull-to-refresh animation; among this handler's callbacks, only this failure
        // path does so.
        activity.refreshList.onRefreshComplete();
        activity.showError();
        super.onJsonFailure(statusCode, headers, throwable, response);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress does not change loading; it is cleared once the response has been handled.
        super.onProgress(bytesWritten, totalSize);
    }

}
