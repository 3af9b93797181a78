/*
 * When an available red-packet row is tapped, it returns that packet to the caller with RESULT_OK,
 * broadcasts a tab-switch action with tab_index 1, and closes the list.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 红包列表项点击监听
 */
class RedPackageItemClickListener implements AdapterView.OnItemClickListener {

	final RedPackageActivity activity;

	RedPackageItemClickListener(RedPackageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.redPackages != null) {
			// Rows are offset by one from the list, so tapping position 1 reads element 0.
			RedPackageActivity.RedPackage redPackage = activity.redPackages.get(position - 1);
			// Only rows with status "1" react; for any other status, the tap does nothing.
			if(redPackage.status.equals("1")){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("RedPackage", redPackage);
				intent.putExtras(bundle);
				// The result is set before finish() so the caller receives the packet.
				activity.setResult(Activity.RESULT_OK, intent);
				
				Intent intent2 = new Intent("com.melravik.broadcast.tab.go");
				Bundle bundle2 = new Bundle();
				bundle2.putInt("tab_index", 1);
				intent2.putExtras(bundle2);
				activity.sendBroadcast(intent2);
				
				activity.finish();
			}
		}
	}
}
