/*
 * Click handler for the retry text. When it reads " 重新加载 " it shows loading and reloads the
 * current recordType; any other text broadcasts a switch to tab index 1 and finishes the activity.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CloudPayRecordButtonListener implements android.view.View.OnClickListener {
	final Activity_MyCloudPayRecond activity;
	CloudPayRecordButtonListener(Activity_MyCloudPayRecond activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// The match includes the leading and trailing spaces, so the label must be exactly this
		// string.
		if(activity.retryText.getText().toString().equals(" 重新加载 ")) {
			activity.showLoading();
			activity.setRecordType(activity.recordType);
			
		} else {
			Intent i=new Intent("com.melravik.broadcast.tab.go");
			Bundle bundle = new Bundle();
        	bundle.putInt("tab_index", 1);
        	i.putExtras(bundle);
			activity.sendBroadcast(i);
			
			activity.finish();
		}
		
	}
}
