/*
 * Drives the home page's rotating winner titles. Each message with what 0 shows the next
 * ProductItem in the controller's titleSwitcher and reposts itself 2000 ms later, so one message
 * keeps the loop running until stopScroll removes it.
 */
package com.melravik.app.homePage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AutoScrollHandler extends Handler {
    final HomePageController controller;

    AutoScrollHandler(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (controller.productItems != null && controller.productItems.size() > 0) {
                // 重置动画
                controller.titleSwitcher.resetAnimations();
                // switchIndex is read before it is advanced and wraps to 0 after the last item;
                // with 3 items it goes 0, 1, 2, 0.
                final HomePageController.ProductItem productItem = controller.productItems.get(controller.switchIndex);
                final String title = productItem.title;
                controller.titleSwitcher.setOnClickListener(new EmptyClickListener(this));
                View nextView = controller.titleSwitcher.getNextView();
                controller.bindSlide(nextView, productItem.imageUrl, title);
                controller.titleSwitcher.showNext();
                controller.switchIndex++;
                if (controller.switchIndex >= controller.productItems.size())
                    controller.switchIndex = 0;
            }
            // Reposted even when productItems is empty, so the loop keeps checking until winner
            // titles arrive.
            controller.scrollHandler.sendEmptyMessageDelayed(0, 2000);
        }

    }
}
