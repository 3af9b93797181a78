/*
 * Countdown-end listener that ignores the position it receives; HomePageController keeps one in
 * adapterListener.
 */
package com.melravik.app.homePage;

import com.melravik.app.adapter.CountdownListAdapter;

class IntegerListener implements CountdownListAdapter.CountdownEndListener {
    final HomePageController controller;

    IntegerListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onCountdownEnd(Integer position) {
    }
}
