/*
 * A click listener that does nothing; AutoScrollHandler sets one on the title switcher each time
 * it shows a title.
 */
package com.melravik.app.homePage;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AutoScrollHandler scrollHandler;

    EmptyClickListener(AutoScrollHandler scrollHandler) {
        this.scrollHandler = scrollHandler;
    }

    @Override
    public void onClick(View v) {

    }
}
