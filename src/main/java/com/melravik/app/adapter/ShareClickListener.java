/*
 * Handles a prize row's share link. It logs a Umeng event tagged with the product's sid and title,
 * then opens the share dialog with type "lottery" and the product's share_title, share_content,
 * share_img and share_url.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener{
		final ProductListAdapter adapter;
		final VOProduct product;
		
		ShareClickListener(ProductListAdapter adapter,VOProduct product){
			this.adapter = adapter;
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			// 中奖分享
			MobclickAgent.onEvent(adapter.activity, OrderStatusUtil.UmengEvent.WINRECORDS_SHARE_CLICK.englishName, "sid=" + product.sid+" name="+product.title);
			DialogUtil.showShareDialog(adapter.activity, "lottery", product.share_title,product.share_content, 
					product.share_img,product.share_url);
		}};
