/*
 * Retry action: shows the loading view and requests page 0 of tab two, without checking the
 * loading flag.
 */
package com.melravik.app.fragment;

import android.view.View;

/* ===== Retry / Reload click ===== */
class ReloadClickListener implements View.OnClickListener {
    final Activity_Tab2.IndexFragment fragment;
    ReloadClickListener(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void onClick(View view) {
        fragment.showLoading();
        fragment.loadPage(0);
    }
}
