/*
 * Applies record lists arriving in Messages to Activity_ProductJieXiao.recordList. what 0 replaces
 * the list and updates the start-time label, what 1 appends, and any other value leaves the list
 * alone. In every case the adapter is then given recordList.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.util.TimeFormatUtils;

import java.util.List;

class JieXiaoMessageHandler extends Handler {
    private final Activity_ProductJieXiao activity;

    JieXiaoMessageHandler(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unchecked cast: obj must be a List of VODuobaoRecord or null, and null adds nothing.
        List<VODuobaoRecord> moreList = (List<VODuobaoRecord>) msg.obj;
        switch (msg.what) {
            case 0:
                activity.refreshList.onRefreshComplete();

                activity.recordList.clear();

                if (moreList != null) activity.recordList.addAll(moreList);

                // On an empty page 0 the label keeps its earlier visibility and text.
                if (activity.recordList.size() > 0) {
                    activity.beginTimeView.setVisibility(View.VISIBLE);
                    // The last element supplies the start time. A value without "-" is treated as
                    // a timestamp and formatted; one containing "-" is shown as it is.
                    String firstTime = activity.recordList.get(activity.recordList.size() - 1).time;
                    if (!firstTime.contains("-")) {
                        firstTime = TimeFormatUtils.formatTimestampToSecond(firstTime);
                    }
                    activity.beginTimeView.setText("(自" + firstTime + "开始)");
                }

                break;
            case 1:
                activity.refreshList.onRefreshComplete();

                if (moreList != null) activity.recordList.addAll(moreList);
                break;
            default:
                break;
        }

        activity.adapter.setRecords(activity.recordList);
    }


}
