/*
 * Opens Activity_ZhongjiangDetail for a tapped product row. The item is read from the adapter view
 * instead of by index and passed as a Serializable extra keyed by VOProduct's class name.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

class NewCommodityItemClickListener implements AdapterView.OnItemClickListener {

	final Activity_ObtainCommodity_new activity;

	NewCommodityItemClickListener(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VOProduct product = (VOProduct) parent.getItemAtPosition(position);
		// A null item, which header or footer rows can give, is ignored.
		if (product != null) {
			Intent intent = new Intent(view.getContext(), Activity_ZhongjiangDetail.class);
			Bundle data = new Bundle();
			data.putSerializable(VOProduct.class.getName(), product);
			intent.putExtras(data);
			view.getContext().startActivity(intent);
		}
	}
}
