/*
 * Sends API calls and uploads through one static AsyncHttpClient that every caller shares.
 */
package com.melravik.app.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melravik.app.config.AppConfig;

import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * 网络传输：接口请求以 JSON 正文 POST 到 AppConfig.SERVER_URL + 接口路径，文件以 multipart 上传。
 */
public class ImageUploader {

    /**
     * Shared, so release cancels requests started by any screen, not only the caller's.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void send(Context context, String action, String params,
                            AsyncHttpResponseHandler handler) throws UnsupportedEncodingException {
        // A null params string becomes an empty UTF-8 body.
        StringEntity entity = new StringEntity(params == null ? "" : params, "UTF-8");
        client.post(context, AppConfig.SERVER_URL + action, entity,
                "application/json; charset=UTF-8", handler);
    }

    /**
     * Takes a full URL, unlike send, which prefixes SERVER_URL.
     */
    public static void upload(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    public static void release() {
        // Passing true also interrupts requests already running.
        client.cancelAllRequests(true);
    }
}
