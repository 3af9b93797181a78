/*
 * Handler for the second tab. On what 1000 it shows the grid's refreshing state and stops the
 * automatic refresh. Other codes only reach the base Handler, and an interrupted thread skips
 * everything.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final Activity_Tab2.IndexFragment fragment;

    RefreshHandler(Activity_Tab2.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                fragment.refreshGrid.setRefreshing(true);
                fragment.stopAutoRefresh();
                break;
        }
    }
}
