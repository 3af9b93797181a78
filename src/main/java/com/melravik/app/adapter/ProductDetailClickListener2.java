/*
 * Opens a product screen when a product image is tapped. The screen is chosen from the
 * remaining-time field, and the product is passed as a serialized extra keyed by its class name.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

class ProductDetailClickListener2 implements View.OnClickListener {
	final ProductListAdapter2 adapter;
	final VOProduct product;
	private Intent intent;
	
	ProductDetailClickListener2(ProductListAdapter2 adapter, VOProduct product) {
		this.adapter = adapter;;
		this.product = product;;
	}
	
	/**
	 * shengyu_time is parsed as a double and truncated, so "0.7" counts as 0 and opens
	 * Activity_ProductDetail, while any nonzero whole part, negative or positive, opens
	 * Activity_ProductJieXiao.
	 */
	@Override
	public void onClick(View v) {
		
		//判断是否已结束的
		if ((int) Double.parseDouble(product.shengyu_time) < 0) {
			intent = new Intent(adapter.context, Activity_ProductJieXiao.class);
		} else if ((int) Double.parseDouble(product.shengyu_time) > 0) {
			intent = new Intent(adapter.context, Activity_ProductJieXiao.class);
		} else if ((int) Double.parseDouble(product.shengyu_time) == 0) {
			intent = new Intent(adapter.context, Activity_ProductDetail.class);
		}
		
		// sid is set on the same product object the adapter's list holds, before it is serialized.
		product.sid = "0";
		Bundle bundle = new Bundle();
		bundle.putSerializable(VOProduct.class.getName(), product);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		
	}

}
