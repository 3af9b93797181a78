/*
 * Animates pages as they slide: a page within one page width of the centre shrinks toward 85%
 * size, fades toward half opacity, and is shifted sideways to close the gap the shrinking leaves.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ZoomOutSlideTransformer extends BaseTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    protected void onTransform(View view, float position) {
        // Pages farther than one page away are left as they are, keeping whatever values they last
        // got.
        if (position >= -1 && position <= 1) {
            final float height = view.getHeight();
            // Position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67; from 0.15
            // outward the scale stays at MIN_SCALE.
            final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            final float vertMargin = height * (1 - scaleFactor) / 2;
            final float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;

            ViewHelper.setPivotY(view, height * 0.5f);
            if (position < 0) {
                // Pages left of centre move right and pages right of centre move left.
                ViewHelper.setTranslationX(view,(horzMargin - vertMargin / 2));
            } else {
                ViewHelper.setTranslationX(view,(-horzMargin + vertMargin / 2));
            }

            // Scale the page down (between MIN_SCALE and 1).
            ViewHelper.setScaleX(view,scaleFactor);
            ViewHelper.setScaleY(view,scaleFactor);

            // Fade the page relative to its size.

            ViewHelper.setAlpha(view, 0.5f + (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - 0.5f));
        }
    }
}
