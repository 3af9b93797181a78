/*
 * Delivers a parsed body to the handler after ParseSuccessTask posts it. JSON objects and arrays
 * go to the matching onSuccess, and anything else is reported as a failure.
 */
package com.melravik.app.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DispatchSuccessRunnable implements Runnable {
    final ParseSuccessTask task;
    final Object parsed;

    DispatchSuccessRunnable(ParseSuccessTask task, Object parsed) {
        this.task = task;
        this.parsed = parsed;
    }

    @Override
    public void run() {
        if (parsed instanceof JSONObject) {
            task.handler.onSuccess(task.statusCode, task.headers, (JSONObject) parsed);
        } else if (parsed instanceof JSONArray) {
            task.handler.onSuccess(task.statusCode, task.headers, (JSONArray) parsed);
        } else if (parsed instanceof String) {
            // Plain text on the success path counts as a failure; the raw string is kept and a
            // JSONException explains it.
            task.handler.onFailure(task.statusCode, task.headers, (String) parsed, new JSONException(
                    "Response cannot be parsed as JSON data"));
        } else {
            task.handler.onFailure(task.statusCode, task.headers, new JSONException(
                    "Unexpected response type " + parsed.getClass().getName()), (JSONObject) null);
        }
    }
}
