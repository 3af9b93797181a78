/*
 * Opens Activity_ShaiDan_Add for the prize. It first saves the product's pid under the
 * "weishai.shop_id" preference.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.model.VOWeiShaiDan;
import com.bravoza.lib.utils.PrefsUtil;

class ShaiDanClickListener implements View.OnClickListener{
	final Activity_ZhongjiangDetail.StatusAdapter detailHolder;
	ShaiDanClickListener(Activity_ZhongjiangDetail.StatusAdapter detailHolder)
	{
		this.detailHolder=detailHolder;
	}
	@Override
	public void onClick(View v) {
		PrefsUtil.putPrefString(
				PrefsUtil.getDefaultPrefs(detailHolder.context),
				"weishai.shop_id", detailHolder.activity.product.pid);
		
		Intent intent=new Intent(detailHolder.context, Activity_ShaiDan_Add.class);
		Bundle bundle=new Bundle();
		// The product is stored under the VOWeiShaiDan class name as its key. Request code 2 keeps
		// this result apart from the address and card-use launches, which use 1.
		bundle.putSerializable(VOWeiShaiDan.class.getName(), detailHolder.activity.product);
		intent.putExtras(bundle);
		detailHolder.activity.startActivityForResult(intent, 2);
	}
}
