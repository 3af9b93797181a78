/*
 * Scroll listener for the second tab's fragment whose two callbacks ignore every event; the stored
 * fragment reference is never read.
 */
package com.melravik.app.fragment;

import android.widget.AbsListView;

class EmptyScrollListener implements AbsListView.OnScrollListener {

    final Activity_Tab2.IndexFragment fragment;

    EmptyScrollListener(Activity_Tab2.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
