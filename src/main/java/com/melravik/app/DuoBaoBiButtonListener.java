/*
 * Click handler for Activity_MyDuoBaoBi's retry text that acts on its exact label. " 重新加载 " shows
 * loading and reloads the current type, " 马上夺宝 " broadcasts a switch to tab index 1 and finishes
 * the activity, and " 马上充值 " opens Activity_Recharge. Any other label does nothing.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DuoBaoBiButtonListener implements android.view.View.OnClickListener {
	final Activity_MyDuoBaoBi activity;
	DuoBaoBiButtonListener(Activity_MyDuoBaoBi activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// Each label is matched with its leading and trailing spaces.
		if(activity.retryText.getText().toString().equals(" 重新加载 ")) {
			activity.showLoading();
			activity.setType(activity.type);
			
		} else if(activity.retryText.getText().toString().equals(" 马上夺宝 ")) {
			// 跳转到夺宝
			Intent i=new Intent("com.melravik.broadcast.tab.go");
			Bundle bundle = new Bundle();
        	bundle.putInt("tab_index", 1);
        	i.putExtras(bundle);
			activity.sendBroadcast(i);
			
			activity.finish();
		} else if(activity.retryText.getText().toString().equals(" 马上充值 ")) {
			// 跳转到充值
			Intent i=new Intent(activity, Activity_Recharge.class);
			activity.startActivity(i);
		}
		
	}
}
