/*
 * Replaces the lottery screen with a prize detail screen for the same product. It reaches that
 * activity through the share handler chain back to the listener that started the share.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.model.VOProduct;

class RestartDetailClickListener implements View.OnClickListener{
	final ShareResponseHandler responseHandler;
	RestartDetailClickListener(ShareResponseHandler responseHandler)
	{
		this.responseHandler=responseHandler;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(responseHandler.shareListener.clickListener.activity, Activity_ZhongjiangDetail.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable(VOProduct.class.getName(), responseHandler.shareListener.clickListener.activity.product);
		intent.putExtras(bundle);					
		// Starting the new screen first and then finishing puts the detail screen in place of the
		// current one, with the product passed as a serializable extra.
		responseHandler.shareListener.clickListener.activity.startActivity(intent);
		responseHandler.shareListener.clickListener.activity.finish();
		
	}
	
}
