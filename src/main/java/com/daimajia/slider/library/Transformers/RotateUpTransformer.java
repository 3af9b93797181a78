/*
 * Swings each page about its top-centre point by an angle proportional to its scroll position,
 * with no horizontal offset added.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setPivotY(view, 0f);
        ViewHelper.setTranslationX(view, 0f);
        // Position 0.5 gives -7.5 degrees and -0.5 gives 7.5, so pages hang from their top edge
        // and tilt away as they scroll.
        ViewHelper.setRotation(view,-15f * position);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
