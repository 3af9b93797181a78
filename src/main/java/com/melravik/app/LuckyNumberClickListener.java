/*
 * Opens Activity_LuckyNumber for one participation number of the product shown on
 * Activity_ProductJieXiao. It passes that number, the product's qishu and title, and q_user_code
 * only while counterLayout is GONE.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class LuckyNumberClickListener implements View.OnClickListener { 


	final String number;
	final Activity_ProductJieXiao activity;


	 LuckyNumberClickListener(Activity_ProductJieXiao activity, String number) {
		 this.activity = activity;
		 this.number = number;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity
				.context, Activity_LuckyNumber.class);
		intent.putExtra("number", number);
		if(activity.counterLayout.getVisibility() == View.GONE) {
			intent.putExtra("zhongjiang_number", activity.product.q_user_code);
		}
		intent.putExtra("who", "你");
		// For qishu 12, the title reads "(第12期)  " followed by the product title.
		intent.putExtra("title", "(第" + activity.product.qishu
				+ "期)  " + activity.product.title);
		activity.startActivity(intent);
	}
	
}
