/*
 * Item click listener for Activity_MyShowBill that ignores every tap, leaving the rows of its list
 * inert.
 */
package com.melravik.app;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_MyShowBill bill;

	EmptyItemClickListener(Activity_MyShowBill bill) {
		this.bill = bill;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
