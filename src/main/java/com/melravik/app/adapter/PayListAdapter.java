/*
 * Binds VOProduct records into rows showing a title and a participation figure, reusing rows
 * through a ViewHolder kept in the view tag. getView also calls LoadMoreListener when the list's
 * last visible row is within two of the end, so the caller can append products. A null list given
 * to the constructor becomes an empty one.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {

	public interface LoadMoreListener{
		void onScrollToEnd(Integer index);
	}
	private Context context;
	private List<VOProduct> products;
	private LoadMoreListener listener = null;
	private ListView listView;
	
	public PayListAdapter(Context context, ListView listView, List<VOProduct> products,LoadMoreListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		this.listView = listView;
		this.products = products == null ? new ArrayList<VOProduct>() : products;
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
		VOProduct product = products.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_listview_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.priceView = (TextView) convertView.findViewById(R.id.text_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		holder.titleView.setText(Html.fromHtml(products.get(position).title));

		// The figure is count times canyuqishu, both parsed from strings, so count "2" and
		// canyuqishu "3" show 6 in grey. A non-numeric value in either throws
		// NumberFormatException.
		holder.priceView.setText(Html.fromHtml("<font color = '#999999'>"
				+ Integer.parseInt(product.count)
				* 1 * Integer.parseInt(product.canyuqishu) + "</font>人次"));

		// Ask for more data once the list is scrolled near its end
		if (getCount() - 2 <= listView.getLastVisiblePosition()
				&& listView.getLastVisiblePosition() <= getCount()) {
			// This uses the same window as ObtainCommodityAdapter: with 10 items, a last visible
			// position of 8 or 9 triggers it. It fires on each bind inside that window, with no
			// null check on listener.
			listener.onScrollToEnd(position);
		}
		
		return convertView;
	}

	private static class ViewHolder {
		TextView titleView;
		TextView priceView;
		LinearLayout layout;
	}

}
