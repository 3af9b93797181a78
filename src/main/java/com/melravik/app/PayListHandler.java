/*
 * Main-thread Handler for the pay screen that merges a page from SendPayDataRunnable: what 0
 * replaces the rows and what 1 appends. It then shows an empty message or the total title,
 * preselects a row from the launching intent, and redraws.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravik.app.model.VOHongBaoResponse;

import java.util.List;

class PayListHandler extends Handler {
    final Activity_MyRedpackage_Pay activity;

    PayListHandler(Activity_MyRedpackage_Pay activity_myredpackage_pay) {
        this.activity = activity_myredpackage_pay;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOHongBaoResponse> redpackages = (List) msg.obj;
        switch (msg.what) {
            case 0:
                this.activity.refreshListView.onRefreshComplete();
                this.activity.redpackages.clear();
                if (redpackages != null) this.activity.redpackages.addAll(redpackages);
                break;
            case 1:
                this.activity.refreshListView.onRefreshComplete();
                if (redpackages != null) this.activity.redpackages.addAll(redpackages);
                break;
        }
        if (this.activity.redpackages.size() == 0) {
            // This screen sets a message on emptyText3 instead of calling showEmpty, as the other
            // list screens do.
            this.activity.emptyText3.setText("你暂时无可用的红包唷");
        } else {
            this.activity.totalTitle.setVisibility(View.VISIBLE);
        }
        // preselect the red packet whose id was passed in
        this.activity.selectedKey = this.activity.getIntent().getExtras().getString("hongbao._id");
        // The search runs after every merge over all rows. The first row whose _id matches is
        // marked and becomes selectedRedpackage, so only one row is preselected.
        for (int i = 0; i < this.activity.redpackages.size(); i++) {
            // The receiver is the row's _id, so a missing "hongbao._id" extra (null selectedKey)
            // makes equals return false and nothing is preselected.
            if (((VOHongBaoResponse) this.activity.redpackages.get(i))._id.equals(this.activity.selectedKey)) {
                this.activity.selectedRedpackage = (VOHongBaoResponse) this.activity.redpackages.get(i);
                ((VOHongBaoResponse) this.activity.redpackages.get(i)).bSelected = true;
                break;
            }
        }
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
