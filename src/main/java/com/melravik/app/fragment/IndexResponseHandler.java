/*
 * JSON callback for the app-start request. On success it passes the response to
 * handleAppStartResponse and hides the loading view. On either failure overload it prints the
 * error, hides loading, stops refreshing and shows the network error, and then calls the matching
 * base method.
 */
package com.melravik.app.fragment;

import org.apache.http.Header;
import org.json.JSONObject;

import com.melravik.app.net.JsonResponseHandler;

class IndexResponseHandler extends JsonResponseHandler {
    final Activity_Tab1.IndexFragment fragment;

    IndexResponseHandler(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable e) {

        System.out.println("执行了失败2的方法");
        e.printStackTrace();
        super.onFailure(i, headers, s, e);
        fragment.dismissLoading();
        fragment.stopRefreshing();
        fragment.showNetworkError();
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable e, JSONObject response) {
        System.out.println("执行了失败1的方法");
        e.printStackTrace();
        fragment.dismissLoading();
        fragment.stopRefreshing();
        fragment.showNetworkError();
        super.onFailure(i, headers, e, response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        System.out.println("执行了成功2的方法");
        // Only the JSONObject success overload is overridden, so a plain-string success goes to
        // the base handler alone and leaves loading visible.
        fragment.handleAppStartResponse(response);
        fragment.dismissLoading();
        super.onSuccess(i, headers, response);
    }
}
