/*
 * Runs when an earlier animator ends. It makes imageView visible and scales it from 10% to full
 * size around its centre over 400 ms. At the same time the progress bar advances from
 * member.gradeProgress by an amount worked out from the item's position. center.proportion must
 * parse as an integer, or parseInt throws.
 */
package com.melravik.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melravik.app.model.VOMemberCenter;

class ProgressAnimatorListener implements Animator.AnimatorListener {
    final Activity_Member member;
    final ImageView imageView;
    final int position;
    final int itemWidth;
    final int barWidth;
    final VOMemberCenter center;
    final ProgressBar progressBar;

    ProgressAnimatorListener(Activity_Member member, ImageView imageView, int position, int itemWidth,
                                    int barWidth, VOMemberCenter center, ProgressBar progressBar) {
        this.member = member;
        this.imageView = imageView;
        this.position = position;
        this.itemWidth = itemWidth;
        this.barWidth = barWidth;
        this.center = center;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.setVisibility(View.VISIBLE);
        ScaleAnimation scale2 = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(400);
        imageView.startAnimation(scale2);

        // For example, position 500, itemWidth 100 and barWidth 200 give 500 - 50 - 100 = 350,
        // using integer halves.
        int left2 = position - itemWidth / 2 - barWidth / 2;
        // Treats proportion as a percentage of left2 and adds half an item in floating point; for
        // example, "40" gives 350 × 40 × 0.01 + 50 = 190.
        double excess2 = left2 * Integer.parseInt(center.proportion) * 0.01 + itemWidth / 2.0f;
        // Converts pixels to progress units on an 800 scale; for example, with progressWidth 1600,
        // 190 × 800 / 1600 = 95.
        int widthPro = (int) (excess2 * 800 / member.progressWidth);
        ObjectAnimator animProgress = ObjectAnimator.ofInt(progressBar, "progress", member.gradeProgress,
                member.gradeProgress + widthPro);
        animProgress.setDuration(400);
        animProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        animProgress.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
