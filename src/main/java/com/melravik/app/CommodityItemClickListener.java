/*
 * Opens Activity_ZhongjiangDetail for a tapped row. The matching product from
 * Activity_ObtainCommodity is passed as a Serializable extra keyed by VOProduct's class name.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

import java.io.Serializable;

class CommodityItemClickListener implements AdapterView.OnItemClickListener {

	final Activity_ObtainCommodity activity;

	CommodityItemClickListener(Activity_ObtainCommodity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, Activity_ZhongjiangDetail.class);
		Bundle data = new Bundle();
		// The position is shifted down by one, so position 1 reads products.get(0) and position 3
		// reads products.get(2).
		data.putSerializable(VOProduct.class.getName(), (Serializable) activity.products.get(position - 1));
		intent.putExtras(data);
		activity.startActivity(intent);
	}
}
