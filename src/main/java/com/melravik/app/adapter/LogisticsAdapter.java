/*
 * Lists logistics tracking entries as a vertical timeline, each row showing the entry's status
 * text and time. Rows are recycled through a holder stored as the view tag. The top and bottom
 * connector lines are shown or hidden by row position, so the line starts below the first point
 * and ends above the last one.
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
import com.melravik.app.model.VOProductWuLiuAddress;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

	/**
	 * Never null after construction, because a null list passed in is replaced by an empty one.
	 */
	List<VOProductWuLiuAddress> addresses;
	private Context context;
	/**
	 * Holds only the holder of the row bound most recently; getView reassigns it on every call.
	 */
	private LogisticsViewHolder viewHolder;

    private static class LogisticsViewHolder {
        TextView statusText, timeText;
        ImageView pointImage, lineTopImage, lineBottomImage;
    }

    public LogisticsAdapter(Context context, List<VOProductWuLiuAddress> models){
        this.context = context;
        this.addresses = models;
        if (models == null) {
			this.addresses = new ArrayList<VOProductWuLiuAddress>();
		}
	}

	@Override
	public int getCount() {
		return addresses.size() > 0 ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VOProductWuLiuAddress wuLiuAddress = addresses.get(position);

		if (convertView == null) {
			viewHolder = new LogisticsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_zhongjiang_detail_wuliu_item, parent, false);

			viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_wuliu_status);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_wuliu_time);
			viewHolder.pointImage = (ImageView) convertView.findViewById(R.id.iv_wuliu_point);
			viewHolder.lineTopImage = (ImageView) convertView.findViewById(R.id.iv_wuliu_line_top);
			viewHolder.lineBottomImage = (ImageView) convertView.findViewById(R.id.iv_wuliu_line_bottom);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LogisticsViewHolder) convertView.getTag();
		}

		// Example with three entries: row 0 hides its top line, row 1 shows both lines, and row 2
		// hides its bottom line. These settings are made on every bind because a recycled view
		// keeps the visibility of the row it showed before.
		if (position > 0&&position<addresses.size()-1){
			viewHolder.lineTopImage.setVisibility(View.VISIBLE);
			viewHolder.lineBottomImage.setVisibility(View.VISIBLE);
		}
		//第一个
		if (position  == 0) {
			viewHolder.lineTopImage.setVisibility(View.INVISIBLE);
			viewHolder.lineBottomImage.setVisibility(View.VISIBLE);
		}

		//最后一个
		if (position == addresses.size() - 1) {
			// This check runs after the first-row check, so with a single entry the top line stays
			// invisible and the bottom line becomes invisible.
			viewHolder.lineTopImage.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			viewHolder.lineBottomImage.setVisibility(View.INVISIBLE);
		}

        // context here is a field of the tracking entry, not the adapter's Context.
        viewHolder.statusText.setText(wuLiuAddress.context);
        viewHolder.timeText.setText(wuLiuAddress.time);
		
		return convertView;
	}
}
