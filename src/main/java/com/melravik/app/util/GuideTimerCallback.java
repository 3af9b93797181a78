/*
 * Ends the guide's second step when the countdown finishes. It logs an analytics event, hides step
 * two, shows step three with the shared layout animation and reveals the close and refresh
 * controls, which the refresh branch of GuideDialogClickListener hides again.
 */
package com.melravik.app.util;

import android.content.Context;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.widget.RushBuyCountDownTimerView;
import com.umeng.analytics.MobclickAgent;

final class GuideTimerCallback implements RushBuyCountDownTimerView.CountDownListener {
    final Context context;
    final RelativeLayout step2Layout;
    final RelativeLayout step3Layout;
    final LayoutAnimationController controller;
    final ImageView close;
    final ImageView refresh;

    GuideTimerCallback(Context context, RelativeLayout step2Layout, RelativeLayout step3Layout, LayoutAnimationController controller, ImageView close, ImageView refresh) {
        this.context = context;
        this.step2Layout = step2Layout;
        this.step3Layout = step3Layout;
        this.controller = controller;
        this.close = close;
        this.refresh = refresh;
    }


    @Override
    public void onStart(int timePosition) {

    }

    @Override
    public void onFinish(int timePosition) {
        // The event is logged when the timer finishes, with no tap involved.
        MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.HOME_GIF_02_CLICK.englishName);
        step2Layout.setVisibility(View.GONE);
        step3Layout.setVisibility(View.VISIBLE);
        step3Layout.setLayoutAnimation(controller);

        // Both exit controls become visible together with step three.
        close.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
    }
}
