/*
 * Opens the shaidan detail screen for a tapped home page record. The record is passed in a Bundle
 * under the class name of VOShaiDanRecord, which the detail screen must use to read it back.
 * Positions with no record are ignored.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOShaiDanRecord;

class ShaiDanRecordClickListener implements android.widget.AdapterView.OnItemClickListener {
	final Activity_PersonalHomePage page;

	ShaiDanRecordClickListener(Activity_PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VOShaiDanRecord record = (VOShaiDanRecord) parent
				.getItemAtPosition(position);
		if (record != null) {
			Intent intent = new Intent(page,
					Activity_ShaiDanDetail_new.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(VOShaiDanRecord.class.getName(),
					record);
			intent.putExtras(bundle);
			page.startActivity(intent);
		}
	}
	
	
}
