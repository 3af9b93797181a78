/*
 * Error-view button handler that reloads the web view and sets reloadPending, which the web client
 * checks when the page finishes.
 */
package com.valvilor.common;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final BaseBrowserFragment f;

    ReloadClickListener(BaseBrowserFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        f.webView.reload();
        f.setReloadPending(true);
    }
}
