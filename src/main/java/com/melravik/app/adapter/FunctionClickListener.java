/*
 * Keeps the adapter and one function so a row click can reach the adapter's context. A click is
 * ignored when target_url is null or empty.
 */
package com.melravik.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melravik.app.model.VOFunction;

/**
 * Opens a function's target through UrlOpener, using the adapter's context.
 */
class FunctionClickListener implements View.OnClickListener{
    final FunctionAdapter adapter;
    final VOFunction function;
    FunctionClickListener(FunctionAdapter adapter, VOFunction function) {
        this.adapter = adapter;
        this.function = function;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(function.target_url))
            com.melravik.app.util.UrlOpener.open(adapter.context, function.target_url);
    }
}
