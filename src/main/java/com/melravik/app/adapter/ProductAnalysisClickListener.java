/*
 * Click handler for a product thumbnail that opens Activity_ProductJieXiao, passing the product at
 * the captured position in a Bundle keyed by VOProduct's class name. The product is cast to
 * Serializable, so that cast must succeed.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

import java.io.Serializable;

class ProductAnalysisClickListener implements View.OnClickListener {
	final ObtainCommodityAdapter adapter;
	final int position;

	ProductAnalysisClickListener(ObtainCommodityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent analysis = new Intent(adapter.context, Activity_ProductJieXiao.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(VOProduct.class.getName(), (Serializable) adapter.products.get(position));
		analysis.putExtras(bundle);
		adapter.context.startActivity(analysis);
	}

}
