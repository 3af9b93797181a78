/*
 * Shows or hides the product list on the pay screen with each click. It flips useDefaultFlag and
 * rotates showListImage about the X axis over 300 ms.
 */
package com.melravik.app;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.View.OnClickListener;

class ToggleListClickListener implements OnClickListener {
    final Activity_Pay activity;

    ToggleListClickListener(Activity_Pay activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // useDefaultFlag true means the list is hidden, so selectedProducts are copied into
        // listProducts and the image turns from 0 to 180 degrees. The other branch empties the
        // list and turns it from 180 to 360, which looks like 0, so the next click starts from the
        // same angle.
        if (activity.useDefaultFlag) {
            activity.listProducts.clear();
            activity.listProducts.addAll(activity.selectedProducts);
            activity.payAdapter.notifyDataSetChanged();

            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(activity.showListImage, "rotationX",
                            new float[]{
                                    0.0F, 180.0F});
            animator.setDuration(300);
            animator.start();
            activity.useDefaultFlag = false;
        } else {
            activity.listProducts.clear();
            activity.payAdapter.notifyDataSetChanged();

            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(activity.showListImage, "rotationX",
                            new float[]{
                                    180.0F, 360.0F});
            animator.setDuration(300);
            animator.start();
            activity.useDefaultFlag = true;
        }
    }
}
