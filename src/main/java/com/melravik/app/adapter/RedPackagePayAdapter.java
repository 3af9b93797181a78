/*
 * Shows VOHongBaoResponse entries as selectable rows with title, sub-title, limit, time and amount
 * rendered from HTML, plus a check icon driven by each entry's bSelected flag. getView sets the
 * mask and the time-out notice from canuse and today_shengxiao, then picks the check drawable. The
 * caller's list is held as given and never null-checked, so changes to its entries appear on the
 * next redraw, and a null list fails in getCount.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOHongBaoResponse;

import java.util.List;

public class RedPackagePayAdapter extends BaseAdapter {

	private Context context;

	private List<VOHongBaoResponse> responses;
	LayoutInflater inflater;

	public RedPackagePayAdapter(Context context,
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
			convertView = inflater.inflate(
					R.layout.myredpackage_pay_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subTitleView = (TextView) convertView
					.findViewById(R.id.sub_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_title);
			holder.limitView = (TextView) convertView
					.findViewById(R.id.limit_title);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);
			holder.timeOutView = (TextView) convertView.findViewById(R.id.time_out);
			holder.checkedView = (ImageView) convertView
					.findViewById(R.id.checked);
			holder.maskView = (View) convertView
					.findViewById(R.id.bantouming);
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

		// maskView and timeOutView
		if (response.canuse.equals("0")) {
			// canuse "0" shows the mask and "1" hides it. Any other value skips the updates to
			// both the mask and the notice.
			holder.maskView.setVisibility(View.VISIBLE);
			// Only the notice's visibility is set here; unlike RedPackageListAdapter, this adapter
			// never writes today_shengxiao_title into it.
			if (response.today_shengxiao
					.equals("1")) {
				holder.timeOutView.setVisibility(View.VISIBLE);
			} else if (response.today_shengxiao
					.equals("0")) {
				holder.timeOutView.setVisibility(View.GONE);
			}

		} else if (response.canuse.equals("1")) {
			holder.maskView.setVisibility(View.GONE);
			if (response.today_shengxiao
					.equals("1")) {
				holder.timeOutView.setVisibility(View.VISIBLE);
			} else if (response.today_shengxiao
					.equals("0")) {
				holder.timeOutView.setVisibility(View.GONE);
			}
		}
		// bSelected is read on every bind, so toggling it on an entry and redrawing the list
		// switches the icon between ic_check_green and ic_check_g.
		if (response.bSelected) {
			holder.checkedView.setImageResource(R.drawable.ic_check_green);
		} else {
			holder.checkedView.setImageResource(R.drawable.ic_check_g);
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
		ImageView checkedView;
		View maskView;
	}

}
