/*
 * Adapter near-end callback that requests more rows with loadDetails(1) for the current type; it
 * is skipped while a load is running.
 */
package com.melravik.app;

import com.melravik.app.adapter.MyDuoBaoBiAdapter;

class DuoBaoBiLoadMoreListener implements MyDuoBaoBiAdapter.MyDuoBaoBiNearEndListener {
	final Activity_MyDuoBaoBi activity;
	DuoBaoBiLoadMoreListener(Activity_MyDuoBaoBi activity) {
		this.activity=activity;
	}
	@Override
	public void onNearEnd(Integer currentPosition) {
		if(!activity.loading) {
			activity.loadDetails(1, activity.type);
		}
	}
}
