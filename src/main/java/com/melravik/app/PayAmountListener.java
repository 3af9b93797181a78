/*
 * Receives the list adapter's scroll-to-end event for the pay screen and ignores it, so no further
 * page loads.
 */
package com.melravik.app;

import com.melravik.app.adapter.PayListAdapter;

class PayAmountListener implements PayListAdapter.LoadMoreListener {
    final Activity_Pay activity;

    PayAmountListener(Activity_Pay activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd(Integer page) {

    }
}
