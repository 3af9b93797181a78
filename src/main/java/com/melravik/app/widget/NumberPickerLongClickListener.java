/*
 * Long-press counterpart of the click handler: after stopping changes and clearing focus it calls
 * access$3900 with true for the increment button or false otherwise, plus 0L, and reports the
 * event as consumed.
 */
package com.melravik.app.widget;

import android.view.View;

import com.melravik.app.R;

class NumberPickerLongClickListener implements View.OnLongClickListener {
    final NumberPicker picker;


    NumberPickerLongClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        this.picker.stopChanging();
        this.picker.textInput.clearFocus();
        if (v.getId() == R.id.increment) {
            NumberPicker.access$3900(this.picker, true, 0L);
        } else {
            NumberPicker.access$3900(this.picker, false, 0L);
        }
        return true;
    }
}
