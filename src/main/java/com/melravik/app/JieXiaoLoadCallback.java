/*
 * When the adapter reports its last row visible, calls activity.loadRecords with 1, skipped while
 * activity.isLoading is set.
 */
package com.melravik.app;

import com.melravik.app.adapter.DuobaoJoinJieXiaoAdapter;

class JieXiaoLoadCallback implements DuobaoJoinJieXiaoAdapter.OnLastItemVisibleListener {
    private final Activity_ProductJieXiao activity;

    JieXiaoLoadCallback(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible(Integer pos) {

        if (!activity.isLoading) {
            activity.loadRecords(1);
        }
    }


}
