/*
 * Main-thread Handler that merges a page sent by SendMyRedpackageListDataRunnable into
 * Activity_MyRedpackageList. Message what 0 replaces the rows, what 1 appends, and any other code
 * leaves them as they are. It then shows the empty view or reveals the total title, and refreshes
 * the adapter.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravik.app.model.VOHongBaoResponse;

import java.util.List;

class MyRedpackageListHandler extends Handler {
    final Activity_MyRedpackageList activity;

    MyRedpackageListHandler(Activity_MyRedpackageList activity_myredpackagelist) {
        this.activity = activity_myredpackagelist;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOHongBaoResponse> redpackages = (List) msg.obj;
        switch (msg.what) {
            case 0:
                this.activity.refreshListView.onRefreshComplete();
                this.activity.redpackages.clear();
                if (redpackages != null) {
                    this.activity.redpackages.addAll(redpackages);
                }
                break;
            case 1:
                this.activity.refreshListView.onRefreshComplete();
                if (redpackages != null) {
                    this.activity.redpackages.addAll(redpackages);
                }
                break;
        }
        // The check uses the merged list, not the page. An empty append therefore keeps existing
        // rows and the title visible, while an empty what 0 load shows the empty view.
        if (this.activity.redpackages.size() == 0) {
            this.activity.showEmpty();
        } else {
            this.activity.totalTitle.setVisibility(View.VISIBLE);
        }
        // Guarded because the adapter may not have been created yet.
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
