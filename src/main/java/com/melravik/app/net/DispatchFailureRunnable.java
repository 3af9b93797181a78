/*
 * Delivers a parsed error body to the handler after ParseFailureTask has posted it with
 * postRunnable. It picks the onFailure overload by the parsed value's type and passes on the
 * task's status code, headers and throwable.
 */
package com.melravik.app.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DispatchFailureRunnable implements Runnable {
    final ParseFailureTask task;
    final Object parsed;

    DispatchFailureRunnable(ParseFailureTask task, Object parsed) {
        this.task = task;
        this.parsed = parsed;
    }

    @Override
    public void run() {
        if (parsed instanceof JSONObject) {
            task.handler.onFailure(task.statusCode, task.headers, task.throwable,
                    (JSONObject) parsed);
        } else if (parsed instanceof JSONArray) {
            task.handler.onFailure(task.statusCode, task.headers, task.throwable,
                    (JSONArray) parsed);
        } else if (parsed instanceof String) {
            task.handler.onFailure(task.statusCode, task.headers, (String) parsed, task.throwable);
        } else {
            // Any other type becomes a JSONException naming its class, with a null JSONObject, in
            // place of the task's throwable.
            task.handler.onFailure(task.statusCode, task.headers, new JSONException(
                    "Unexpected response type " + parsed.getClass().getName()), (JSONObject) null);
        }
    }
}
