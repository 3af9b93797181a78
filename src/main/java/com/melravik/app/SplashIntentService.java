/*
 * Start-up service that sends the splash-time network requests and reports results as broadcasts.
 * onStartCommand posts SplashInitRunnable to the main looper. Each load or request method sends
 * one ApiClient request with its own response handler, and the broadcast methods send fixed action
 * strings. onHandleIntent only logs, so the queued intent carries no work.
 */
package com.melravik.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VONews;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class SplashIntentService extends IntentService {
	int interval = 10000000;

	static final String TAG = SplashIntentService.class.getName();

	public SplashIntentService() {
		super("SplashIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogUtil.warn(TAG, "onHandleIntent");
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// The Handler is on getMainLooper(), so SplashInitRunnable runs on the main thread rather
		// than on the worker thread.
		new Handler(this.getMainLooper()).post(new SplashInitRunnable(this));
		return super.onStartCommand(intent, flags, startId);
	}

	public void loadMemberInfo(Context context) {
		// The same millisecond timestamp is sent and passed to ViewUtils.getAuthSign, so the token
		// and timestamp in the body belong together.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String token = ViewUtils.getAuthSign(timestamp);
		String auth_key = PrefsUtil.getPrefString(SplashIntentService.this,
				"user.auth_key");
		SharedPreferences sp = PrefsUtil.getDefaultPrefs(this);
		// A missing uid is sent as an empty string.
		String uid = PrefsUtil.getStringWithDefault(sp,
				"user.uid", "");
		// 参数 是token= 和 timestamp、auth_key、uid
		String content = ViewUtils.buildJson(Pair.create("token", token),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", auth_key), Pair.create("uid", uid));
		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext()).sendRequest(
							HttpRequest.GET_MEMBERINFO_BYID, content,
							new UserInfoResponseHandler3(this, context));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void loadNewestJiexiao() {
		VOBase model = new VOBase();
		// Page 1 with maxShowPage 3 is requested; Gson serializes the model only after
		// initModelNoUid has run on it.
		model.currentPage = "1";
		model.maxShowPage = "3";
		model.initModelNoUid(BaseApplication.getInstance()
				.getApplicationContext());
		String jsonString = new Gson().toJson(model);
		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext()).sendRequest(
							HttpRequest.GET_NEWEST_JIEXIAO, jsonString,
							new ProductResponseHandler(this));
		} catch (UnsupportedEncodingException e) {

		}
	}

	final void loadShopList(int finishTypeId, int order) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Fixed query: page 1, 20 items, cateId "0" and an empty title, sorted by the given order.
		String content = ViewUtils.buildJson(
				Pair.create("order", String.valueOf(order)),
				Pair.create("maxShowPage", "20"),
				Pair.create("currentPage", "1"),
				Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("cateId", "0"), Pair.create("title", ""));
		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext()).sendRequest(
							HttpRequest.GET_SHOP_LIST, content,
							new ProductListResponseHandler2(this));
		} catch (UnsupportedEncodingException e) {

		}
	}

	final void requestAppStart() {
		VONews params = new VONews();
		params.initModelNoUid(this);
		Gson gson = new Gson();
		String data = gson.toJson(params);
		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext()).sendRequest(
							HttpRequest.APP_START, data,
							new ConfigResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void broadcastAppStartSuccess(String data) {
		// The raw app-start response goes in the extra "appstart.response" for receivers of this
		// action.
		Intent intent = new Intent("com.melravik.broadcast.appstart.success");
		Bundle bundle = new Bundle();
		bundle.putString("appstart.response", data);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	public void broadcastShopListSuccess() {
		Intent intent = new Intent("com.melravik.broadcast.shoplist.success");
		sendBroadcast(intent);
	}

	public void broadcast3JiexiaoSuccess(int flag) {
		Intent intent = new Intent("com.melravik.broadcast.3jiexiao.success");
		sendBroadcast(intent);
	}

	public static int findMinimum(List<Integer> numbers) {
		// Sorts the values as Objects and returns the first one; for example, [7, 3, 9] sorts to
		// [3, 7, 9] and returns 3. The value goes through a String on the way back. On an empty
		// list, arr[0] throws ArrayIndexOutOfBoundsException.
		Object arr[] = numbers.toArray();
		java.util.Arrays.sort(arr);
		return Integer.valueOf(String.valueOf(arr[0]));
	}
}
