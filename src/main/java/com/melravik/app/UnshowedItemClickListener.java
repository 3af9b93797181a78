package com.melravik.app;

import android.view.View;
import android.widget.AdapterView;

class UnshowedItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_MyShowBill bill;

	UnshowedItemClickListener(Activity_MyShowBill bill) {
		this.bill = bill;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows list weiRecords, the wins tab 1 shows, each with no post yet: a tapped row does what
		// its 晒单 button does (ShowBillClickListener, bound to the row's win), opening the add screen.
		view.findViewById(R.id.imageview_shaidan).performClick();
	}
}
