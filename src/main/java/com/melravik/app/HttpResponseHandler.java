package com.melravik.app;

import com.melravik.app.net.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reply handler that hands the reply to the screen it was made for: onSuccess(screen, reply) or
 * onFailure(screen), then onFinish(screen).
 */
public abstract class HttpResponseHandler<T> extends JsonResponseHandler {

	final T context;

	public HttpResponseHandler(T context) {
		this.context = context;
	}

	public abstract void onSuccess(T context, JSONObject response);

	public void onFailure(T context) {
	}

	public void onFinish(T context) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		onSuccess(context, response);
		onFinish(context);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onFailure(context);
		onFinish(context);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		onFailure(context);
		onFinish(context);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(context);
		onFinish(context);
	}
}
