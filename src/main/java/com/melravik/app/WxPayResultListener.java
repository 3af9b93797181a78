/*
 * Receives the WeChat payment result code. 0 stores the order code, starts polling on a new thread
 * and shows a waiting dialog. -1 and -2 show failure and cancel toasts, and other codes are
 * ignored.
 */
package com.melravik.app;

import com.melravik.app.model.VOWxPayGet;
import com.melravik.app.session.AppSession;

class WxPayResultListener implements
        AppSession.WxPayCallback {
    final WxPayHandler parent;
    final VOWxPayGet result;

    WxPayResultListener(WxPayHandler parent, VOWxPayGet result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onPayResult(int ret) {
        switch (ret) {
            case 0:
                // orderCode is set before the poll thread starts, so it is in place before
                // queryPayCode is posted.
                parent.activity.orderCode = result.code;
                new Thread(new WxPayPollRunnable(this)).start();
                parent.activity.showLoadingDialogWithMessage("正在等待服务器返回结果...");
                break;
            case -1:
                parent.activity.showToast("支付失败");
                break;
            case -2:
                parent.activity.showToast("已取消支付");
                break;
        }
    }
}
