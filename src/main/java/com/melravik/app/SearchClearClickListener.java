/*
 * Clears the search history list, refreshes its adapter, hides the clear button and the history
 * title, and saves the now empty list under search_list.
 */
package com.melravik.app;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final Activity_Search activity;

    SearchClearClickListener(Activity_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchHistory.clear();
        this.activity.historyAdapter.notifyDataSetChanged();
        this.activity.clearHistoryButton.setVisibility(View.GONE);
        this.activity.historyTitleLayout.setVisibility(View.GONE);
        // Saving last keeps the stored list the same as the emptied in-memory one.
        this.activity.historyStore.saveList(this.activity, "search_list", this.activity.searchHistory);
    }
}
