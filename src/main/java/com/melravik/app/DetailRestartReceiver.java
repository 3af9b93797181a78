/*
 * For any broadcast it receives, whatever the intent holds, it closes the prize detail screen and
 * opens a new one for the same product.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOProduct;

class DetailRestartReceiver extends BroadcastReceiver{
	final Activity_ZhongjiangDetail activity;
	DetailRestartReceiver(Activity_ZhongjiangDetail activity)
	{
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the product goes into the new intent, so no other state held by this instance is
		// passed on.
		activity.finish();
		Intent newIntent=new Intent(activity, Activity_ZhongjiangDetail.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable(VOProduct.class.getName(), activity.product);
		newIntent.putExtras(bundle);
		activity.startActivity(newIntent);
	}

}
