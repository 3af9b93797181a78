/*
 * Watches the text of one amount cell and mirrors each edit into activity.money, but only while
 * that cell's slot in moneySelected is selected. It works with PaymentInputTouchListener, which
 * sets the selection this watcher checks.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class PaymentInputWatcher implements TextWatcher
{

    final Activity_Recharge.MoneyAdapter adapter;

    final int index;

    final TextView view;

    PaymentInputWatcher(Activity_Recharge.MoneyAdapter adapter, int index, TextView view)
    {
        this.adapter = adapter;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Edits in an unselected cell are ignored, so typing there leaves money unchanged.
        if (this.adapter.activity.moneySelected[this.index])
        {
            this.adapter.activity.money = view.getText().toString();
            if (!TextUtils.isEmpty(this.adapter.activity.money))
            {
                this.adapter.activity.updatePayOptions();
            }
            else
            {
                this.adapter.activity.wxGiftText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only onTextChanged acts. This callback and afterTextChanged are required by TextWatcher and
     * do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

}
