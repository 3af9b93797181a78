/*
 * Starts a 通联 payment as soon as the screen is created. startPayment sends the "money" extra to
 * the recharge-init endpoint. On a "200" result it parses the order from the response's data field
 * and passes the JSON built by PayJsonBuilder onward. The outcome arrives in onActivityResult
 * under request code 1356, where the "result" extra is parsed as JSON. Only an allinpay_pay_res of
 * allinpay_pay_success counts as success, and every other outcome shows a failure dialog.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOTLpay;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.net.JsonResponseHandler;

import org.apache.http.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
* 通联支付
*/

public class Activity_TongLian extends CommonActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tonglian);
		setupToolbar("通联支付");
		startPayment();//开始支付
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// resultCode is not checked. If the JSON fails to parse, pay_res stays null and the
			// failure message shows. pay_res is read before payAmount, payTime and payOrderId, so
			// a success value still counts even if those later reads throw.
			if (1356 == requestCode && data != null) {
				String pay_res = null;
				try {
					JSONObject json = new JSONObject(data.getExtras().getString("result"));
					pay_res = json.getString("allinpay_pay_res");
					json.getString("payAmount");
					json.getString("payTime");
					json.getString("payOrderId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (pay_res != null && pay_res.equals("allinpay_pay_success")) {// 支付成功
					showMessage("支付成功");
				} else {// 支付失败
					showMessage("支付失败");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	private void startPayment(){
		TLOrderRequest request = new TLOrderRequest();
		// The extra replaces the "0" default, so a missing extra leaves money null, and Gson's
		// default settings omit null fields from the JSON.
		request.money = getIntent().getStringExtra("money");
		request.initModelUid(this);
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.RECHARGETLSTEPINITRECHARGE,
					new Gson().toJson(request), new JsonResponseHandler() {
						@Override
						public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
							VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
							// Only resultCode "200" continues to payment; any other code shows the
							// server's resultMessage.
							if (base.resultCode.equals("200")) {
								VOTLpay order = new Gson().fromJson(response.optString("data"), VOTLpay.class);
								com.a.a.a_2.a(Activity_TongLian.this, PayJsonBuilder.buildPayJson(order).toString(), "");
							} else {
								showMessage(base.resultMessage);
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Being a static nested class, Gson serializes only its own field and the fields inherited
	 * from VOBase, with no enclosing-activity reference.
	 */
	static class TLOrderRequest extends VOBase {
		String money = "0";
	}
	
	public void showMessage(String string) {

		// With a null listener, the positive button just dismisses the dialog.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(string)
				.setPositiveButton("", null).show();
	}	

}
