/*
 * Handles clicks on a recommend cell's image and add-to-cart button. It reads the item through the
 * holder's current position, so one listener per cell stays correct after recycling. Both paths do
 * nothing without a ProductActionListener. An image click reports a detail click. The button
 * enables the image's drawing cache, which animateToCart needs, before animating and reporting the
 * add.
 */
package com.melravik.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.melravik.app.R;
import com.melravik.app.adapter.RecommendAdapter.RecommendViewHolder;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

class RecommendClickListener implements OnClickListener {

	final RecommendViewHolder holder;
	final RecommendAdapter adapter;

	RecommendClickListener(RecommendAdapter adapter, RecommendViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview:

			if (this.adapter.listener != null) {
				LogUtil.error("CART_HOT_01_CLICK", "" + holder.position);

				VOProduct product = this.adapter.getProduct(holder.position);
				// Positions are passed one-based to match the tracking switches.
				this.adapter.trackCartAddClick(holder.position + 1, product);
				this.adapter.listener.onDetailClick(product);
			}
			break;
		case R.id.button_addcart:

			if (this.adapter.listener != null) {
				VOProduct product = this.adapter.getProduct(holder.position);
				LogUtil.error("CART_HOT_01_CART_CLICK", "" + holder.position);

				adapter.trackCartClick(holder.position + 1, product);
				holder.image.setDrawingCacheEnabled(true);
				this.adapter.animateToCart(holder.image);
				this.adapter.listener.onAddToCart(product);
			}
			break;
		default:
			break;

		}
	}
}
