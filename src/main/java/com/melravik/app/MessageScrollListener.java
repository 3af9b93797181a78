/*
 * Drives the list footer from the scroll position. When every row fits on screen, the footer and
 * both texts are hidden. When the user is scrolling at the bottom, the footer shows noDataText if
 * no load is running, or haveDataText while one is. scrollState keeps the last state reported by
 * onScrollStateChanged.
 */
package com.melravik.app;

import android.view.View;
import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
    private int scrollState;
    final Activity_Message activity;

    MessageScrollListener(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        this.scrollState = state;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 5 visible rows out of 5 means the list cannot scroll.
        if (visibleItemCount == totalItemCount) {
            activity.loadingFoot.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.GONE);
            activity.haveDataText.setVisibility(View.GONE);
        } else {
            // The bottom counts as reached when first plus visible is at least total, for example
            // 12 + 8 ≥ 20. The list must also be moving, so a list just resting at the bottom
            // changes nothing.
            if (!activity.loading && firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                activity.loadingFoot.setVisibility(View.VISIBLE);
                activity.noDataText.setVisibility(View.VISIBLE);
                activity.haveDataText.setVisibility(View.GONE);
            } else {
                if (activity.loading && firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    activity.loadingFoot.setVisibility(View.VISIBLE);
                    activity.noDataText.setVisibility(View.GONE);
                    activity.haveDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
