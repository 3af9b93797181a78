/*
 * Sends the "com.melravik.broadcast.tab.go" broadcast with tab_index 2 when the view it is set on
 * is tapped; the receiver of that broadcast decides which tab to show.
 */
package com.melravik.app.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GoToTabClickListener implements View.OnClickListener {
    final HomePageController controller;

    GoToTabClickListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.melravik.broadcast.tab.go");
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 2);
        intent.putExtras(bundle);
        controller.context.sendBroadcast(intent);
    }
}
