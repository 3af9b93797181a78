package com.daimajia.slider.library.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        ViewHelper.b(view, view.getWidth() * 0.5f);
        ViewHelper.c(view, 0f);
        ViewHelper.i(view, 0f);
        ViewHelper.d(view,-15f * position);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
