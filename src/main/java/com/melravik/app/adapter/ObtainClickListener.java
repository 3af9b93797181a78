package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.Activity_ObtainCommodity_new;
import com.melravik.app.model.VOProduct;

	class ObtainClickListener implements View.OnClickListener{
		final ProductListAdapter adapter;
		final VOProduct product;
		
		ObtainClickListener(ProductListAdapter adapter,VOProduct product){
			this.adapter = adapter;
			this.product=product;
		}

		@Override
		public void onClick(View v) {
			// The field is already of this type, so the check fails only when activity is null.
			// Confirms receipt of this row's prize (pid).
			if (adapter.activity instanceof Activity_ObtainCommodity_new) {
				((Activity_ObtainCommodity_new) adapter.activity).confirmReceipt(product.pid);
			}
		}};
