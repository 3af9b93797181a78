/*
 * Handles the follow-buy button. It first adds the row's product to the local cart and then opens
 * the cart screen with the product's content URL, so the item is already stored when the cart
 * appears.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.config.AppConfig;
import com.melravik.app.fragment.Activity_Cart;

class ProductChaseClickListener implements View.OnClickListener {
	final ProductListAdapter2 adapter;
	final int position;

	
	ProductChaseClickListener(ProductListAdapter2 adapter, int position) {
		this.adapter = adapter;;
		this.position = position;
	}
	
	/**
	 * The product is looked up by position at click time, so it is whatever the adapter's list
	 * holds at that index then.
	 */
	public void onClick(View paramView) {
		//先加入购物车
		adapter.addToCart(adapter.products.get(position));
		Intent localIntent = new Intent(adapter.context, Activity_Cart.class);
		//加上额外带过去的数据
		Bundle bundle = new Bundle();
		// The URL is AppConfig.PRODUCT_CONTENT_URL with the product's pid appended.
		bundle.putString("url", AppConfig.PRODUCT_CONTENT_URL+adapter.products.get(position).pid);
		localIntent.putExtras(bundle);
		adapter.context.startActivity(localIntent);
	}
	
}
