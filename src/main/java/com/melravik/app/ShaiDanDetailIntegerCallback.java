/*
 * Load-more callback for the comment list. Unless the activity's loading flag is set, it calls
 * loadComments(1) and ignores the passed Integer.
 */
package com.melravik.app;

import com.melravik.app.adapter.CommentListAdapter;

class ShaiDanDetailIntegerCallback implements CommentListAdapter.OnLoadMoreListener {
    final Activity_ShaiDanDetail activity;

    ShaiDanDetailIntegerCallback(Activity_ShaiDanDetail activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore(Integer arg0) {
        if (!this.activity.loading) {
            this.activity.loadComments(1);
        }
    }
}
