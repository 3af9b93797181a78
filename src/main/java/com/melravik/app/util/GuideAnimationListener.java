/*
 * Starts the guide's countdown when step two's layout animation ends: the timer, reached through
 * GuideProgressListener and its click listener, is set to 2 and started. Start and repeat events
 * do nothing.
 */
package com.melravik.app.util;

import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {
    final GuideProgressListener parent;

    GuideAnimationListener(GuideProgressListener parent) {
        this.parent = parent;
    }


    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        parent.parent.timeCountView.setTime(2);
        parent.parent.timeCountView.startTimer();
    }
}
