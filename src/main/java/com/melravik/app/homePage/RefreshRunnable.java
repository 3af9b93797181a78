/*
 * Posted by scheduleRefresh with a delay; when it runs it sends message 1000 to timerHandler,
 * which reloads the newest list.
 */
package com.melravik.app.homePage;

class RefreshRunnable implements Runnable {
    final HomePageController controller;

    RefreshRunnable(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.sendMessage(controller.timerHandler, 1000);
    }
}
