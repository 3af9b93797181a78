package com.melravik.app;

import android.view.View;

/**
 * Toggles guideLayout: a() makes it visible, and b() hides it with GONE.
 */
class ProductDetailImageLoadCallback implements com.squareup.picasso.l {

    final Activity_ProductDetail activity;

    ProductDetailImageLoadCallback(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.guideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
