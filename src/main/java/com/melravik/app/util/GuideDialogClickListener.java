/*
 * Handles the four clickable controls of the new-user guide dialog, chosen by view id. Recharge
 * starts the step-one progress run. After that, GuideProgressListener, GuideAnimationListener and
 * GuideTimerCallback move the guide through steps two and three. Refresh puts every view back to
 * its step-one state so that sequence can run again. The go-to and close controls store a
 * preference flag saying the guide was shown, then dismiss the dialog and finish the host context,
 * which is cast to Activity.
 */
package com.melravik.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melravik.app.R;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.widget.RushBuyCountDownTimerViewForDetail;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

final class GuideDialogClickListener implements View.OnClickListener {
    final Context context;
    final ImageView rechargeButton;
    final RelativeLayout waitLayout;
    final ImageView noWaitView;
    final ProgressBar progressBar;
    final RelativeLayout step1Layout;
    final RelativeLayout step2Layout;
    final RelativeLayout step2TopLayout;
    final LayoutAnimationController controller;
    final RushBuyCountDownTimerViewForDetail timeCountView;
    final View rootView;
    final Dialog dialog;
    final RelativeLayout step3Layout;
    final ImageView close;
    final ImageView refresh;

    GuideDialogClickListener(Context context, ImageView rechargeButton, RelativeLayout waitLayout, ImageView noWaitView,
                             ProgressBar progressBar, RelativeLayout step1Layout, RelativeLayout step2Layout, RelativeLayout step2TopLayout,
                             LayoutAnimationController controller, RushBuyCountDownTimerViewForDetail timeCountView, View rootView,
                             Dialog dialog, RelativeLayout step3Layout, ImageView close, ImageView refresh) {
        this.context = context;
        this.rechargeButton = rechargeButton;
        this.waitLayout = waitLayout;
        this.noWaitView = noWaitView;
        this.progressBar = progressBar;
        this.step1Layout = step1Layout;
        this.step2Layout = step2Layout;
        this.step2TopLayout = step2TopLayout;
        this.controller = controller;
        this.timeCountView = timeCountView;
        this.rootView = rootView;
        this.dialog = dialog;
        this.step3Layout = step3Layout;
        this.close = close;
        this.refresh = refresh;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_i_will_recharge:
                MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.HOME_GIF_01_CLICK.englishName);
                // Blocks repeat taps while the progress runs; GuideProgressListener makes the
                // button clickable again when the run finishes.
                rechargeButton.setClickable(false);
                // Swaps the waiting panel for the no-wait image, which slides in from the right
                // because fromLeft is false.
                waitLayout.setVisibility(View.GONE);
                noWaitView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.makeInAnimation(v.getContext(), false);
                noWaitView.setAnimation(animation);
                // Progress restarts at 34 inside DialogUtil; when the run finishes,
                // GuideProgressListener shows step two.
                DialogUtil.startProgressAnimation(progressBar, new GuideProgressListener(this));
                break;
            case R.id.to_duobao:
                // The target address is read from preferences under voApplication.dynamic_target
                // and passed to UrlOpener unchecked, even when it is empty.
                String imageUrl = PrefsUtil.getPrefString(rootView.getContext(), "voApplication.dynamic_target");
                UrlOpener.open(context, imageUrl);
                // Marks the guide as shown by storing the string "true" in the default
                // preferences.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "GUIDE_HELP_IS_SHOWED", "true");
                // The activity finish and the dismiss happen only while the dialog is still
                // showing; the link is opened and the flag stored either way.
                if (dialog.isShowing()) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
                break;
            case R.id.refresh:
                MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.HOME_GIF_RESET_CLICK.englishName);
                // Resets to step one: steps two and three are hidden, the bar goes back to the
                // start value 34 used by startProgressAnimation, and the waiting panel replaces
                // the no-wait image.
                step1Layout.setVisibility(View.VISIBLE);
                step2Layout.setVisibility(View.GONE);

                step3Layout.setVisibility(View.GONE);
                step3Layout.setLayoutAnimation(controller);

                progressBar.setProgress(34);
                noWaitView.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);

                // Close and refresh stay hidden until GuideTimerCallback reveals them at the end
                // of step two.
                close.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                break;
            case R.id.close:
                MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.HOME_GIF_CLOSE_CLICK.englishName);
                dialog.dismiss();
                ((Activity) context).finish();
                // Stores the same shown flag as the to_duobao branch, here after the dismiss and
                // the finish.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "GUIDE_HELP_IS_SHOWED", "true");
                break;
        }
    }
}
