/*
 * Keeps a list of strings, shown one per row, and reports taps on a row's number text to an
 * OnNumberClickListener. setItems replaces the contents and addItems appends to them, each
 * followed by notifyDataSetChanged. getView stores the string and its index in a holder. A click
 * listener is attached once per inflated row and reads that index back when tapped, so reused rows
 * report the string they show now.
 */
package com.melravik.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravik.app.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<String>();
    OnNumberClickListener listener;

    public HistoryAdapter() {
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    /**
     * Passing null does not clear a listener that is already set.
     */
    public void setListener(OnNumberClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Null is ignored without a notify; duplicates are kept.
     */
    public void addItems(List<String> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the current items and the view unchanged.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
            holder = new HistoryHolder(convertView);
            convertView.setTag(holder);
            // The listener is bound only when a row is inflated. It reads holder.position at click
            // time, so it stays correct after the row is reused.
            bindClickListener(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        holder.bind(getItemAt(index), index);
        return convertView;
    }

    public void bindClickListener(HistoryHolder holder) {
        HistoryClickListener listener = new HistoryClickListener(this,holder);
        holder.numberText.setOnClickListener(listener);
    }

    public interface OnNumberClickListener {
        void onNumberClick(String key);
    }

    static class HistoryHolder {
        TextView numberText;

        int position;

        public HistoryHolder(View parent) {
            numberText = (TextView) parent.findViewById(R.id.number);
        }

        /**
         * position is updated on every bind so the row's click listener resolves the item shown
         * now.
         */
        public void bind(String number, int position) {
            this.position = position;
            this.numberText.setText(number);
        }
    }
}
