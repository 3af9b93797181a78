/*
 * Routes a tap on a product cell in Activity_TenYuan. A nav_flag of "0" marks a product: with an
 * empty target_url it opens Activity_ProductDetail carrying the VOProduct, and otherwise it opens
 * target_url. Any other nav_flag opens nav_url. Every non-null item then records a click event
 * with its sid and title.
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

/**
 * 产品的点击事件.
 */
class TenYuanItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_TenYuan activity;

    TenYuanItemClickListener(Activity_TenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A null entry at this position does nothing at all, not even the analytics event.
        if (activity.products.get(position) != null) {
            if (activity.products.get(position).nav_flag.equals("0")) {
                //不是banner事件的商品，下面直接找到商品详情页去
                //点击跳外链
                if (TextUtils.isEmpty(activity.products.get(position).target_url)) {

                    Intent intent = new Intent(activity, Activity_ProductDetail.class);
                    Bundle bundle = new Bundle();
                    // The product is passed whole under VOProduct's class name; the cast needs
                    // VOProduct to be Serializable at runtime.
                    bundle.putSerializable(VOProduct.class.getName(), (Serializable) activity.products.get(position));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {

                    // The target URL takes priority over the detail page whenever it is non-empty.
                    UrlOpener.open(view.getContext(), activity.products.get(position).target_url);
                }
            } else {
                //0是商品 不是0就是网页标示
                UrlOpener.open(view.getContext(), activity.products.get(position).nav_url);
            }
            // Event label example: sid 12 with title Watch gives "sid=12 name=Watch".
            MobclickAgent.onEvent
                    (activity,
                            OrderStatusUtil.UmengEvent.HOME_PRODUCT__SID_CLICK.englishName,
                            "sid=" + activity.products.get(position).sid + " name=" + activity.products.get(position).title);
        }
    }
}
