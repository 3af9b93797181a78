/*
 * Main-thread Handler that applies a list of VODuobaoRecord results to the product page. For
 * msg.what 0, it replaces records and sets beginTimeText from the last record's time; for 1, it
 * appends. Both cases end the pull-to-refresh, and the adapter receives the list after every
 * message.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.util.TimeFormatUtils;

import java.util.List;

class ProductDetailRecordHandler extends Handler {

    final Activity_ProductDetail activity;

    ProductDetailRecordHandler(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VODuobaoRecord> records;
        String date;
        records = (List<VODuobaoRecord>) msg.obj;

        switch (msg.what) {
            case 0:
                activity.listView.onRefreshComplete();
                activity.records.clear();
                if (records != null) activity.records.addAll(records);
                if (activity.records.size() > 0) {
                    activity.beginTimeText.setVisibility(View.VISIBLE);
                    // The last record's time gives the start date. A value without "-" is treated
                    // as a timestamp and formatted to seconds; one already containing "-" is shown
                    // as is.
                    date = activity.records.get(activity.records.size() - 1).time;
                    if (!date.contains("-")) {
                        date = TimeFormatUtils.formatTimestampToSecond(date);
                    }
                    activity.beginTimeText.setText("(自"+date+"开始)");
                }
                break;
            case 1:
                activity.listView.onRefreshComplete();
                if (records != null) activity.records.addAll(records);
                break;
        }

        activity.recordAdapter.setRecords(activity.records);
    }
}
