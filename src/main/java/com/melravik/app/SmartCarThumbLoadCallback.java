package com.melravik.app;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Picasso callback for a thumbnail in Activity_SmartCar. The ImageView becomes visible when its
 * image loads and GONE when loading fails. Both branches are skipped once the activity is
 * finishing, so late results leave a closing screen alone.
 */
class SmartCarThumbLoadCallback implements Callback {
    final Activity_SmartCar activity;
    final ImageView view;

    SmartCarThumbLoadCallback(Activity_SmartCar activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        if (!activity.isFinishing()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        if (!activity.isFinishing()) {
            view.setVisibility(View.GONE);
        }
    }
}
