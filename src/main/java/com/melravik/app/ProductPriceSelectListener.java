/*
 * On click, sets countEdit to its own current text and then selects all of it, so the next typed
 * digits replace the whole count.
 */
package com.melravik.app;

import android.text.Selection;
import android.view.View;

class ProductPriceSelectListener implements View.OnClickListener {
    private final Activity_ProductDetail activity;

    ProductPriceSelectListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countEdit.setText(activity.countEdit.getText().toString());
        Selection.selectAll(activity.countEdit.getText());
    }
}
