/*
 * Opens Activity_ProductJieXiao when a prize row's image is tapped. The extras hold a new
 * VOProduct that carries only pid, under the key VOProduct.class.getName(), so the receiver must
 * read it with that same key.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

	class JieXiaoClickListener implements View.OnClickListener{
		final ProductListAdapter adapter;
		final VOProduct product;
		
		JieXiaoClickListener(ProductListAdapter adapter,VOProduct product){
			this.adapter = adapter;
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			// 转到揭晓的活动
			Intent i = new Intent(adapter.activity, Activity_ProductJieXiao.class);
			VOProduct p = new VOProduct();
			p.pid = product.pid;
			Bundle b = new Bundle();
			b.putSerializable(VOProduct.class.getName(), p);
			i.putExtras(b);
			adapter.activity.startActivity(i);
		}};
