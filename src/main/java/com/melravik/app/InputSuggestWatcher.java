/*
 * Drives the history drop-down of Activity_CardUse from the FileUtils history. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.melravik.app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * After each edit, reloads the history for the current virtualType and suggests entries that start
 * with the typed text.
 */
class InputSuggestWatcher implements TextWatcher {
	final Activity_CardUse owner;
	
	InputSuggestWatcher (Activity_CardUse owner){
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		List<String> list = FileUtils.loadHistory(owner, owner.virtualType);
		String keyword = s.toString();
		int keywordLength = keyword.length();

		List<String> suggesList = new ArrayList<String>();
		for (String item : list) {
			// Case-sensitive prefix match; the length test keeps substring in range. For example,
			// keyword "138" matches "13800" but not "13" or "1238". An empty keyword matches every
			// entry.
			if (item.length() >= keywordLength
					&& keyword.equals(item.substring(0,
							keywordLength))) {
				suggesList.add(item);
			}
		}

		if (suggesList.size() > 0) {
			// Without a popup nothing is shown, and the adapter is left unchanged as well.
			if (owner.historyPopup != null) {
				owner.historyAdapter.setItems(suggesList);
				owner.historyPopup.showAsDropDown(owner.inputEdit);
			}
		} else {
			if (owner.historyPopup != null
					&& owner.historyPopup.isShowing()) {
				owner.historyPopup.dismiss();
			}
		}
	}
}
