/*
 * Sends app requests and runs a location lookup. sendRequest takes an HttpRequest constant and
 * passes its cmd path and the params to ImageUploader.send, wrapping the caller's
 * JsonResponseHandler in an ApiResponseHandler. The listener variant adapts that handler to
 * HttpResponseListener. getMemberGoucode and getAliPayStatus call ImageUploader.send directly with
 * the caller's handler, so they skip ApiResponseHandler. getNetworkLocationInfo is a separate
 * blocking HTTP fetch that builds a label from the page text, and getInstance hands out one shared
 * instance.
 */
package com.melravik.app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络数据业务类
 */
public class ApiClient {

    /**
     * Shared instance for getInstance, kept in a static field once the first call creates it.
     */
    private static ApiClient instance = null;

    public RequestQueue requestQueue;

    /**
     * Passed to ImageUploader.send, and read by ApiResponseHandler when it logs out on a "500"
     * reply.
     */
    public Context context;
    public String responseFormat = "json";// json or xml

    private final String className = ApiClient.class.getName();

    /**
     * 构造函数，初始化网络请求队列
     *
     * @param context
     */
    public ApiClient(Context context) {
        this.context = context;

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context);
        }
    }

    /**
     * 获取ApiClient实例
     *
     * @param context
     * @return
     */
    public static ApiClient getInstance(Context context) {
        // The context from the first call is kept; later calls return the same object whatever
        // context they pass.
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * 发送网络请求
     *
     * @param api      请求类型
     * @param params   请求参数
     * @param callback 接受回应的回调函数
     * @throws UnsupportedEncodingException
     */
    public void sendRequest(HttpRequest api, String params, final JsonResponseHandler callback)
            throws UnsupportedEncodingException {
        // The constant's cmd, such as "member/login" for Login, is the action name handed to
        // ImageUploader.send.
        String actionName = api.cmd;

        // With ApiResponseHandler between the transport and the callback, each JSON object reply
        // from this method passes its resultCode check first.
        ImageUploader.send(context, actionName, params, new ApiResponseHandler(this, callback));
    }

    /**
     * Reply callback for sendRequest(api, params, listener): the reply object, or a failure's
     * status code and message.
     */
    public interface HttpResponseListener {
        void onSuccess(JSONObject json);

        void onFailure(int errorCode, String errorMessage);
    }

    /**
     * Same as sendRequest with a JsonResponseHandler (so "500" logs out), with the reply handed
     * to the listener.
     */
    public void sendRequest(HttpRequest api, String params, final HttpResponseListener listener)
            throws UnsupportedEncodingException {
        // Adapts the listener to a JsonResponseHandler so that replies go through the same
        // ApiResponseHandler path.
        sendRequest(api, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Falls back to a fixed message when there is no throwable or it has no message,
                // so the listener gets a non-null string.
                listener.onFailure(statusCode, throwable == null || throwable.getMessage() == null
                        ? "网络请求失败" : throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The text body is dropped and the failure is routed to the JSONObject overload
                // above, so the listener sees only the status code and the throwable's message.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    public void getMemberGoucode(String params, final JsonHttpResponseHandler callback)
            throws UnsupportedEncodingException {
        // The caller's handler is passed straight to ImageUploader.send, so the "500" logout check
        // in ApiResponseHandler does not apply here.
        ImageUploader.send(context, "member/getMemberGoucode", params, callback);
    }

    /**
     * 支付宝状态
     *
     * @param params
     * @param jsonHttpResponseHandler
     * @throws UnsupportedEncodingException
     */
    public void getAliPayStatus(String params, JsonHttpResponseHandler jsonHttpResponseHandler)
            throws UnsupportedEncodingException {

        // Also bypasses ApiResponseHandler; the path is the same one HttpRequest.GET_NEW_ZHIFU
        // holds.
        ImageUploader.send(context, "shop/getAliPayStatus", params,
                jsonHttpResponseHandler);


    }

    /**
     * 获取网络所在地的位置信息
     */
    public String getNetworkLocationInfo() {
        // Blocks on an HTTP connection, so on Android it must run off the main thread. A non-200
        // reply or any exception ends in the bare "【Android】" prefix.
        URL infoUrl = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            infoUrl = new URL("http://www.1356789.com");
            connection = (HttpURLConnection) infoUrl.openConnection();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = connection.getInputStream();
                // 解析
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inStream, "gb2312"));
                StringBuilder respString = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    respString.append(line + "\n");
                }
                inStream.close();
                System.out.println("net-result----->" + respString);
                String source = respString.toString();
                // Once all spaces are removed, a "<a href" in the page appears as "<ahref", the
                // end marker searched for below.
                source = source.replace(" ", "");
                // The first dotted quad anywhere in the page is taken as the IP; it is empty if
                // none is found.
                String ip = extractIp(source);

                // Takes the text after the three-character marker "来自：" up to one character before
                // "<ahref". If "<ahref" is missing, the end index is -2 and substring throws; the
                // catch below turns that into the bare prefix.
                String s2 = source.substring(
                        source.indexOf("来自：") + 3,
                        source.indexOf("<ahref") - 1);
                // Any place text longer than 20 characters is replaced with a fixed label.
                s2 = s2.length() > 20 ? "未知地点" : s2;

                return "【Android】"
                        + s2.replaceAll(" 电信", "").replaceAll("电信", "").replaceAll(" 移动", "")
                        .replaceAll("移动", "").replaceAll(" 联通", "").replaceAll("联通", "")
                        + "," + ip;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This broad catch also takes the substring range error above, so parse failures end
            // in the fallback return.
            e.printStackTrace();
        } finally {
            // Runs on every path, including those that threw before the close inside the try.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return "【Android】";
    }

    /**
     * 正则匹配字符串中包含 IP
     */
    private String extractIp(String content) {
        String IP = "";
        String reg = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        Pattern p = Pattern.compile(reg);
        Matcher matcher = p.matcher(content);
        if (matcher.find()) {
            IP = matcher.group();
        }
        return IP;
    }

}
