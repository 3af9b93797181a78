/*
 * Opens Activity_ProductJieXiao for any tapped home page item, whatever its remaining time, and
 * sends the item serialized under the class name of VOProduct.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

class ProductJieXiaoClickListener implements AdapterView.OnItemClickListener {
	final Activity_PersonalHomePage activity;

	ProductJieXiaoClickListener(Activity_PersonalHomePage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VOProduct model = (VOProduct) parent.getItemAtPosition(position);
		// Positions with no item are ignored. Unlike ProductItemClickListener2, this listener
		// leaves the item's sid unchanged.
		if (model != null) {
			Intent intent = new Intent(activity, Activity_ProductJieXiao.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(VOProduct.class.getName(), model);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
