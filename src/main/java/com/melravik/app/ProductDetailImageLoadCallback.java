/*
 * Picasso callback that shows guideLayout once the image loads and hides it on error, so the guide
 * appears only over a loaded image.
 */
package com.melravik.app;

import android.view.View;

class ProductDetailImageLoadCallback implements com.squareup.picasso.Callback {

    final Activity_ProductDetail activity;

    ProductDetailImageLoadCallback(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.guideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
