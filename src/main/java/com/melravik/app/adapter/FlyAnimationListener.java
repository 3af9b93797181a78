/*
 * Cleans up after the fly-to-cart animation. When the animation ends, the overlay image lets go of
 * the copied bitmap and the bitmap is recycled; the other callbacks do nothing.
 */
package com.melravik.app.adapter;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class FlyAnimationListener implements Animator.AnimatorListener {
  final CartProductAdapter adapter;
  final View view;
  final Bitmap bitmap;

  FlyAnimationListener(CartProductAdapter adapter, View view, Bitmap bitmap) {
    this.adapter = adapter;
    this.view = view;
    this.bitmap = bitmap;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  /**
   * The bitmap is detached from the view before recycle, so the view never draws it after it has
   * been recycled.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    ((ImageView) view).setImageBitmap(null);
    view.setLayerType(View.LAYER_TYPE_NONE, null);
    bitmap.recycle();
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }
}
