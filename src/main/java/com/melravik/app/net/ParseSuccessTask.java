/*
 * Runnable that parses a success reply body through the handler's parseResponse and posts the
 * result with postRunnable. The result goes as a DispatchSuccessRunnable, or as a
 * DispatchParseErrorRunnable when parsing throws a JSONException; those runnables read its status
 * code and headers.
 */
package com.melravik.app.net;

import org.apache.http.Header;
import org.json.JSONException;

class ParseSuccessTask implements Runnable {
    final Header[] headers;
    final JsonResponseHandler handler;
    final byte[] responseBody;
    final int statusCode;

    ParseSuccessTask(JsonResponseHandler handler, byte[] responseBody, int statusCode,
                     Header[] headers) {
        this.handler = handler;
        this.responseBody = responseBody;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            Object jsonResponse = handler.parseResponse(responseBody);
            handler.postRunnable(new DispatchSuccessRunnable(this, jsonResponse));
        } catch (JSONException ex) {
            handler.postRunnable(new DispatchParseErrorRunnable(this, ex));
        }
    }
}
