/*
 * Shows a list of functions, each with an icon loaded by Glide, a title and text rendered from
 * HTML, and a clickable row that goes to FunctionClickListener. Row views are reused through a
 * holder kept in the view tag. The divider under the last row is hidden.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.R;
import com.melravik.app.model.VOFunction;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends BaseAdapter
{
	Context context;
	
	private List<VOFunction> functions;
	
	public FunctionAdapter(Context context, List<VOFunction> functions)
	{
		this.functions  = functions;
		this.context    = context;
		// Null becomes an empty list, so the list shows no rows; a non-null list is held by
		// reference.
		this.functions  = functions == null ? new ArrayList<VOFunction>() : functions; 
	}	
	
	@Override
	public int getCount()
	{
		return functions.size();
	}

	@Override
	public Object getItem(int position)
	{
		return functions.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final VOFunction function = functions.get(position);
		
		FunctionHolder holder;
		if (convertView == null)
		{
			holder = new FunctionHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.function_item, null);
			holder.icon   = (ImageView) convertView.findViewById(R.id.icon);
			holder.title  = (TextView) convertView.findViewById(R.id.title);
			holder.text   = (TextView) convertView.findViewById(R.id.text);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.line   = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (FunctionHolder) convertView.getTag();
		}
		
		// Glide shows the loading drawable until the icon arrives and the noimage drawable if
		// loading fails; dontAnimate stops the image from animating in.
		Glide
			.with(context)
			.load(function.icon)
			.fitCenter()
			.placeholder(R.drawable.loading)
			.error(R.drawable.noimage)
			.dontAnimate()
			.into(holder.icon);

		// Html.fromHtml renders markup in title and text, so tags become styling instead of
		// literal text.
		holder.title.setText(Html.fromHtml(function.title));
		holder.text.setText( Html.fromHtml(function.text));
		// A new listener is attached on every bind, so a reused row opens the function it shows
		// now, not the one it was inflated for.
		holder.layout.setOnClickListener(new FunctionClickListener(this,function));
		//最后一行的分割线不显示
		holder.line.setVisibility(position == functions.size() - 1 ? View.GONE : View.VISIBLE);

		return convertView;
	}
	
	/**
	 * Views of one row, looked up once when the row is inflated and reused after that.
	 */
	private class FunctionHolder
	{
		ImageView icon;
		TextView  title;
		TextView  text;
		LinearLayout layout;
		View      line;
	}
}
