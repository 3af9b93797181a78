/*
 * A click listener with an empty onClick; attaching it makes a view clickable without any action.
 */
package com.melravik.app.fragment;

import android.view.View;

class PlaceholderClickListenerAlt implements View.OnClickListener {
    final Activity_Tab2.IndexFragment fragment;
    PlaceholderClickListenerAlt(Activity_Tab2.IndexFragment f) { fragment = f; }
    @Override
    public void onClick(View view) {
    }
}
