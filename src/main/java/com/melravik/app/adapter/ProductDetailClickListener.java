/*
 * Click handler for the view-detail button that opens Activity_ZhongjiangDetail, passing the
 * product at the captured position in a Bundle keyed by VOProduct's class name. The product is
 * read from the adapter's list at click time, not when the listener is built.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ZhongjiangDetail;
import com.melravik.app.model.VOProduct;

import java.io.Serializable;

class ProductDetailClickListener implements View.OnClickListener {

	final ObtainCommodityAdapter adapter;
	final int position;

	ProductDetailClickListener(ObtainCommodityAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent zhongjiang = new Intent(adapter.context, Activity_ZhongjiangDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(VOProduct.class.getName(), (Serializable) adapter.products.get(position));
		zhongjiang.putExtras(bundle);
		adapter.context.startActivity(zhongjiang);
	}

}
