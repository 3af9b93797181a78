/*
 * Handler that appends each received news list to the fragment's newsList and shows the red point
 * if any item in it has status "0".
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VONews;

import java.util.List;

/**
 * 消息接收,展示
 */
class NewsHandler extends Handler {
    final Activity_Tab1.IndexFragment fragment;

    NewsHandler(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a List<VONews>. The loop stops at the first unread item, so showRedPoint
        // runs at most once per message.
        List<VONews> list = (List<VONews>) msg.obj;
        fragment.newsList.addAll(list);
        for (VONews vo : list) {
            if ("0".equals(vo.status)) {
                fragment.showRedPoint();
                break;
            }
        }
    }
}
