package com.daimajia.slider.library.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers beside it: each page is handed to onTransform with its position.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }

    protected boolean isPagingEnabled() {
        return false;
    }
}
