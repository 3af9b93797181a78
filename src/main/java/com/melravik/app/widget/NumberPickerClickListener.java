/*
 * Click handler for the picker's buttons: it stops any ongoing change and clears text focus, then
 * calls access$3800 with true for the increment button and false for any other view.
 */
package com.melravik.app.widget;

import android.view.View;

import com.melravik.app.R;

class NumberPickerClickListener implements View.OnClickListener {
    final NumberPicker picker;

    NumberPickerClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        this.picker.stopChanging();
        this.picker.textInput.clearFocus();
        if (v.getId() == R.id.increment) {
            NumberPicker.access$3800(this.picker, true);
        } else {
            NumberPicker.access$3800(this.picker, false);
        }
    }
}
