/*
 * Opens the matching product screen for a tapped home page list item and passes the item
 * serialized in the extras.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
	final Activity_PersonalHomePage activity;
	/**
	 * Kept between clicks; each click assigns a new intent before using it.
	 */
	private  Intent intent;

	ProductItemClickListener2(Activity_PersonalHomePage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VOProduct model = (VOProduct) parent.getItemAtPosition(position);
		// For any int, one of the three tests below holds, so intent is always set before use.
		// "-0.5" and "0.9" both truncate to 0 and open the detail screen.
		if (model != null) {
			// A negative or positive shengyu_time opens Activity_ProductJieXiao, and only 0 opens
			// Activity_ProductDetail. The value is parsed as a double and truncated.
			if(((int) Double.parseDouble(model.shengyu_time))<0){
				intent = new Intent(activity,
						Activity_ProductJieXiao.class);
			}else if(((int) Double.parseDouble(model.shengyu_time))>0){
				intent = new Intent(activity,
						Activity_ProductJieXiao.class);
			}else if(((int) Double.parseDouble(model.shengyu_time))==0){
				intent = new Intent(activity,
						Activity_ProductDetail.class);
			}
			model.sid = "0";
			Bundle bundle = new Bundle();
			// The receiving screen has to read the extra with this same key, the class name of
			// VOProduct.
			bundle.putSerializable(VOProduct.class.getName(), model);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

}
