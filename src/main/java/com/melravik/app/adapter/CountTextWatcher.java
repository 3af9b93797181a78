/*
 * Mirrors a cart row's quantity text into product.new_count after every edit; only
 * afterTextChanged does anything.
 */
package com.melravik.app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.melravik.app.model.VOProduct;

class CountTextWatcher implements TextWatcher {
    final VOProduct product;
    final CartListAdapter viewHolder;
    String lastText = "1";
    String previousText = "1";

    CountTextWatcher(CartListAdapter adapter, VOProduct model) {
        viewHolder = adapter;
        product = model;
    }

    @Override
    public void afterTextChanged(Editable s) {
		// seven or more digits are capped to Integer.MAX_VALUE
		if (s.toString().length() >= 7) {
			// Example: typing "1234567" stores "2147483647". Text of six or fewer characters,
			// including an empty string, is copied unchanged.
			product.new_count = String.valueOf(Integer.MAX_VALUE);
		} else {
			product.new_count = s.toString();
		}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
