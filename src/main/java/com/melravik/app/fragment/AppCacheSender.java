/*
 * Posts the application-wide cached product list to the fragment's popularHandler with what 0, so
 * cached data is shown through the same handler path as fetched lists.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.melravik.app.BaseApplication;

class AppCacheSender implements Runnable {
    final Tab1RefreshReceiver holder;

    AppCacheSender(Tab1RefreshReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        //将缓存的数据发送给Handler去展示
        Message msg = holder.fragment.popularHandler.obtainMessage();
        msg.what = 0;
        msg.obj = BaseApplication.getInstance().products;
        holder.fragment.popularHandler.sendMessage(msg);
    }
}
