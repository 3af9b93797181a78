package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOShaiDanRecord;

class UnshowedItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_MyShowBill bill;

	UnshowedItemClickListener(Activity_MyShowBill bill) {
		this.bill = bill;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows map to records at position - 1; for example, row 3 opens records[2].
		if (bill.records.get(position - 1).sd_id == null) {
			// A record without sd_id opens the add screen; otherwise the detail screen.
			Intent intent = new Intent(bill, Activity_ShaiDan_Add.class);
			Bundle bundle = new Bundle();
			// The record travels in the extras under the VOShaiDanRecord class name as key.
			bundle.putSerializable(VOShaiDanRecord.class.getName(),
					bill.records.get(position - 1));
			intent.putExtras(bundle);
			bill.startActivity(intent);
		} else {
			Intent intent = new Intent(bill, Activity_ShaiDanDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(VOShaiDanRecord.class.getName(),
					bill.records.get(position - 1));
			intent.putExtras(bundle);
			bill.startActivity(intent);
		}
	}
}
