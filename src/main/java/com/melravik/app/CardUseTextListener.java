/*
 * Puts a number picked from the history list into Activity_CardUse's input field and then closes
 * the history popup.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.Selection;

import com.melravik.app.adapter.HistoryAdapter;

class CardUseTextListener implements HistoryAdapter.OnNumberClickListener {
    final Activity_CardUse cardUseActivity;

    CardUseTextListener(Activity_CardUse activity_cardUse) {
        this.cardUseActivity = activity_cardUse;
    }

    @Override
    public void onNumberClick(String value) {
        cardUseActivity.inputEdit.setText(value);
        Editable text = cardUseActivity.inputEdit.getText();
        // Moves the cursor past the last character so further typing appends to the chosen number.
        Selection.setSelection(text, text.length());
        if (cardUseActivity.historyPopup.isShowing()) {
            cardUseActivity.historyPopup.dismiss();
        }
    }
}
