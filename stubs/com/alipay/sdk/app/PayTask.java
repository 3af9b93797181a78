// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), written from the app's caller pay.AlipayPayer.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays a signed order string. No payment service is reachable here: the answer is "cancelled"
 * (resultStatus 6001) unless a test called setNextPaid(true), which makes the next one 9000.
 */
public class PayTask {
	private static boolean nextPaid;

	public PayTask(Activity activity) {
	}

	/** Test hook: the next payment is answered as paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	/** Blocks like the SDK (call it off the main thread) and returns the result string. */
	public String pay(String payInfo) {
		boolean paid = nextPaid;
		nextPaid = false;
		if (paid) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
