/*
 * Loads one record for Activity_ShaiDanDetail. On resultCode "200" the data object is parsed into
 * VOShaiDanRecord and stored as the activity's shaiDanRecord. requestType then picks the screen
 * update: 0 calls fillDetail and 1 calls bindStats. Other result codes show the server message,
 * and a JSON failure shows a network-settings toast.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShaiDanRecordResponseHandler extends JsonResponseHandler {
    final Activity_ShaiDanDetail activity;
    /**
     * Set at construction; a value other than 0 or 1 stores the record without updating any view.
     */
    final int requestType;

    ShaiDanRecordResponseHandler(Activity_ShaiDanDetail activity, int type) {
        this.activity = activity;
        this.requestType = type;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("dev_shaidan_detail", "response=" + response.toString());
        VOBase volleyBase = new Gson().fromJson(response.toString(), VOBase.class);
        if (volleyBase.resultCode.equals("200")) {
            try {
                String m_JSONObject = response.get("data").toString();
                // The record is stored even when the activity is finishing, so later reads of
                // shaiDanRecord see the new data.
                this.activity.shaiDanRecord = new Gson().fromJson(m_JSONObject, VOShaiDanRecord.class);
                // 0 fills the whole detail view, 1 refreshes it
                if (this.requestType != 0) {
                    // Both branches check isFinishing so no view is touched after finish; for
                    // example, type 1 with a finishing activity only stores the record.
                    if (this.requestType == 1 && !this.activity.isFinishing()) {
                        this.activity.bindStats();
                    }
                } else if (!this.activity.isFinishing()) {
                    this.activity.fillDetail();
                }
            } catch (JSONException e) {
                // A missing data key is only printed, and the previous record stays in place.
                e.printStackTrace();
            }
        } else {
            this.activity.showToast(volleyBase.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        // The network-settings toast is shown before the base handler runs.
        this.activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, response);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress is logged under Activity_ShaiDanDetail, not under the dev_shaidan_detail tag
        // used for responses.
        LogUtil.warn("Activity_ShaiDanDetail", bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
