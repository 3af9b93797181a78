package com.melravik.app.fragment;

import android.view.View;

/**
 * A click only forwards to pullRefreshGrid.setRefreshing(). No fragment state changes here.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final Activity_Tab1.IndexFragment fragment;

    RefreshClickListener2(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.pullRefreshGrid.setRefreshing();
    }
}
