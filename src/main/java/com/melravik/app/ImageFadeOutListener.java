/*
 * Frees a product image once its fade-out animation ends: the ImageView is cleared, its layer type
 * is reset to none and the bitmap is recycled. The start, cancel and repeat callbacks do nothing.
 */
package com.melravik.app;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageFadeOutListener implements Animator.AnimatorListener {
    private final Activity_ProductDetail activity;
    private final View view;
    private final Bitmap bitmap;

    ImageFadeOutListener(Activity_ProductDetail activity, View view, Bitmap bitmap) {
        this.activity = activity;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * view must be an ImageView or the cast throws. The image is detached before recycle so the
     * view no longer points at the bitmap. A cancelled fade does not recycle here.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

        ((ImageView) view).setImageBitmap(null);
        view.setLayerType(View.LAYER_TYPE_NONE, null);

        // 动画结束后清空背景图，回收内存
        bitmap.recycle();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
