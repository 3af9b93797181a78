/*
 * Cleans up after the fly-to-cart animation: when it ends, the animated overlay ImageView drops
 * its bitmap, its layer type is reset, and the bitmap made in flyToCart is recycled. The start,
 * cancel and repeat callbacks do nothing.
 */
package com.melravik.app.adapter;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class FlyAnimationListener2 implements Animator.AnimatorListener {
    final ProductGridAdapter adapter;
    final View animatedView;
    final Bitmap bitmap;

    FlyAnimationListener2(ProductGridAdapter productgridadapter, View paramView, Bitmap paramBitmap) {
        adapter = productgridadapter;
        animatedView = paramView;
        bitmap = paramBitmap;
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {

    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        ((ImageView) animatedView).setImageBitmap(null);

        animatedView.setLayerType(View.LAYER_TYPE_NONE, null);

        bitmap.recycle();

    }

    @Override
    public void onAnimationCancel(Animator paramAnimator) {

    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {

    }
}
