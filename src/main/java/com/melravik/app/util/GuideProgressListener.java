/*
 * Runs when the recharge progress run finishes: it re-enables the recharge button, swaps step one
 * for step two and plays the shared layout animation on step two's top area. When that animation
 * ends, GuideAnimationListener starts the countdown.
 */
package com.melravik.app.util;

import android.view.View;

class GuideProgressListener implements DialogUtil.ProgressCallback {
    final GuideDialogClickListener parent;

    GuideProgressListener(GuideDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.rechargeButton.setClickable(true);
        parent.step1Layout.setVisibility(View.GONE);
        parent.step2Layout.setVisibility(View.VISIBLE);
        parent.step2TopLayout.setLayoutAnimation(parent.controller);
        parent.step2TopLayout.setLayoutAnimationListener(new GuideAnimationListener(this));
        parent.step2TopLayout.startLayoutAnimation();
    }
}
