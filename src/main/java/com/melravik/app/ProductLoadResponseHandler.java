/*
 * A "200" reply has its "data" parsed into a VOProduct on the activity before bindDetail runs.
 * Other result codes show the server message. A JSON-object failure shows an alert whose button
 * closes the screen through FinishOnClickListener. String replies and string failures only close
 * the dialog.
 */
package com.melravik.app;

import android.app.AlertDialog;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the product for the detail page and binds it. The loading dialog is dismissed afterwards
 * on every reply.
 */
class ProductLoadResponseHandler extends JsonResponseHandler {
	final Activity_ZhongjiangDetail activity;
	ProductLoadResponseHandler(Activity_ZhongjiangDetail activity)
	{
		this.activity=activity;
	}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				VOBase baseVo=new Gson().fromJson(response.toString(), VOBase.class);					
				if (baseVo.resultCode.equals("200")) {
					try {
						// A missing "data" field throws JSONException, which is only logged. The
						// product then stays as it was and bindDetail is not called.
						String data=response.get("data").toString();
						// A data payload shorter than five characters, such as "{}" or "null",
						// counts as empty and is not bound.
						if(data.length()>=5){
						 activity.product=new Gson().fromJson(data, VOProduct.class);
						 activity.bindDetail();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else{
					activity.showToast(baseVo.resultMessage);
				}
				activity.dismissLoadingDialog();
			   super.onSuccess(statusCode, headers, response);
			   
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				activity.dismissLoadingDialog();
				super.onSuccess(statusCode, headers, responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				activity.dismissLoadingDialog();
				super.onFailure(statusCode, headers, responseString, e);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject responseString) {
				// The alert appears before super runs. Its button finishes the activity instead of
				// leaving the detail screen open without data.
				AlertDialog.Builder builder=new AlertDialog.Builder(activity);
				builder.setMessage("请检查网络设置");
				builder.setPositiveButton("确定", new FinishOnClickListener(ProductLoadResponseHandler.this));
				builder.show();
				activity.dismissLoadingDialog();
				super.onFailure(statusCode, headers, e, responseString);
			}
		}
