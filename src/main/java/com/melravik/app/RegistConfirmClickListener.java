/*
 * Handles the registration screen's confirm button. It logs an analytics event, opens
 * Activity_Login with every extra of the registration intent, and finishes Activity_Regist so Back
 * does not return to it.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.umeng.analytics.MobclickAgent;

class RegistConfirmClickListener implements View.OnClickListener
{

    final Activity_Regist activity;

    RegistConfirmClickListener(Activity_Regist activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0)
    {
        MobclickAgent.onEvent(activity,
                OrderStatusUtil.UmengEvent.REGISTER_CONFIRM_CLICK.englishName);
        Intent intent = new Intent(this.activity, Activity_Login.class);
        // The asking screen's extras (activityClass) go on, so the login forwards to it as well.
        intent.putExtras(this.activity.getIntent());
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
