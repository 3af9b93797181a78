/*
 * Touch handler for one amount cell of Activity_Recharge.MoneyAdapter. index is the cell's slot in
 * the activity's moneySelected array, and view is the cell's TextView or EditText. On finger
 * release it makes that slot the only selected one and copies the cell text into activity.money.
 * It then refreshes the pay options and the list, and shows or hides the keyboard and cursor
 * depending on whether the cell is editable.
 */
package com.melravik.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class PaymentInputTouchListener implements View.OnTouchListener
{

    final Activity_Recharge.MoneyAdapter adapter;

    final TextView view;

    final int index;

    PaymentInputTouchListener(Activity_Recharge.MoneyAdapter adapter, TextView view, int index)
    {
        super();
        this.adapter = adapter;
        this.view = view;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true consumes the touch for a plain TextView. Returning false for an EditText
        // lets its own touch handling run, so it can take focus.
        boolean retVal = view instanceof EditText ? false : true;
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Touching an already selected cell only re-reads its text into money. Selection, pay
            // options and keyboard stay as they are.
            if (adapter.activity.moneySelected[index])
            {
                adapter.activity.money = view.getText().toString();
            }
            else
            {
                // This branch runs only when the slot was false, so the toggle sets it to true.
                // The loop then clears every other slot, keeping a single selection:
                // [true,false,false] touched at index 2 becomes [false,false,true].
                adapter.activity.moneySelected[index] = !adapter.activity.moneySelected[index];
                for (int i = 0; i < adapter.activity.moneySelected.length; i++)
                {
                    if (index != i)
                    {
                        adapter.activity.moneySelected[i] = false;
                    }
                }
                if (adapter.activity.moneySelected[index])
                {
                    adapter.activity.money = view.getText().toString();
                }
                else
                {
                    adapter.activity.money = null;
                }

                // updatePayOptions is skipped when the cell text is empty, for example an empty
                // custom-amount EditText.
                if (!TextUtils.isEmpty(adapter.activity.money))
                {
                    adapter.activity.updatePayOptions();
                }

                // Tells the adapter its data changed, so its rows are redrawn after the selection
                // change.
                adapter.notifyDataSetChanged();

                // A fixed-amount cell closes the soft keyboard and hides the cursor. An EditText
                // keeps its cursor for typing.
                if (!(view instanceof EditText))
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) adapter.activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
                    view.setCursorVisible(false);
                }
                else
                {
                    view.setCursorVisible(true);
                }

            }
        }
        return retVal;
    }

}
