/*
 * Makes an incoming page appear from beneath the current one: pages at or left of centre are drawn
 * at full size, while a page to the right stays in place, shrunk and faded.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        if (position <= 0f) {
            ViewHelper.setTranslationX(view, 0f);
            ViewHelper.setScaleX(view, 1f);
            ViewHelper.setScaleY(view, 1f);
        } else if (position <= 1f) {
            // Scale falls linearly from 1 at position 0 to 0.75 at position 1; position 0.5 gives
            // 0.875.
            final float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
            ViewHelper.setAlpha(view, 1 - position);
            ViewHelper.setPivotY(view, .5f * view.getHeight());
            // Moving left by width times position cancels the pager's own slide, so the page stays
            // put while it fades in.
            ViewHelper.setTranslationX(view,view.getWidth() * -position);
            ViewHelper.setScaleX(view,scaleFactor);
            ViewHelper.setScaleY(view,scaleFactor);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
