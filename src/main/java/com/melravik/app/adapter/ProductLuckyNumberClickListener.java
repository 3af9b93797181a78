/*
 * Opens the lucky-number screen for a row. It passes the purchased codes, a title that combines
 * the issue number and product title, and a pronoun chosen by whether the page belongs to the
 * logged-in user.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_LuckyNumber;

class ProductLuckyNumberClickListener implements View.OnClickListener{
	final ProductListAdapter2 adapter;
	final int position;
	
	ProductLuckyNumberClickListener(ProductListAdapter2 adapter, int position) {
		this.adapter = adapter;;
		this.position = position; 
	}

	@Override
	public void onClick(View v) {
		
		String number = adapter.products.get(position).goucode;

		Intent intent = new Intent(adapter.context, Activity_LuckyNumber.class);
		intent.putExtra("number", number);
		intent.putExtra("title", "(第"
				+ adapter.products.get(position).qishu
				+ "期)  "
				+ adapter.products.get(position).title);

		//判断中奖码
		int remaining = (int) Double
				.parseDouble(adapter.products.get(position).shengyu_time);
		String zhongjiang_number = adapter.products.get(position).q_user_code;
		// The winning code is passed only when the truncated remaining time is zero or below; a
		// positive value leaves the extra out.
		if ( remaining <= 0 ) {
			intent.putExtra("zhongjiang_number", zhongjiang_number);
		}
		//判断是否为本人的页面
		if (!adapter.pageUserId.equals(adapter.loginUserId)) {
			// Another user's page gets the third-person label and the user's own page gets the
			// second-person one.
			intent.putExtra("who", "他(她)");
		} else {
			intent.putExtra("who", "你");
		}
		adapter.context.startActivity(intent);
	}
}
