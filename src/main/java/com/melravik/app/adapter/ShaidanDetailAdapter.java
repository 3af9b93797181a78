/*
 * Shows the images of a post in a grid, recycling rows through the view tag. Each holder turns a
 * stored path into a full URL with AppConfig.getFullImageUrl and loads it with Picasso. It also
 * gives the image an ImagePreviewClickListener, which opens the viewer on the whole list at that
 * position.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShaidanDetailAdapter extends BaseAdapter {
    Context context;
    /**
     * May be null, in which case getCount reports 0 and getUrl returns null. Held by reference and
     * passed unchanged to the image viewer.
     */
    ArrayList<String> urls;


    public ShaidanDetailAdapter(Context context, ArrayList<String> urls) {
        super();
        this.context = context;
        this.urls = urls;

    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    public String getUrl(int position) {
        return urls == null ? null : urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShaidanHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shaidandetail_gridview_item, parent, false);
            holder = new ShaidanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShaidanHolder) convertView.getTag();
        }
        holder.bind(getUrl(position), position);
        return convertView;
    }

    /**
     * Not static, so that it can hand ShaidanDetailAdapter.this to the click listener.
     */
    class ShaidanHolder {
        ImageView image;

        public ShaidanHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.gridview_item_button);

        }

        public void bind(String url, int position) {

            // A null or empty url loads nothing and attaches no listener.
            if (!TextUtils.isEmpty(url)) {
                url = AppConfig.getFullImageUrl(url);
                Picasso.with(BaseApplication.getInstance().getApplicationContext())
                        .load(url)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.noimage)
                        .into(image);

                // A new listener is attached on every bind because a recycled view may now show
                // another position.
                image.setOnClickListener(new ImagePreviewClickListener(this, ShaidanDetailAdapter.this, position));

            }

        }

    }
}
