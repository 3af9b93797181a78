// Stand-in for the Allinpay (TongLian) payment SDK, obfuscated as com.a.a (its entry class, a_2), written from the app's callers.
package com.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Starts a card payment. No payment service is reachable here: the activity gets back, as the
 * result of request 1356, an unpaid answer unless a test called setNextPaid(true).
 */
public final class a_2 {
	private static final int REQUEST_CODE = 1356;
	private static boolean nextPaid;

	private a_2() {
	}

	/** Test hook: the next payment is answered as paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	/** Pays the order in orderJson; mode selects the server and is not used here. */
	public static void a(final Activity activity, String orderJson, String mode) {
		final boolean paid = nextPaid;
		nextPaid = false;
		final JSONObject answer = new JSONObject();
		try {
			if (paid) {
				JSONObject order = new JSONObject(orderJson);
				answer.put("allinpay_pay_res", "allinpay_pay_success");
				answer.put("payAmount", order.optString("orderAmount"));
				answer.put("payTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
				answer.put("payOrderId", order.optString("orderNo"));
			} else {
				answer.put("allinpay_pay_res", "allinpay_pay_cancel");
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent().putExtra("result", answer.toString());
				try {
					// The SDK answers through its own payment activity, which this stand-in does
					// not have, so the result goes straight to the caller's onActivityResult.
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, REQUEST_CODE, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
