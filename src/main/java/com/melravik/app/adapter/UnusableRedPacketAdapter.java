/*
 * Adapts VOHongBaoResponse entries to myredpackage_cannot_item rows, with a per-row holder in the
 * view tag. Every row gets the same redpackage_bg_ugly image and HTML-rendered text. Each getView
 * also compares the list's last visible position with the item count and calls the
 * RedPacketEndListener when the end is near.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOHongBaoResponse;

import java.util.List;

/**
 * 不可用红包的
 */
public class UnusableRedPacketAdapter extends BaseAdapter {

	class UnusableRedPacketViewHolder {
		TextView title,subTitle,timeTitle,limitTitle,money;
		ImageView img;
	}
	
	LayoutInflater inflater;
	private Context context;
	private List<VOHongBaoResponse> responses;
	private RedPacketEndListener endListener = null;
	private ListView listView;
	
	public UnusableRedPacketAdapter(Context context,List<VOHongBaoResponse> responses,ListView listView,RedPacketEndListener endListener){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.responses = responses;
		this.listView = listView;
		this.endListener = endListener;
	}

	@Override
	public int getCount() {
		return responses.size();
	}

	@Override
	public Object getItem(int position) {
		return responses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnusableRedPacketViewHolder holder = null;
		if(convertView==null){
			convertView  = inflater.inflate(R.layout.myredpackage_cannot_item, null);
			holder = new UnusableRedPacketViewHolder();
			
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
			holder.limitTitle = (TextView) convertView.findViewById(R.id.limit_title);
			holder.timeTitle = (TextView) convertView.findViewById(R.id.time_title);
			
			holder.money = (TextView) convertView.findViewById(R.id.money);
			
			convertView.setTag(holder);
		}else{
			holder = (UnusableRedPacketViewHolder) convertView.getTag();
		}
		
		final VOHongBaoResponse response = responses.get(position);
		holder.img.setImageResource(R.drawable.redpackage_bg_ugly);
		holder.title.setText(Html.fromHtml(response.title));
		holder.subTitle.setText(Html.fromHtml(response.sub_title));
		// TextUtils.isEmpty covers both null and "", so either one shows the fixed fallback label.
		if(TextUtils.isEmpty(response.limit_title)){
			holder.limitTitle.setText(Html.fromHtml("任意商品适用"));

		}else{
			holder.limitTitle.setText(Html.fromHtml(response.limit_title));
		}
		holder.timeTitle.setText(Html.fromHtml(response.time_title));
		holder.money.setText(Html.fromHtml(response.money));
		
		// With 20 items, a last visible position of 18, 19 or 20 fires onEndReached with the bound
		// row's position, while 17 does not. The check runs on each bind, so one scroll can fire
		// it several times.
		int lastInScreen = listView.getLastVisiblePosition();
			if (getCount() - 2 <= lastInScreen && lastInScreen <= getCount()) {
				endListener.onEndReached(position);
			}
		
		return convertView;
	
	}
	
	
	/**
	 * Called from getView with the position being bound once the last visible row is within two of
	 * the item count.
	 */
	public interface RedPacketEndListener {
        public void onEndReached(Integer position);
    }
}
