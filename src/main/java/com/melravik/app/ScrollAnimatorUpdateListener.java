/*
 * Maps each animated value, on a 0–800 scale, to a horizontal scroll offset. For example, value
 * 400 with progressWidth 1600 scrolls to x = 1600 × 400 / 800 = 800. The animator must produce
 * Integer values.
 */
package com.melravik.app;

import android.animation.ValueAnimator;
import android.widget.HorizontalScrollView;

class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Activity_Member member;
    final HorizontalScrollView scrollView;

    ScrollAnimatorUpdateListener(Activity_Member member, HorizontalScrollView scrollView) {
        this.member = member;
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer left = (Integer) animation.getAnimatedValue();
        float a = member.progressWidth;
        int scrollXx = (int) (a * left.intValue() / 800);
        scrollView.scrollTo(scrollXx, 0);
    }
}
