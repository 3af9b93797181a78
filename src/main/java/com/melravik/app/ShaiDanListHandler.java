/*
 * Applies loaded records to the list on the Handler's thread. A message with what 0 replaces
 * activity.records, and what 1 appends to them; both end the pull-to-refresh. msg.obj must hold a
 * List<VOShaiDanRecord>.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOShaiDanRecord;

import java.util.List;

class ShaiDanListHandler extends Handler {
    final Activity_ShaiDan_List_Single activity;

    ShaiDanListHandler(Activity_ShaiDan_List_Single activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
        List<VOShaiDanRecord> records = (List<VOShaiDanRecord>) msg.obj;
        switch (msg.what) {
            case 0:
                activity.pullToRefreshView.onRefreshComplete();
                activity.records.clear();
                activity.records.addAll(records);
                break;
            case 1:
                activity.pullToRefreshView.onRefreshComplete();
                activity.records.addAll(records);
                break;
        }
        // notifyDataSetChanged runs for every message, including what values other than 0 and 1.
        activity.adapter.notifyDataSetChanged();
    }
}
