/*
 * Handles a tap on one category cell: it looks up the category at the holder's position in the
 * adapter and, if that entry is non-null, hands it to the adapter's listener.
 */
package com.melravik.app.widget;

import android.view.View;

import com.melravik.app.model.VOCate;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryPopupWindow.CategoryAdapter adapter;
    final CategoryPopupWindow.CategoryViewHolder holder;
    
    CategoryItemClickListener(CategoryPopupWindow.CategoryAdapter adapter, CategoryPopupWindow.CategoryViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.position is read at click time, not when the listener was made, so a recycled
        // cell reports the item it was last bound to.
        VOCate cate = (VOCate)adapter.getCategory(holder.position);
        if(cate != null)
            adapter.listener.onCategorySelected(cate);
    }
}
