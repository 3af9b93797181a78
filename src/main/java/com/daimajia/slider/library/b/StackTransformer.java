package com.daimajia.slider.library.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        if (position <= 0f) {
            ViewHelper.i(view, 0f);
            ViewHelper.g(view, 1f);
            ViewHelper.h(view, 1f);
        } else if (position <= 1f) {
            final float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
            ViewHelper.a(view, 1 - position);
            ViewHelper.c(view, .5f * view.getHeight());
            ViewHelper.i(view,view.getWidth() * -position);
            ViewHelper.g(view,scaleFactor);
            ViewHelper.h(view,scaleFactor);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
