/*
 * Binds VOProduct records into rows of a ListView, reusing rows through a ViewHolder stored as
 * each view's tag. For each row, getView shows one status button picked by go_status, but only
 * when currentUser equals ownerUser. It also fills the period, counts and lucky code as HTML,
 * formats the end time and loads the thumbnail with Glide. The detail button and thumbnail get
 * ProductDetailClickListener and ProductAnalysisClickListener, which read this adapter's context
 * and products when clicked. When the list's last visible row is near the end, getView calls
 * LoadMoreListener so the caller can add products.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ObtainCommodityAdapter extends BaseAdapter {

	/**
	 * Called from getView when the last visible row is within two of the end; the argument is the
	 * position of the row being bound, not a page or offset.
	 */
	public interface LoadMoreListener {
		void onScrollToEnd(Integer index);
	}

	private LoadMoreListener listener = null;

	/**
	 * Compared with equals in getView: when the two match, the row shows its status button,
	 * otherwise every status and detail button is hidden. currentUser must therefore be non-null.
	 */
	private String currentUser;
	private String ownerUser;
	/**
	 * Package-private because the two click listeners start their activities from this context.
	 */
	Context context;
	private ListView listView;
	/**
	 * Reassigned at the start of every getView call before use, so it carries nothing from one row
	 * to the next.
	 */
	private ViewHolder holder;
	/**
	 * Also package-private; the click listeners look up their product here at click time, so they
	 * see the list as it is then.
	 */
	List<VOProduct> products;

	public ObtainCommodityAdapter(Context context, ListView listView, List<VOProduct> products,
			LoadMoreListener listener, String currentUser, String ownerUser) {
		super();
		this.products = products;
		this.context = context;
		this.listView = listView;
		this.listener = listener;
		this.currentUser = currentUser;
		this.ownerUser = ownerUser;

		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (products == null) {
			this.products = new ArrayList<VOProduct>();
		}
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row has its child views looked up once and kept in the holder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.obtaincommodity_listview_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text);
			holder.periodView = (TextView) convertView.findViewById(R.id.text_qishu);
			holder.totalView = (TextView) convertView.findViewById(R.id.text_zongxu);
			holder.statusButton0 = (Button) convertView.findViewById(R.id.text_status0);
			holder.statusButton1 = (Button) convertView.findViewById(R.id.text_status1);
			holder.statusButton2 = (Button) convertView.findViewById(R.id.text_status2);
			holder.statusButton3 = (Button) convertView.findViewById(R.id.text_status3);
			holder.statusButton4 = (Button) convertView.findViewById(R.id.text_status4);
			holder.statusButton5 = (Button) convertView.findViewById(R.id.text_status5);
			holder.viewDetailButton = (Button) convertView.findViewById(R.id.text_chakan);
			holder.subInfoView = (TextView) convertView.findViewById(R.id.text2);
			holder.deadlineView = (TextView) convertView.findViewById(R.id.text3);
			holder.statusView = (TextView) convertView.findViewById(R.id.text_status);
			holder.companyView = (TextView) convertView.findViewById(R.id.text_company);
			holder.companyCodeView = (TextView) convertView.findViewById(R.id.text_company_code);
			holder.joinedCountView = (TextView) convertView.findViewById(R.id.text_canyu);
			holder.luckyCodeView = (TextView) convertView.findViewById(R.id.q_user_code);
			holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_status);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (currentUser.equals(ownerUser)) {
			// go_status is a numeric string whose value 0 to 5 picks which of the six buttons
			// shows OrderStatusUtil's short name, the other five being hidden. A non-numeric value
			// throws NumberFormatException, and a value outside 0 to 5 matches no case and leaves
			// the buttons as the recycled row had them.
			switch (Integer.parseInt(products.get(position).go_status)) {
			case 0:
				holder.statusButton0.setText(OrderStatusUtil.findShortNameByIndex(products.get(position).go_status + ""));
				holder.statusButton0.setVisibility(View.VISIBLE);
				holder.statusButton1.setVisibility(View.GONE);
				holder.statusButton2.setVisibility(View.GONE);
				holder.statusButton3.setVisibility(View.GONE);
				holder.statusButton4.setVisibility(View.GONE);
				holder.statusButton5.setVisibility(View.GONE);
				break;
			case 1:
				holder.statusButton1.setText(OrderStatusUtil.findShortNameByIndex(products.get(position).go_status + ""));
				holder.statusButton0.setVisibility(View.GONE);
				holder.statusButton1.setVisibility(View.VISIBLE);
				holder.statusButton2.setVisibility(View.GONE);
				holder.statusButton3.setVisibility(View.GONE);
				holder.statusButton4.setVisibility(View.GONE);
				holder.statusButton5.setVisibility(View.GONE);
				break;
			case 2:
				holder.statusButton2.setText(OrderStatusUtil.findShortNameByIndex(products.get(position).go_status + ""));
				holder.statusButton0.setVisibility(View.GONE);
				holder.statusButton1.setVisibility(View.GONE);
				holder.statusButton2.setVisibility(View.VISIBLE);
				holder.statusButton3.setVisibility(View.GONE);
				holder.statusButton4.setVisibility(View.GONE);
				holder.statusButton5.setVisibility(View.GONE);
				break;
			case 3:
				holder.statusButton3.setText(OrderStatusUtil.findShortNameByIndex(products.get(position).go_status + ""));
				holder.statusButton0.setVisibility(View.GONE);
				holder.statusButton1.setVisibility(View.GONE);
				holder.statusButton2.setVisibility(View.GONE);
				holder.statusButton3.setVisibility(View.VISIBLE);
				holder.statusButton4.setVisibility(View.GONE);
				holder.statusButton5.setVisibility(View.GONE);
				break;
			case 4:
				holder.statusButton4.setText(OrderStatusUtil.findShortNameByIndex(products.get(position).go_status + ""));
				holder.statusButton0.setVisibility(View.GONE);
				holder.statusButton1.setVisibility(View.GONE);
				holder.statusButton2.setVisibility(View.GONE);
				holder.statusButton3.setVisibility(View.GONE);
				holder.statusButton4.setVisibility(View.VISIBLE);
				holder.statusButton5.setVisibility(View.GONE);
				break;
			case 5:
				holder.statusButton5.setText(OrderStatusUtil.findShortNameByIndex(products.get(position).go_status + ""));
				holder.statusButton0.setVisibility(View.GONE);
				holder.statusButton1.setVisibility(View.GONE);
				holder.statusButton2.setVisibility(View.GONE);
				holder.statusButton3.setVisibility(View.GONE);
				holder.statusButton4.setVisibility(View.GONE);
				holder.statusButton5.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			// Rows seen by anyone other than the owner show neither the detail button nor any
			// status button.
			holder.viewDetailButton.setVisibility(View.GONE);
			holder.statusButton0.setVisibility(View.GONE);
			holder.statusButton1.setVisibility(View.GONE);
			holder.statusButton2.setVisibility(View.GONE);
			holder.statusButton3.setVisibility(View.GONE);
			holder.statusButton4.setVisibility(View.GONE);
			holder.statusButton5.setVisibility(View.GONE);
		}

		holder.titleView.setText(Html.fromHtml(products.get(position).title));

		// Html.fromHtml collapses ordinary spaces, so &nbsp; entities keep the padding inside the
		// label.
		holder.periodView.setText(Html.fromHtml("期&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号：&nbsp;"
				+ products.get(position).qishu));

		// The participation count sits in a red font tag so it stands out from its label.
		holder.joinedCountView.setText(Html.fromHtml("本期已经参与&nbsp;<font color = '#ff0000'>"
				+ products.get(position).gonumber + "</font>&nbsp;人次"));

		holder.totalView.setText(Html.fromHtml("总需人次：&nbsp;&nbsp;" + products.get(position).zong_renshu + "人次"));

		holder.luckyCodeView.setText(Html.fromHtml("幸运号码：&nbsp;<font color = '#ff0000'>"
				+ products.get(position).q_user_code + "</font>"));

		// A new listener per bind captures this row's position; the product itself is looked up
		// only when the click happens.
		holder.viewDetailButton.setOnClickListener(new ProductDetailClickListener(this, position));

		holder.thumbView.setOnClickListener(new ProductAnalysisClickListener(this, position));

		// 开奖时间
		String startTime = TimeFormatUtils.formatMillisToDateTime(products.get(position).q_end_time);
		holder.deadlineView.setText(startTime);

		// 商品缩略图
		String thumb;
		thumb = AppConfig.getFullImageUrl(products.get(position).thumb);
		// Glide loads through the application context. The loading drawable shows until the image
		// arrives and noimage shows if it fails, while dontAnimate keeps recycled rows from fading
		// as they swap images.
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(thumb).fitCenter()
				.placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate().into(holder.thumbView);

		// Ask for more data once the list is scrolled near its end
		if (getCount() - 2 <= listView.getLastVisiblePosition()
				&& listView.getLastVisiblePosition() <= getCount()) {
			// The check passes when the last visible position lies between getCount()-2 and
			// getCount(): with 20 items, a last visible position of 18 or 19 triggers it and 17
			// does not. It runs on every bind, so the listener can fire several times while the
			// end is on screen, and listener is called without a null check.
			listener.onScrollToEnd(position);
		}

		return convertView;
	}

	/**
	 * Child views of one row, found once and stored as that row's tag.
	 */
	private static class ViewHolder {
		TextView titleView;
		TextView totalView;
		TextView subInfoView;
		Button statusButton0;
		Button statusButton1;
		Button statusButton2;
		Button statusButton3;
		Button statusButton4;
		Button statusButton5;
		Button viewDetailButton;
		TextView deadlineView;
		TextView periodView;
		ImageView thumbView;
		TextView statusView;
		TextView companyView;
		TextView companyCodeView;
		TextView joinedCountView;
		TextView luckyCodeView;
		LinearLayout statusLayout;
	}

}
