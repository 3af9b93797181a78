/*
 * Runnable that parses an error reply body through the handler's parseResponse, then posts the
 * outcome through postRunnable. It posts a DispatchFailureRunnable with the parsed value, or a
 * DispatchJsonErrorRunnable if parsing throws. Its fields carry the status code, headers and
 * original throwable that those runnables read.
 */
package com.melravik.app.net;

import org.apache.http.Header;
import org.json.JSONException;

class ParseFailureTask implements Runnable {
    final Header[] headers;
    final JsonResponseHandler handler;
    final byte[] responseBody;
    final int statusCode;
    final Throwable throwable;

    ParseFailureTask(JsonResponseHandler handler, byte[] responseBody, int statusCode,
                     Header[] headers, Throwable throwable) {
        this.handler = handler;
        this.responseBody = responseBody;
        this.statusCode = statusCode;
        this.headers = headers;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            Object jsonResponse = handler.parseResponse(responseBody);
            handler.postRunnable(new DispatchFailureRunnable(this, jsonResponse));
        } catch (JSONException ex) {
            handler.postRunnable(new DispatchJsonErrorRunnable(this, ex));
        }
    }
}
