/*
 * Main-thread Handler that applies one parsed page of red packets to Activity_MyRedpackage_Cannot.
 * Message what 0 resets currentPage to 1 and replaces the rows, what 1 appends, and any other code
 * changes nothing. In every case the adapter is then told to redraw.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOHongBaoResponse;

import java.util.List;

class CannotListHandler extends Handler {
    final Activity_MyRedpackage_Cannot activity;

    CannotListHandler(Activity_MyRedpackage_Cannot activity_myredpackage_cannot) {
        this.activity = activity_myredpackage_cannot;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOHongBaoResponse> redpackages = (List) msg.obj;
        switch (msg.what) {
            case 0:
                this.activity.currentPage = 1;
                this.activity.refreshListView.onRefreshComplete();
                this.activity.redpackages.clear();
                // A null page leaves the list empty after the clear instead of failing in addAll.
                if (redpackages != null) this.activity.redpackages.addAll(redpackages);
                break;
            case 1:
                this.activity.refreshListView.onRefreshComplete();
                if (redpackages != null) this.activity.redpackages.addAll(redpackages);
                break;
        }
        // The adapter may not be set yet, so the redraw is guarded.
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
