/*
 * Tilts each page about its bottom-centre point in proportion to its scroll position, so
 * neighbouring pages fan out around a hinge below the pager.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateDownTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();

        ViewHelper.setPivotX(view, width * 0.5f);
        ViewHelper.setPivotY(view, height);
        // The two negative factors cancel, so the angle is 18.75 degrees per unit of position:
        // position 1 gives 18.75, -1 gives -18.75.
        ViewHelper.setRotation(view,-15f * position * -1.25f);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
