/*
 * Opens the activity pop-up's target link when its image is tapped, logs an analytics event and
 * closes the dialog.
 */
package com.melravik.app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOPopWindow;
import com.umeng.analytics.MobclickAgent;

final class PopWindowClickListener implements View.OnClickListener {
    final VOPopWindow vo;
    final Context context;
    final Dialog dialog;

    PopWindowClickListener(VOPopWindow vo, Context context, Dialog dialog) {
        this.vo = vo;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {

        // Acts only when the pop-up has an image address; with an empty or null one the tap is
        // ignored and the dialog stays open.
        if (!TextUtils.isEmpty(vo.pop_window_img)) {
            MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.HOME_GUIDE_CLICK.englishName);
            UrlOpener.open(context, vo.target_url);
            dialog.dismiss();
        }
    }
}
