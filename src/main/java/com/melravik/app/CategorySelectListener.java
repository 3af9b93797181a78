/*
 * Reacts to a pick in the category popup. A named category becomes the detail screen's cateId and
 * title, and the grid is put into its refreshing state. An unnamed one finishes the screen, and a
 * null pick does nothing.
 */
package com.melravik.app;

import android.text.TextUtils;

import com.melravik.app.model.VOCate;
import com.melravik.app.widget.CategoryPopupWindow;

class CategorySelectListener implements CategoryPopupWindow.OnCategorySelectedListener {
    final Activity_CategoryDetail detail;

    CategorySelectListener(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCategorySelected(VOCate category) {
        if (category != null) {

            if (!TextUtils.isEmpty(category.name)) {
                detail.cateId = category.cateid;
                detail.titleView.setText(category.name);
                detail.pullRefreshGrid.setRefreshing(true);
            } else {
                detail.finish();
            }
        }
    }
}
