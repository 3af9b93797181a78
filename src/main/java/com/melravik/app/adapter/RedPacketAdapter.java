/*
 * Adapts VOHongBaoResponse entries to myredpackage_item rows and caches child views in a holder
 * stored as each row's tag. Every text field is rendered through Html.fromHtml. The canuse and
 * today_shengxiao flags toggle the bantouming overlay, the useIt label and the timeOut label.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOHongBaoResponse;

import java.util.List;

/**
 * 红包
 */
public class RedPacketAdapter extends BaseAdapter {
	
	private Context context;
	private List<VOHongBaoResponse> responses;
	
	class RedPacketViewHolder {
		TextView title,subTitle,limitTitle,timeTitle,money,timeOut,useIt;
		LinearLayout itemLayout;
		View bantouming;
	}
	
	LayoutInflater inflater;
	
	/**
	 * responses is kept as given, and getCount dereferences it, so it must not be null.
	 */
	public RedPacketAdapter(Context context,List<VOHongBaoResponse> responses){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.responses = responses;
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
		final VOHongBaoResponse response = responses.get(position);
		RedPacketViewHolder holder = null;
		if(convertView==null){
			convertView  = inflater.inflate(R.layout.myredpackage_item, null);
			holder = new RedPacketViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
			holder.timeTitle = (TextView) convertView.findViewById(R.id.time_title);
			holder.limitTitle = (TextView) convertView.findViewById(R.id.limit_title);
			
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.timeOut = (TextView) convertView.findViewById(R.id.time_out);//过期时间
			holder.useIt = (TextView) convertView.findViewById(R.id.use_it);//立即使用
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.bantouming = (View) convertView.findViewById(R.id.bantouming);
			
			convertView.setTag(holder);
		}else{
			holder = (RedPacketViewHolder) convertView.getTag();
		}
		
		holder.title.setText(Html.fromHtml(response.title));
		holder.subTitle.setText(Html.fromHtml(response.sub_title));
		holder.limitTitle.setText(Html.fromHtml(response.limit_title));
		holder.timeTitle.setText(Html.fromHtml(response.time_title));
		holder.money.setText(Html.fromHtml(response.money));
		// length() counts the rendered characters, so "100" gets 16sp and "50" gets 22sp.
		if(holder.money.length() > 2){
			holder.money.setTextSize(16);
		}else{
			holder.money.setTextSize(22);
		}
		// useIt is made visible first so a recycled row starts from a known state. canuse "0" then
		// shows the bantouming overlay and hides useIt, and "1" clears the overlay. Other values
		// keep the overlay as the recycled row had it.
		holder.useIt.setVisibility(View.VISIBLE);
		if(response.canuse.equals("0")){
			holder.bantouming.setVisibility(View.VISIBLE);
			holder.useIt.setVisibility(View.GONE);
		}else if(response.canuse.equals("1")){
			holder.bantouming.setVisibility(View.GONE);
			holder.useIt.setVisibility(View.VISIBLE);
		}
		
		// today_shengxiao "1" puts today_shengxiao_title in timeOut and shows it, and "0" hides
		// it. Any other value keeps the previous row's state, and null throws
		// NullPointerException.
		if(response.today_shengxiao.equals("1")){
			holder.timeOut.setVisibility(View.VISIBLE);
			holder.timeOut.setText(response.today_shengxiao_title);
		}else if(response.today_shengxiao.equals("0")){
			holder.timeOut.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
