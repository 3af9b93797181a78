/*
 * Click handler on a prize status row that asks the status adapter to confirm receipt of the
 * prize.
 */
package com.melravik.app;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final Activity_ZhongjiangDetail.StatusAdapter detailHolder;
	RefreshClickListener(Activity_ZhongjiangDetail.StatusAdapter detailHolder)
	{
		this.detailHolder=detailHolder;
	}
	@Override
	public void onClick(View v) {				
		detailHolder.confirmReceipt();
	}
}
