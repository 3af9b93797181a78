/*
 * Dismisses the category popup on the back key and consumes that key. Other keys return false and
 * pass on.
 */
package com.melravik.app.widget;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final CategoryPopupWindow owner;
    
    PopupKeyListener(CategoryPopupWindow owner){
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // No key action is checked, so both the press and the release of back call dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.dismiss();
            return true;
        }
        return false;
    }

}
