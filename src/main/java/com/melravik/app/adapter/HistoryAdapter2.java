/*
 * Shows a list of strings, one per row in the item_history_list layout, and keeps each row's
 * TextView in a holder stored as the view tag so reused rows skip the lookup.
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

public class HistoryAdapter2 extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list appear after notifyDataSetChanged.
     */
    private List<String> numbers = new ArrayList<>();
    public HistoryAdapter2(List<String> list) {
        numbers = list;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class HistoryViewHolder {
        TextView numberView;

        public HistoryViewHolder(View view) {
            numberView = (TextView) view.findViewById(R.id.number);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HistoryViewHolder holder;
        // A new row is inflated against the parent for its layout params but not attached (false),
        // because the list view attaches it; a reused row gets its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_list, viewGroup, false);
            holder = new HistoryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        holder.numberView.setText(numbers.get(position));
        return view;
    }
}
