/*
 * Picasso callback for a product thumbnail: the ImageView becomes visible on success and GONE on
 * error, so a missing thumbnail leaves no empty gap.
 */
package com.melravik.app;

import android.view.View;
import android.widget.ImageView;

class ProductThumbCallback implements com.squareup.picasso.Callback {
    private final Activity_ProductDetail activity;

    private final ImageView imageView;

    ProductThumbCallback(Activity_ProductDetail activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // No visibility change once the activity is finishing, since the callback can arrive late.
        if (!activity.isFinishing()) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        if (!activity.isFinishing()) {
            imageView.setVisibility(View.GONE);
        }
    }
}
