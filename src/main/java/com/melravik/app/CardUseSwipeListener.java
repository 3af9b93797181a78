package com.melravik.app;

import com.melravik.app.view.swipeLayout.SwipeBackLayout;

/**
 * 卡券页面的滑动接口实现.
 */
class CardUseSwipeListener implements SwipeBackLayout.SwipeBackListener {

    final Activity_CardUse activity;

    CardUseSwipeListener(Activity_CardUse activity) {

        this.activity = activity;
    }

    @Override
    public void onSwipeScroll(int edgeFlag, float scrollPercent) {

        //Activity滑动关闭toast消失
        if (activity.historyPopup != null && activity.historyPopup.isShowing()) {
            // Scroll callbacks fire repeatedly; the isShowing check makes the dismiss run once per
            // shown popup.
            activity.historyPopup.dismiss();
        }
    }

    @Override
    public void onSwipeStateChange(int state) {
    }

    @Override
    public void onSwipeCompleted() {
    }
}
