/*
 * Opens the usual-address screen to choose where the prize goes. It passes the product plus the
 * extras type "queren_address" and state "1".
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.model.VOProduct;

class SelectAddressClickListener implements View.OnClickListener {
	final Activity_ZhongjiangDetail.StatusAdapter detailHolder;
	SelectAddressClickListener(Activity_ZhongjiangDetail.StatusAdapter detailHolder)
	{
		this.detailHolder=detailHolder;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detailHolder.activity, Activity_UsualAddress.class);
		Bundle data = new Bundle();
		data.putSerializable(VOProduct.class.getName(), detailHolder.activity.product);
		intent.putExtras(data);
		intent.putExtra("type", "queren_address");			
		intent.putExtra("state", "1");
		// Uses the same request code and extras as the help popup's address button, so both
		// launches reach the detail screen alike.
		detailHolder.activity.startActivityForResult(intent, 1);
		
	}
}
