package com.melravik.app;

import com.melravik.app.adapter.ShaiDanAdapter;

/**
 * Requests the next page in mode 1 (append) when the adapter reports a position, unless a load is
 * already running.
 */
class ShaiDanListLoadMoreListener implements ShaiDanAdapter.ShaiDanLoadMoreListener {
    final Activity_ShaiDan_List_Single activity;

    ShaiDanListLoadMoreListener(Activity_ShaiDan_List_Single activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionReached(Integer position) {
        if (!activity.loading) {
            Activity_ShaiDan_List_Single.loadPage(activity, 1);
        }
    }
}
