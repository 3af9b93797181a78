/*
 * Sits between the grid adapter and the caller's listener: on a selection it first dismisses the
 * popup, then forwards the chosen category, so the caller is notified after the popup is gone.
 */
package com.melravik.app.widget;

import com.melravik.app.model.VOCate;

class CategoryItemClickRelay implements CategoryPopupWindow.OnCategorySelectedListener{
    final CategoryPopupWindow dialog;
    final CategoryPopupWindow.OnCategorySelectedListener listener;
    
    CategoryItemClickRelay(CategoryPopupWindow dialog, CategoryPopupWindow.OnCategorySelectedListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCategorySelected(VOCate cate) {
        dialog.dismiss();
        listener.onCategorySelected(cate);
    }
}
