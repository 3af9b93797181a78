/*
 * Builds an Alipay order string, signs it with the merchant's RSA key and runs the SDK payment.
 * Signing happens on the caller's thread and can throw. Only the SDK call runs on a new thread,
 * whose result string is posted to the caller's handler.
 */
package com.melravik.app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.melravik.app.util.Base64Util;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：拼接订单信息、用商户私钥签名后交给支付宝，
 * 结果（what = 1，obj = 结果字符串）发回调用者的 handler。
 */
public class AlipayPayer {

	public static final int SDK_PAY_FLAG = 1;

	private final Activity activity;
	private final Handler handler;

	public AlipayPayer(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void pay(View v, String subject, String body, String price, String uid, String code,
			String partner, String seller, String rsaPrivate, String rsaPublic, String notifyUrl) throws Exception {
		String orderInfo = getOrderInfo(subject, body, price, uid, code, partner, seller, notifyUrl);
		// The signature covers the plain orderInfo, while the text sent carries the URL-encoded
		// signature.
		String sign = URLEncoder.encode(sign(orderInfo, rsaPrivate), "UTF-8");
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

		// PayTask.pay blocks until the user finishes in Alipay, so it must not run on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				// Sent with sendMessage, so the result is handled on the handler's own thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private String getOrderInfo(String subject, String body, String price, String uid, String code,
			String partner, String seller, String notifyUrl) {
		// Values are quoted without escaping, in a fixed key order; the signed string is exactly
		// this text.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(partner).append("\"");
		sb.append("&seller_id=\"").append(seller).append("\"");
		sb.append("&out_trade_no=\"").append(code).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(price).append("\"");
		sb.append("&notify_url=\"").append(notifyUrl).append("\"");
		sb.append("&extra_common_param=\"").append(uid).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		return sb.toString();
	}

	private String sign(String content, String rsaPrivate) throws Exception {
		// The key is Base64 text of a PKCS#8 private key; a malformed key throws here, and pay
		// propagates it before any thread starts.
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Util.decode(rsaPrivate.getBytes(), 0));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		// SHA1withRSA over the UTF-8 bytes, and the signature is returned as Base64 text.
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64Util.encode(signature.sign(), 2);
	}
}
