/*
 * Opens the card-use screen for the current prize. It passes the product and the prize detail as
 * serializable extras keyed by their model class names, plus the detail's virtual_type.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOZhongJiangDetail;

class CardUseClickListener2 implements View.OnClickListener {
	final Activity_ZhongjiangDetail.StatusAdapter detailHolder;
	CardUseClickListener2(Activity_ZhongjiangDetail.StatusAdapter detailHolder)
	{
		this.detailHolder=detailHolder;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detailHolder.activity,
				Activity_CardUse.class);
		Bundle data = new Bundle();
		data.putSerializable(VOProduct.class.getName(),
				detailHolder.activity.product);
		data.putSerializable(VOZhongJiangDetail.class.getName(),
				detailHolder.activity.detail);		
		intent.putExtras(data);
		intent.putExtra("virtual_type", detailHolder.activity.detail.virtual_type);
		// Started for a result with request code 1, the same code the address-selection launches
		// use.
		detailHolder.activity.startActivityForResult(intent, 1);
	}
}
