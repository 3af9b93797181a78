/*
 * Feeds a grid of menu entries, each showing a name and an icon that Picasso loads from the URL
 * built by AppConfig.getFullImageUrl. The item list is held as given, and a null list makes the
 * grid empty.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOIndexMenuGrid;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuGridAdapter extends BaseAdapter {
    private Context context;
    private List<VOIndexMenuGrid> menuItems;

    public MenuGridAdapter(Context context, List<VOIndexMenuGrid> items) {
        this.context = context;
        // The list is held by reference, so later changes to it show up once the grid is told to
        // redraw.
        this.menuItems = items;
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null; then getCount is 0, so the grid asks getView
        // for no rows.
        return menuItems == null ? null : menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VOIndexMenuGrid  item = (VOIndexMenuGrid )getItem(position);

        MenuHolder holder;
        if (convertView == null) {
            holder = new MenuHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_grid_item,null, false);
            holder.icon= (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        holder.title.setText(item.name);
        // Picasso shows the loading drawable while fetching and noimage on failure. Loading into a
        // reused ImageView replaces any earlier request for that view.
        Picasso.with(context)
                .load(AppConfig.getFullImageUrl(item.icon_url))
                .placeholder(R.drawable.loading)
                .error(R.drawable.noimage)
                .into(holder.icon);

        return convertView;
    }

    /**
     * Cached views of one cell, found once at inflation and kept in the view tag.
     */
    class MenuHolder {
        ImageView icon;
        TextView title;

    }
}
