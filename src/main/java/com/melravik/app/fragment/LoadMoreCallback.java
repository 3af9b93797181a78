/*
 * When any countdown in the list adapter ends, reloads page 1 of the tab-two fragment unless a
 * load is already running; the index is not used.
 */
package com.melravik.app.fragment;

import com.melravik.app.adapter.CountdownListAdapter;

/* ===== Load more callback ===== */
class LoadMoreCallback implements CountdownListAdapter.CountdownEndListener {
    final Activity_Tab2.IndexFragment fragment;
    LoadMoreCallback(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void onCountdownEnd(Integer index) {
        if (!fragment.loading) fragment.loadPage(1);
    }
}
