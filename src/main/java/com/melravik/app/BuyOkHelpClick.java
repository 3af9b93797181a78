/*
 * Click handler for a dialog on the Activity_BuyOK screen. It logs the HOME_NUMBER_CLICK analytics
 * event through MobclickAgent, then opens Activity_Help_Login with the extra way set to "first".
 */
package com.melravik.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.umeng.analytics.MobclickAgent;

class BuyOkHelpClick implements View.OnClickListener {
    final Activity_BuyOK activity;
    final Dialog dialog;

    BuyOkHelpClick(Activity_BuyOK activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity.context, OrderStatusUtil.UmengEvent.HOME_NUMBER_CLICK.englishName);
        Intent intent = new Intent(activity, Activity_Help_Login.class);
        intent.putExtra("way", "first");
        activity.startActivity(intent);
        // The dialog is cancelled only after the new activity has been started, so it closes on
        // every click.
        dialog.cancel();
    }
}
