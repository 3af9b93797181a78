/*
 * Handles a tap on a product cell. With nav_flag "0" and no target_url it opens the product detail
 * screen with the product as a Serializable extra. With nav_flag "0" and a target_url it opens
 * that URL, and with any other nav_flag it opens nav_url. Each tapped non-null product also logs a
 * Umeng event naming its sid and title.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.UrlOpener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_CategoryDetail detail;

    ProductItemClickListener(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (detail.products.get(position) != null) {
            if (detail.products.get(position).nav_flag.equals("0")) {
                if (TextUtils.isEmpty(detail.products.get(position).target_url)) {
                    Intent intent = new Intent(detail, Activity_ProductDetail.class);
                    Bundle bundle = new Bundle();
                    // The extra's key is VOProduct's class name, so the receiving screen must read
                    // it under that same key.
                    bundle.putSerializable(VOProduct.class.getName(), (Serializable) detail.products.get(position));
                    intent.putExtras(bundle);
                    detail.startActivity(intent);
                } else {
                    UrlOpener.open(view.getContext(), detail.products.get(position).target_url);
                }

            } else {
                UrlOpener.open(view.getContext(), detail.products.get(position).nav_url);
            }

            MobclickAgent.onEvent(detail, OrderStatusUtil.UmengEvent.HOME_PRODUCT__SID_CLICK.englishName, "sid=" + detail.products.get(position).sid + " name=" + detail.products.get(position).title);

        }
    }
}
