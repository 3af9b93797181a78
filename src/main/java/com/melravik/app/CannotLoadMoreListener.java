/*
 * When the end of the list is reached, page 1 is requested through loadPage unless isLoading shows
 * a request in flight; the currentPages argument is not used.
 */
package com.melravik.app;

import com.melravik.app.adapter.UnusableRedPacketAdapter.RedPacketEndListener;

class CannotLoadMoreListener implements RedPacketEndListener {
    final Activity_MyRedpackage_Cannot activity;

    CannotLoadMoreListener(Activity_MyRedpackage_Cannot activity_myredpackage_cannot) {
        this.activity = activity_myredpackage_cannot;
    }

    @Override
    public void onEndReached(Integer currentPages) {
        if (!this.activity.isLoading) {
            this.activity.loadPage(1);
        }
    }
}
