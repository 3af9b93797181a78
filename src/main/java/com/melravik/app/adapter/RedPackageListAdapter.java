/*
 * Shows VOHongBaoResponse entries as rows with a title, sub-title, limit, time and amount, each
 * rendered from HTML, reusing rows through a ViewHolder tag. The amount's font shrinks when its
 * text is long. A mask covers entries whose canuse is "0", and a notice shows for entries flagged
 * by today_shengxiao. The list is kept as given with no null check, so getCount needs a non-null
 * list.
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

public class RedPackageListAdapter extends BaseAdapter {

	private Context context;
	private List<VOHongBaoResponse> responses;

	LayoutInflater inflater;

	public RedPackageListAdapter(Context context,
			List<VOHongBaoResponse> responses) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.responses = responses;
	}

	@Override
	public int getCount() {
		return responses.size();
	}

	@Override
	public Object getItem(int arg0) {
		return responses.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final VOHongBaoResponse response = responses.get(pos);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myredpackagelist_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subTitleView = (TextView) convertView
					.findViewById(R.id.sub_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_title);
			holder.limitView = (TextView) convertView
					.findViewById(R.id.limit_title);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);
			holder.timeOutView = (TextView) convertView
					.findViewById(R.id.time_out);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.maskView = (View) convertView.findViewById(R.id.bantouming);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(Html.fromHtml(response.title));
		// 副标题
		holder.subTitleView.setText(Html.fromHtml(response.sub_title));
		// 限制
		holder.limitView.setText(Html.fromHtml(response.limit_title));
		// 时间
		holder.timeView.setText(Html.fromHtml(response.time_title));
		// 价格
		holder.moneyView.setText(Html.fromHtml(response.money));
		// length() counts the characters left after fromHtml, so "100" (three characters) gets
		// size 16 and "50" gets 22. setTextSize with a bare number uses scaled pixels.
		if (holder.moneyView.length() > 2) {
			holder.moneyView.setTextSize(16);
		} else {
			holder.moneyView.setTextSize(22);
		}
		// maskView and timeOutView
		if (response.canuse.equals("0")) {
			// canuse "0" shows the mask over the row and "1" hides it. Any other value leaves the
			// visibility the recycled row already had.
			holder.maskView.setVisibility(View.VISIBLE);
		} else if (response.canuse.equals("1")) {
			holder.maskView.setVisibility(View.GONE);
		}
		// today_shengxiao "1" shows timeOutView with today_shengxiao_title as its text, and "0"
		// hides it. Other values leave it as the recycled row had it.
		if (response.today_shengxiao .equals("1")) {
			holder.timeOutView.setVisibility(View.VISIBLE);
			holder.timeOutView.setText(response.today_shengxiao_title);
		} else if (response.today_shengxiao.equals("0")) {
			holder.timeOutView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView subTitleView;
		TextView limitView;
		TextView timeView;
		TextView moneyView;
		TextView timeOutView;
		LinearLayout itemLayout;
		View maskView;
	}

}
