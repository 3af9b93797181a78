/*
 * Applies comment pages on the handler's thread. msg.obj holds the list and msg.what picks replace
 * or append, and then the comment adapter is refreshed.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ShaiDanDetailHandler extends Handler {
    final Activity_ShaiDanDetail activity;

    ShaiDanDetailHandler(Activity_ShaiDanDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List comment = (List) msg.obj;
        // 0 replaces the comment list, 1 appends to it
        switch (msg.what) {
            case 0:
                this.activity.comments.clear();
                this.activity.comments.addAll(comment);
                break;
            case 1:
                this.activity.comments.addAll(comment);
                break;
        }
        // Any other what value leaves the list unchanged but still refreshes the adapter.
        this.activity.commentAdapter.notifyDataSetChanged();
    }
}
