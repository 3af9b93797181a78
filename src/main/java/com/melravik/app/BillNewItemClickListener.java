/*
 * Opens the tapped record of Activity_MyShowBill_new. A record with no sd_id goes to
 * Activity_ShaiDan_Add and one with an sd_id goes to Activity_ShaiDanDetail_new; either way the
 * record travels as a Serializable extra keyed by its class name.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravoza.lib.utils.PrefsUtil;
import com.melravik.app.model.VOShaiDanRecord;

class BillNewItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_MyShowBill_new bill;

	BillNewItemClickListener(Activity_MyShowBill_new bill) {
		this.bill = bill;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition returns null for a position that holds no record, such as a header
		// row, and such taps do nothing.
		VOShaiDanRecord record = (VOShaiDanRecord) parent
				.getItemAtPosition(position);
		if (record != null) {
			if (record.sd_id == null) {
				Intent intent = new Intent(bill, Activity_ShaiDan_Add.class);
				Bundle bundle = new Bundle();
				// A record without sd_id opens the add screen, which posts for "weishai.shop_id".
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(bill), "weishai.shop_id", record.pid);
				bundle.putSerializable(VOShaiDanRecord.class.getName(), record);
				intent.putExtras(bundle);
				bill.startActivity(intent);
			} else {
				Intent intent = new Intent(bill,
						Activity_ShaiDanDetail_new.class);
				Bundle bundle = new Bundle();
				// Only the detail path sets fuck_type to "1" before the record is passed on.
				record.fuck_type = "1";
				bundle.putSerializable(VOShaiDanRecord.class.getName(), record);
				intent.putExtras(bundle);
				bill.startActivity(intent);
			}
		}
	}
}
