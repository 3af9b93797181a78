/*
 * Handles a tap on a history row's number view. It looks up the string at the holder's current
 * position and passes it to the adapter's listener when one is set.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.R;

class HistoryClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryAdapter.HistoryHolder holder;
    HistoryClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.number:
                if(adapter.listener != null){
                    String record = adapter.getItemAt(holder.position);
                    adapter.listener.onNumberClick(record);
                }
                break;
        }
    }
}
