/*
 * Opens the activity whose class name a tapped notification carries.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

import com.melravik.app.model.Notify;

class NotifyItemClickListener implements View.OnClickListener{

	private final NotifyslActivity.NotifyAdapter adapter;
	private final Notify notify;
	
	NotifyItemClickListener(NotifyslActivity.NotifyAdapter adapter,Notify notify) {
		this.adapter = adapter;
		this.notify = notify;
	}

	@Override
	public void onClick(View v) {
		// Only notifications of type 1 open anything; for any other type, the click does nothing.
		if(notify.getType()!=2 && notify.getType()!=4 && notify.getType()==1){
			Intent intent = new Intent();
			// The notification id is added only when the target is one particular detail activity,
			// matched by its full class name.
			if(notify.getActivity().equals("com.mobilelock.app.component.NotifyDetailActivity")){
				intent.putExtra("notify_id", notify.getId());
			}
			// The class name is resolved within the package of the adapter's activity.
			intent.setClassName(adapter.activity, notify.getActivity());
			adapter.activity.startActivity(intent);
		}
	}
	
	
}
