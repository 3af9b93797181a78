package com.melravik.app.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Rejects pasted text that contains emoji by putting back the text from before the change.
 */
class EmojiTextWatcher implements TextWatcher {
    final ContainsEmojiEditText editText;

    EmojiTextWatcher(ContainsEmojiEditText text) {
        editText = text;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // Saves the cursor and text before each edit. This is skipped during a restore so the
        // saved copy stays the pre-paste text.
        if (!editText.restoring) {
            editText.cursorPosition = editText.getSelectionEnd();
            editText.lastText = s.toString();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception, such as an out-of-range subSequence, is ignored and the text stays as
        // entered.
        try {
            // check Emoji
            if (!editText.restoring) {
                // Do not handle if this is a revert
                // only check Emoji if more than 1 char added (is assumed to be a paste)
                if (count < 2) {
                    // dont process any single char is added on
                } else {
                    // The inserted chunk starts at the start offset of the change,
                    // e.g. start 3 and 4 chars pasted give chars 3 to 6.
                    String s2 = s.subSequence(start, start + count).toString();
                    boolean hasEmoji = ContainsEmojiEditText.containsEmoji(s2);
                    if (hasEmoji) {
                        // The flag is set before setText because setText fires this watcher again.
                        // That nested onTextChanged takes the else branch and clears the flag.
                        editText.restoring = true;
                        Toast.makeText(editText .context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        // restore text
                        editText.setText(editText.lastText);
                        CharSequence text = editText.getText();
                        // After a restore the cursor moves to the end of the text.
                        if (text instanceof Spannable) {
                            Selection.setSelection((Spannable) text, text.length());
                        }
                    }
                }
            } else {
                editText.restoring = false;
            }

        } catch (Exception e) {

        }
    }
}
