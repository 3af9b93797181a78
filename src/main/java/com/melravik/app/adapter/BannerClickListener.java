/*
 * Handles a tap on a banner image. It records an analytics event, looks up the slide for the
 * holder's current position through the adapter, and hands the slide's target to UrlOpener.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOSlider;
import com.melravik.app.util.UrlOpener;
import com.umeng.analytics.MobclickAgent;

/**
 * 轮播页面的点击监听器
 */
class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final BannerAdapter.BannerHolder holder;

    BannerClickListener(BannerAdapter adapter, BannerAdapter.BannerHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The event is logged before the slide lookup, so the tap is counted even when no slide is
        // opened.
        MobclickAgent.onEvent(
                adapter.context,
                OrderStatusUtil.UmengEvent.FENLEI_BANNER_CLICK.englishName);

        VOSlider slide = adapter.getSlide(holder.position);
        if (slide == null) return;
        UrlOpener.open(v.getContext(), slide.target);
    }
}
