/*
 * On gaining focus the picker's text is fully selected; on losing focus the selection collapses to
 * the start and access$3700 is called with the view.
 */
package com.melravik.app.widget;

import android.view.View;

class NumberPickerFocusListener implements View.OnFocusChangeListener {

    final NumberPicker picker;

    NumberPickerFocusListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.picker.textInput.selectAll();
        } else {
            this.picker.textInput.setSelection(0, 0);
            NumberPicker.access$3700(this.picker, v);
        }
    }
}
