/*
 * Finishes a reported share on the lottery screen. When the server answers "200" while the share
 * dialog is still open, it closes the dialog and relabels the share button. It also shows the
 * product's second subtitle and rewires the button to open the prize detail screen.
 */
package com.melravik.app;

import android.text.Html;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class ShareResponseHandler extends JsonResponseHandler {
	final SharePostListener shareListener;
	
	ShareResponseHandler(SharePostListener shareListener)
	{
		this.shareListener=shareListener;
	}
	 @Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		 VOBase baseVo=new Gson().fromJson(response.toString(), VOBase.class);					
			if (baseVo.resultCode.equals("200")) { 
				// If the dialog was already closed, a successful reply changes nothing. Non-"200"
				// replies and failures also leave the screen as it is.
				if(shareListener.clickListener.dialog.isShowing()){
					shareListener.clickListener.dialog.dismiss();
					shareListener.clickListener.activity.shareButton.setText("确认收货地址");
					shareListener.clickListener.activity.subTitleView.setText(Html.fromHtml(shareListener.clickListener.activity.product.lottery_sub_title_2));
					shareListener.clickListener.activity.shareButton.setOnClickListener(new RestartDetailClickListener(ShareResponseHandler.this));
				}				
			}
		   super.onSuccess(statusCode, headers, response);
		   
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
			super.onFailure(statusCode, headers, responseString, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject responseString) {			
			super.onFailure(statusCode, headers, e, responseString);
		}
}
