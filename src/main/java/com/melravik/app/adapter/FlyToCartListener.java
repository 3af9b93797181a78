/*
 * Cleans up after the fly-to-cart animation. When the animation ends, the cloned ImageView drops
 * its bitmap, its layer type returns to none, and the copied bitmap is recycled. Cancel, repeat
 * and start do nothing.
 */
package com.melravik.app.adapter;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class FlyToCartListener implements Animator.AnimatorListener {

	final View view;
    final Bitmap bitmap;
    final RecommendAdapter adapter;

    FlyToCartListener(RecommendAdapter adapter,  View view, Bitmap bitmap) {
    	this.adapter =adapter;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ImageView w = (ImageView) view;
        w.setImageBitmap(null);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Recycled last, after the view no longer references the bitmap, so nothing draws it once
        // it is freed.
        bitmap.recycle();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
