package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.melravik.app.model.VOTLpay;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 通联支付
*/

public class Activity_TongLian extends CommonActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		startPayment();//开始支付
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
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
					showLongToast("");
				} else {// 支付失败
					showLongToast("");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	private void startPayment(){
		com.a.a.a_2.a(this, PayJsonBuilder.buildPayJson(new VOTLpay()).toString(), "");
	}
	
	public void showLongToast(String string) {

		new android.support.v7.app.AlertDialog.Builder(this).setMessage(string)
				.setPositiveButton("", null).show();
	}	

}
