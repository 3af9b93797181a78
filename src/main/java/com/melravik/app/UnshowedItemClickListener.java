package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOWeiShaiDan;
import com.bravoza.lib.utils.PrefsUtil;

class UnshowedItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_MyShowBill bill;

	UnshowedItemClickListener(Activity_MyShowBill bill) {
		this.bill = bill;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows map to weiRecords, the wins tab 1 lists, at position - 1; for example, row 3 opens
		// weiRecords[2]. Each is a win with no post yet, so it opens the add screen, as the row's
		// 晒单 button (ShowBillClickListener) does: the add screen posts for "weishai.shop_id".
		PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(bill), "weishai.shop_id",
				bill.weiRecords.get(position - 1).shop_id);
		Intent intent = new Intent(bill, Activity_ShaiDan_Add.class);
		Bundle bundle = new Bundle();
		// The win travels in the extras under the VOWeiShaiDan class name as key.
		bundle.putSerializable(VOWeiShaiDan.class.getName(),
				bill.weiRecords.get(position - 1));
		intent.putExtras(bundle);
		bill.startActivity(intent);
		bill.finish();
	}
}
