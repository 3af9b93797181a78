/*
 * Binds a list of account detail records to ListView rows, each showing a formatted time, a fixed
 * channel label and an amount with a fixed unit suffix. getView reuses row views through a holder
 * stored in the view tag. While the list's last visible row is near the end, getView also calls
 * OnPositionListener with the position being drawn, so the caller can load more records.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOAccountDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeRecordAdapter extends BaseAdapter
{
	private List<VOAccountDetail> records;
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call and uses it only
	 * within that call.
	 */
	private ChargeRecordHolder holder;
	private Context context;
	private ListView listView;
	/**
	 * A value of -1 hides the channel label; any other value shows it.
	 */
	private int showChannel;
	private OnPositionListener listener = null;
			
	public ChargeRecordAdapter( Context context, ListView listView, List<VOAccountDetail> records, OnPositionListener listener,int showChannel )
	{
		this.records = records;
		this.context = context;
		this.listView = listView;
		this.showChannel = showChannel;
		this.listener = listener;
		// A null list becomes an empty one, so getCount returns 0; a non-null list is held by
		// reference, not copied.
		this.records = records == null ? new ArrayList<VOAccountDetail>() : records;
	}

	@Override
	public int getCount()
	{
		return records.size();
	}

	@Override
	public Object getItem( int position )
	{
		return records.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		if( convertView == null )
		{
			holder = new ChargeRecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chongzhi_item, null);
			holder.time   = (TextView) convertView.findViewById(R.id.textview_chongzhi_time);
			holder.channel   = (TextView) convertView.findViewById(R.id.textview_chongzhi_qudao);
			holder.number   = (TextView) convertView.findViewById(R.id.textview_chongzhi_number);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChargeRecordHolder) convertView.getTag();
		}
		// time must be whole-number text. Appending "000" multiplies it by 1000, so 1500000000
		// seconds becomes 1500000000000 milliseconds for Date; any other text makes parseLong
		// throw.
		StringBuffer sb = new StringBuffer(records.get(position).time.toString());
		sb.append("000");
		Date date = new Date(Long.parseLong(sb.toString()));
		String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		holder.time.setText(dateStr);
		holder.channel.setText("支付宝支付");
		holder.number.setText(records.get(position).money + "夺宝币");
		if (showChannel == -1)
		{
			holder.channel.setVisibility(View.GONE);
		}
		else
		{
			holder.channel.setVisibility(View.VISIBLE);
		}

		int lastVisiblePosition = listView.getLastVisiblePosition();
		// Fires when the last visible row is within two of the end: with 20 records, a last
		// visible position of 18, 19 or 20 triggers it. It fires again on each getView call while
		// this holds, each time with the position of the row being drawn.
		if( getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount() )
		{
			listener.onPositionReached(position);
		}

		return convertView;
	}

	private static class ChargeRecordHolder
	{
		TextView time;
		TextView channel;
		TextView number;
	}
	public interface OnPositionListener
	{
		void onPositionReached(Integer key);
	}
}
