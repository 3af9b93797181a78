/*
 * A click listener whose onClick returns at once, so clicks on the views it is attached to do
 * nothing.
 */
package com.melravik.app.fragment;

import android.view.View;

/* ===== Click listener without an action ===== */
class PlaceholderClickListener implements View.OnClickListener {
    final Activity_Tab2.IndexFragment fragment;
    PlaceholderClickListener(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void onClick(View view) {
    }
}
