/*
 * Shows a grid of images from a list of URLs. Each URL is expanded by AppConfig.getFullImageUrl
 * and loaded by Glide, and a tap opens the full list in a pager through ImageClickListener. A null
 * URL list gives an empty grid.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
{
	Context context;
	ArrayList<String> imageUrls;
	
	public ImageGridAdapter(Context context, ArrayList<String> imageUrls)
	{
		this.context = context;
		this.imageUrls = imageUrls;
	}	
	
	@Override
	public int getCount()
	{
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position)
	{
		return imageUrls == null ? null : imageUrls.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ImageHolder holder;
		if (convertView == null)
		{
			holder = new ImageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null, false);
			holder.image = (ImageView) convertView.findViewById(R.id.gridview_item_button);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageHolder) convertView.getTag();
		}
		
		// When imageUrls is null, getCount returns 0, so no cells are requested and this check
		// only guards.
		if (imageUrls != null)
		{
			String thumbUrl = imageUrls.get(position);
			if(holder.image != null)
			{
				// Glide is given the application context, so the load is not bound to the
				// lifecycle of the screen holding the grid; the image is center-cropped.
				Glide
						.with(BaseApplication.getInstance().getApplicationContext())
						.load(AppConfig.getFullImageUrl(thumbUrl))
						.centerCrop()
						.placeholder(R.drawable.loading)
						.error(R.drawable.noimage)
						.into(holder.image);

				// A new listener on each bind carries this cell's position, so a reused cell opens
				// the pager at its current index.
				holder.image.setOnClickListener(new ImageClickListener(this,position));
			}
		}
		
		return convertView;
	}
	
	private class ImageHolder
	{
		ImageView image;
	}
}
