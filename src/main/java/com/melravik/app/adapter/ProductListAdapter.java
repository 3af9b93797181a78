/*
 * Shows a user's prize records in a ListView with one holder-cached row each. getView formats the
 * draw time from q_end_time, picks which action button to show from go_status, and wires each
 * button to a listener in this package. Each listener is given this adapter and the row's product.
 * When the last visible row nears the end of the data, getView tells the ProductEndListener.
 * products is non-null from construction onward.
 */
package com.melravik.app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.Activity_ObtainCommodity_new;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity_ObtainCommodity_new 中奖记录列表的Adapter
 */
public class ProductListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners in this package can start screens from, and call back
	 * into, the host activity.
	 */
	Activity_ObtainCommodity_new activity;
	int pendingPosition = 0;
	private List<VOProduct> products = new ArrayList<VOProduct>();
	private ProductViewHolder holder;
	private ListView listView;

	/**
	 * A null list becomes an empty one; otherwise the caller's list is kept by reference. Because
	 * of that, clearProducts also empties the caller's list.
	 */
	public ProductListAdapter(Activity_ObtainCommodity_new activity, ListView listView, List<VOProduct> products,
			ProductEndListener endListener) {
		super();
		this.products = products;
		this.activity = activity;
		this.listView = listView;
		this.endListener = endListener;
		if (products == null) {
			this.products = new ArrayList<VOProduct>();
		} else {
			this.products = products;
		}
	}

	public void clearProducts() {
		if (products != null) {
			products.clear();
			this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final VOProduct product = products.get(position);

		if (convertView == null) {
			holder = new ProductViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.mynewzhongjiang_listview_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.textview_title);
			holder.qihao = (TextView) convertView.findViewById(R.id.textview_qihao);
			holder.zongxu = (TextView) convertView.findViewById(R.id.textview_zongxu);
			holder.number = (TextView) convertView.findViewById(R.id.textview_number);
			holder.jiexiaoTime = (TextView) convertView.findViewById(R.id.textview_jiexiao_time);
			holder.image = (ImageView) convertView.findViewById(R.id.imageview);
			holder.querenAddress = (Button) convertView.findViewById(R.id.imageview_queren_address);
			holder.querenShouhuo = (Button) convertView.findViewById(R.id.imageview_queren_shouhuo);
			holder.querenShaidan = (Button) convertView.findViewById(R.id.imageview_queren_shaidan);
			holder.daifahuo = (Button) convertView.findViewById(R.id.imageview_daifahuo);
			holder.yifahuo = (Button) convertView.findViewById(R.id.imageview_yifahuo);
			holder.yiwancheng = (Button) convertView.findViewById(R.id.imageview_yiwancheng);
			holder.chakan = (TextView) convertView.findViewById(R.id.textview_chakan);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		loadThumbnail(product.thumb, holder.image);

		CharSequence title = Html.fromHtml(product.title);
		holder.title.setText(title);// android.text.Html
		holder.qihao.setText(Html.fromHtml("期&nbsp;&nbsp;" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号：&nbsp;" + product.qishu));
		holder.zongxu.setText(Html.fromHtml("总需:&nbsp;" + product.zong_renshu + "人次&nbsp;本期已参与&nbsp;<font color = '#ff0000'>"
				+ product.gonumber + "</font>&nbsp;人次"));
		holder.number.setText(Html.fromHtml("幸运号码:&nbsp;<font color = '#ff0000'>" + product.q_user_code + "</font>"));

		// 将揭晓时间转换为毫秒
		StringBuffer sb = new StringBuffer();
		// Seconds become milliseconds. "1500000000" gains "000" to become 1500000000000, and
		// "1500000000.123" drops the dot to become 1500000000123. A result that isn't all digits
		// throws NumberFormatException in Long.parseLong.
		String q_end_time = product.q_end_time.toString();
		if (q_end_time.contains(".")) {
			sb.append(q_end_time.replace(".", ""));
		} else {
			sb.append(q_end_time).append("000");
		}
		Date date = new Date(Long.parseLong(sb.toString()));
		// SimpleDateFormat formats in the device's default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String x1 = df.format(date);
		holder.jiexiaoTime.setText(Html.fromHtml("揭晓时间:&nbsp;" + x1));

		// go_status 1 shows querenAddress, labelled by virtual_type the same way
		// AddressClickListener branches. 3 shows querenShouhuo, 4 shows querenShaidan, and 2 and 5
		// hide all three. Other numbers leave the visibilities the recycled row had, and a
		// non-numeric value throws NumberFormatException.
		switch (Integer.parseInt(product.go_status)) {
		case 1:
			if (product.virtual_type.equals("0")) {
				holder.querenAddress.setText("确认地址");
			} else {
				holder.querenAddress.setText("确认使用方式");
			}
			holder.querenAddress.setVisibility(View.VISIBLE);
			holder.querenShouhuo.setVisibility(View.GONE);
			holder.querenShaidan.setVisibility(View.GONE);
			break;
		case 2:
			holder.querenAddress.setVisibility(View.GONE);
			holder.querenShouhuo.setVisibility(View.GONE);
			holder.querenShaidan.setVisibility(View.GONE);
			break;
		case 3:
			holder.querenAddress.setVisibility(View.GONE);
			holder.querenShouhuo.setVisibility(View.VISIBLE);
			holder.querenShaidan.setVisibility(View.GONE);
			break;
		case 4:
			holder.querenAddress.setVisibility(View.GONE);
			holder.querenShouhuo.setVisibility(View.GONE);
			holder.querenShaidan.setVisibility(View.VISIBLE);
			break;
		case 5:
			holder.querenAddress.setVisibility(View.GONE);
			holder.querenShouhuo.setVisibility(View.GONE);
			holder.querenShaidan.setVisibility(View.GONE);
			break;
		}

		// Listeners are created on each bind so that a recycled row acts on the product it now
		// shows.
		holder.chakan.setOnClickListener(new ShareClickListener(this,product));

		holder.querenAddress.setOnClickListener(new AddressClickListener(this, product));
		holder.querenShouhuo.setOnClickListener(new ObtainClickListener(this, product));

		holder.querenShaidan.setOnClickListener(new ShaiDanClickListener(this, product));
		holder.image.setOnClickListener(new JieXiaoClickListener(this, product));

		// With 10 items, a lastInScreen of 8, 9 or 10 calls onEndReached with the position being
		// bound, while 7 does not. The check runs on every bind, so the listener can be called
		// several times during one scroll.
		int lastInScreen = listView.getLastVisiblePosition();
		if (getCount() - 2 <= lastInScreen && lastInScreen <= getCount()) {
			endListener.onEndReached(position);
		}

		return convertView;
	}

	private static class ProductViewHolder {
		private ImageView image;

		private TextView title;
		private TextView qihao;
		private TextView zongxu;
		private TextView number;
		private TextView jiexiaoTime;
		private TextView chakan;
		private Button querenAddress;
		private Button querenShouhuo;
		private Button querenShaidan;

		private Button yiwancheng;
		private Button yifahuo;
		private Button daifahuo;
	}

	/**
	 * Called from getView with the bound row's position once the last visible row is within two of
	 * the item count.
	 */
	public interface ProductEndListener {
		public void onEndReached(Integer position);
	}

	private ProductEndListener endListener = null;

	/**
	 * Turns the stored thumb into a full URL through AppConfig and loads it with Glide on the
	 * application context. It shows loading while the image is fetched and noimage on error.
	 * dontAnimate skips the transition when a recycled row is reloaded.
	 */
	private void loadThumbnail(String url, ImageView imageView) {
		url = AppConfig.getFullImageUrl(url);

		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).fitCenter()
				.placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate().into(imageView);
	}

}
