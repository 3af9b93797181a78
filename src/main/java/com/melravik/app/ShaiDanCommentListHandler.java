/*
 * Parses a comment-page reply, stores the page count on the detail activity and posts the parsed
 * list to the activity's handler with mode as the message code. Every path ends by clearing the
 * activity's loading flag, so another page can be requested.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOPingLun;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of a post's comments; mode becomes the message code for ShaiDanDetailHandler,
 * 0 replacing the comments and 1 appending.
 */
class ShaiDanCommentListHandler extends JsonResponseHandler {
    final Activity_ShaiDanDetail activity;
    final int mode;

    ShaiDanCommentListHandler(Activity_ShaiDanDetail activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Only resultCode "200" counts as data; any other code shows the server's resultMessage as a
     * toast and posts nothing.
     */
    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        if (baseResponse.resultCode.equals("200")) {
            try {
                activity.total = Integer.parseInt(baseResponse.totalPage);
                List<VOPingLun> list = new Gson().fromJson(response.get("data").toString(),
                        new TypeToken<List<VOPingLun>>() {}.getType());
                // The list goes to the activity's handler, so the comments are replaced or
                // appended there, not here.
                activity.handler.obtainMessage(mode, list).sendToTarget();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast(baseResponse.resultMessage);
        }
        // Cleared after both branches, and also when reading "data" throws JSONException, which is
        // only printed.
        activity.loading = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    /**
     * The base class does nothing on a plain-text failure, so clearing the flag is all this path
     * does.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.loading = false;
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        activity.loading = false;
        super.onJsonFailure(statusCode, headers, throwable, response);
    }
}
