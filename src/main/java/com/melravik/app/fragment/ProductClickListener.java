/*
 * Opens a tapped product from the fragment's productList. With nav_flag "0" it starts the product
 * detail screen, or opens target_url instead when one is set. With nav_flag "1" it opens nav_url.
 * Any other flag opens nothing. Every non-null item then logs an analytics click event with its
 * sid and title.
 */
package com.melravik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.UrlOpener;
import com.umeng.analytics.MobclickAgent;

/**
 *  商品列表点击事件
 */
class ProductClickListener implements AdapterView.OnItemClickListener {
	final Activity_Tab1.IndexFragment fragment;

	ProductClickListener(Activity_Tab1.IndexFragment indexFragment) {
		this.fragment = indexFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The adapter position is used directly as the productList index, so the grid must list
		// products in the same order.
		if(fragment.productList.get(i)!=null){
			if(fragment.productList.get(i).nav_flag.equals("0")){
				if (TextUtils.isEmpty(fragment.productList.get(i).target_url)) {
					Intent intent = new Intent(fragment.getActivity(), Activity_ProductDetail.class);
					Bundle bundle = new Bundle();
					// The product is passed under its class name as key, alongside a "tab" extra.
					bundle.putSerializable(VOProduct.class.getName(), fragment.productList.get(i));
					intent.putExtras(bundle);
					intent.putExtra("tab", "tab");
					fragment.getActivity().startActivity(intent);
				}else{
					UrlOpener.open(view.getContext(), fragment.productList.get(i).target_url);
				}
			}else if(fragment.productList.get(i).nav_flag.equals("1")){
				UrlOpener.open(view.getContext(), fragment.productList.get(i).nav_url);
			}

			//友盟统计
			MobclickAgent.onEvent(fragment.getActivity(), OrderStatusUtil.UmengEvent.HOME_PRODUCT__SID_CLICK.englishName, "sid=" + fragment.productList.get(i).sid + " name=" + fragment.productList.get(i).title);
		}
	}
}
