/*
 * Posted by ParseFailureTask when its error body fails to parse; calls onFailure with that
 * JSONException in place of the original throwable and with a null JSONObject.
 */
package com.melravik.app.net;

import org.json.JSONException;
import org.json.JSONObject;

class DispatchJsonErrorRunnable implements Runnable {
    final ParseFailureTask task;
    final JSONException error;

    DispatchJsonErrorRunnable(ParseFailureTask task, JSONException ex) {
        this.task = task;
        error = ex;
    }

    @Override
    public void run() {
        task.handler.onFailure(task.statusCode, task.headers, error, (JSONObject) null);
    }
}
