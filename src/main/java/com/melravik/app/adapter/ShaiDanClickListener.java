/*
 * Passes the row's pid to Activity_ShaiDan_Add only through default preferences under
 * "weishai.shop_id", since the intent carries no extras. The preference is written before the
 * screen is started.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_ShaiDan_Add;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.PrefsUtil;

class ShaiDanClickListener implements View.OnClickListener{
		final ProductListAdapter adapter;
		final VOProduct product;
		
		ShaiDanClickListener(ProductListAdapter adapter,VOProduct product){
			this.adapter = adapter;
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(adapter.activity), "weishai.shop_id", product.pid);
			adapter.activity.startActivity(new Intent(adapter.activity, Activity_ShaiDan_Add.class));
		}};
