/*
 * Adapts the library's JSON callbacks into a smaller set. JSON-object successes go to
 * onJsonSuccess, which by default forwards to onJsonResponse, and JSON failures go to
 * onJsonFailure. Array and plain-text successes and plain-text failures are dropped here, so
 * subclasses see them only by overriding those methods.
 */
package com.melravik.app.net;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络回调基类：JSON 对象应答交给 onJsonSuccess（再到 onJsonResponse），失败交给 onJsonFailure。
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    /**
     * Subclasses that keep a loading state must override this to clear it, as
     * ShaiDanCommentListHandler does.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Narrows both counts to int, so sizes past Integer.MAX_VALUE bytes wrap to negative
        // numbers.
        onProgress((int) bytesWritten, (int) totalSize);
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    /**
     * Subclasses overriding this must call super to keep onJsonResponse running.
     */
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        onJsonResponse(statusCode, headers, response);
    }

    public void onJsonResponse(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    /**
     * Both overrides only delegate to the library's behaviour.
     */
    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        return super.parseResponse(responseBody);
    }

    @Override
    protected void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }
}
