/*
 * Copies the fields of a VOTLpay payment object into a JSONObject under keys of the same names,
 * and adds an empty cardNo.
 */
package com.melravik.app;

import com.melravik.app.model.VOTLpay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsonBuilder {

	/**
	 * Does not throw: a JSONException is printed and the partly filled object is returned. A null
	 * field is left out, because JSONObject.put with a null value removes the key.
	 */
	public static JSONObject buildPayJson(VOTLpay lpay){
		SimpleDateFormat tFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		tFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		tFormat.format(new Date());
		
		JSONObject result = new JSONObject();
		try {
			result.put("inputCharset", lpay.inputCharset);
			result.put("receiveUrl", lpay.receiveUrl);
			result.put("version", lpay.version);
			result.put("signType", lpay.signType);
			result.put("merchantId", lpay.merchantId);
			result.put("orderNo",lpay.orderNo);
			result.put("orderAmount", lpay.orderAmount);
			result.put("orderCurrency", lpay.orderCurrency);
			result.put("orderDatetime", lpay.orderDatetime);
			result.put("productName", lpay.productName);
			result.put("payType", lpay.payType);
			result.put("signMsg", lpay.signMsg);
			result.put("cardNo", "");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
