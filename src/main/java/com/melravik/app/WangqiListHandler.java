/*
 * Applies a loaded page to the Activity_Wangqi_Jiexiao list on the handler's own thread. msg.obj
 * carries the products and msg.what picks refresh or append, and then the adapter is told the data
 * changed.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

class WangqiListHandler extends Handler {

    final Activity_Wangqi_Jiexiao activity;

    WangqiListHandler(Activity_Wangqi_Jiexiao wangqi_jiexiaoActivity) {
        activity = wangqi_jiexiaoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOProduct> list = (List<VOProduct>) msg.obj;
        switch (msg.what) {
            // TYPE_REFRESH (0) resets pageIndex to 1 and replaces the list, and TYPE_MORE (1)
            // appends. Any other what value skips both cases but still notifies the adapter.
            case WangqiResponseHandler.TYPE_REFRESH:
                // 如果是刷新的话，重置page的值
                activity.pageIndex = 1;
                // 隐藏刷新
                activity.refreshList.onRefreshComplete();
                // 清空列表
                activity.products.clear();
                // 加入新数据
                if (list != null) activity.products.addAll(list);
                break;
            case WangqiResponseHandler.TYPE_MORE:
                // 不是刷新的话，则是添加更多
                // 隐藏刷新
                activity.refreshList.onRefreshComplete();
                // 加入新数据
                if (list != null) activity.products.addAll(list);
                break;
        }
        // 通知列表内容更新
        activity.adapter.notifyDataSetChanged();
    }
}
