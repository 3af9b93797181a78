/*
 * Dismisses the category popup when the view it is attached to is clicked; the popup attaches it
 * to its empty area.
 */
package com.melravik.app.widget;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final CategoryPopupWindow owner;
    
    PopupDismissClickListener(CategoryPopupWindow owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
