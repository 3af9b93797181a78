/*
 * Click handler for a dialog's quit button. It records an analytics event through MobclickAgent
 * with the activity's context, then cancels the dialog it was given.
 */
package com.melravik.app;

import android.app.Dialog;
import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.umeng.analytics.MobclickAgent;

class BuyOkQuitClickListener implements View.OnClickListener {
    final Activity_BuyOK activity;
    final Dialog dialog;

    BuyOkQuitClickListener(Activity_BuyOK activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.context, OrderStatusUtil.UmengEvent.HOME_NUMBER_QUIT_CLICK.englishName);
        this.dialog.cancel();
    }
}
