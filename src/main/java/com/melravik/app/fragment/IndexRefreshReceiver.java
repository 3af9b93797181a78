/*
 * Broadcast receiver that refreshes the first tab. It resets the action bar and grid, loads
 * app-start data only if none is held yet, reloads the shop list, and then shows and refreshes the
 * header presenter if one exists.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IndexRefreshReceiver extends BroadcastReceiver {
    final Activity_Tab1.IndexFragment fragment;

    IndexRefreshReceiver(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // getExtras() must return a bundle here, and any tab_index other than 0 leaves the
        // fragment untouched.
        if (paramIntent.getExtras().getInt("tab_index") == 0) {
            this.fragment.setupActionBar();
            this.fragment.refreshGrid.o();
            if (this.fragment.appStartData == null) {
                this.fragment.loadAppStart();
            }
            this.fragment.requestShopList(0, this.fragment.order);
            if (this.fragment.headerPresenter != null) {
                fragment.headerPresenter.onShow();
            }
            if (this.fragment.headerPresenter != null) {
                fragment.headerPresenter.refresh();
            }
        }
    }
}
