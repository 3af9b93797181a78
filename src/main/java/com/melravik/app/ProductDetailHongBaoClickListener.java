/*
 * Logs the CART_HONGBAO_CLICK analytics event through MobclickAgent, then opens the current
 * product's tip_message_url with UrlOpener. Because logging comes first, the event is recorded
 * before the page opens.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.util.UrlOpener;
import com.umeng.analytics.MobclickAgent;

class ProductDetailHongBaoClickListener implements View.OnClickListener {

    final Activity_ProductDetail activity;

    ProductDetailHongBaoClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context,
                OrderStatusUtil.UmengEvent.CART_HONGBAO_CLICK.englishName);
        UrlOpener.open(activity, activity.product.tip_message_url);
    }
}
