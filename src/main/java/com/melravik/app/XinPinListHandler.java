/*
 * Applies a page of products to the Activity_XinPin grid on the handler's own thread. The list
 * comes from msg.obj and the load type from msg.what.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

class XinPinListHandler extends Handler {

    final Activity_XinPin activity;

    XinPinListHandler(Activity_XinPin xinPinActivity) {
        activity = xinPinActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOProduct> list = (List<VOProduct>) msg.obj;
        switch (msg.what) {
            // TYPE_REFRESH (0) resets currentPage to 1 and replaces the list, and TYPE_MORE (1)
            // appends. Any other what value only triggers the adapter notice.
            case XinPinResponseHandler.TYPE_REFRESH:
                // 如果是刷新的话，重置page的值
                activity.currentPage = 1;
                // 隐藏刷新
                activity.refreshView.onRefreshComplete();
                // 清空列表
                activity.products.clear();
                // 加入新数据
                activity.products.addAll(list);
                break;
            case XinPinResponseHandler.TYPE_MORE:
                // 不是刷新的话，则是添加更多
                // 隐藏刷新
                activity.refreshView.onRefreshComplete();
                // 加入新数据
                activity.products.addAll(list);
                break;
        }
        // 通知列表内容更新
        activity.productAdapter.notifyDataSetChanged();
    }
}
