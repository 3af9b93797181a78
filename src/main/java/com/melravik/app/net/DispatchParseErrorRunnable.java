/*
 * Posted by ParseSuccessTask when a body on the success path fails to parse. It turns that reply
 * into an onFailure call with the JSONException and a null JSONObject.
 */
package com.melravik.app.net;

import org.json.JSONException;
import org.json.JSONObject;

class DispatchParseErrorRunnable implements Runnable {
    final ParseSuccessTask task;
    final JSONException error;

    DispatchParseErrorRunnable(ParseSuccessTask task, JSONException ex) {
        this.task = task;
        error = ex;
    }

    @Override
    public void run() {
        task.handler.onFailure(task.statusCode, task.headers, error, (JSONObject) null);
    }
}
