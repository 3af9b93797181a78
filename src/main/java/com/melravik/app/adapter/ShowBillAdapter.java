/*
 * Binds a list of VOWeiShaiDan entries for Activity_MyShowBill. Each row shows a thumbnail, the
 * period and title, the total and joined counts, the lucky number and a formatted draw time. The
 * row's shaidan image opens the add screen through ShowBillClickListener, which reads activity and
 * bills from this adapter. Each bind also checks the ListView's last visible position and calls
 * the load-more listener near the end.
 */
package com.melravik.app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.Activity_MyShowBill;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOWeiShaiDan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowBillAdapter extends BaseAdapter {

	private static class ShowBillViewHolder {
		private ImageView thumbImage;
		private ImageView shaidanImage;
		private TextView titleText;
		private TextView totalText;
		private TextView numberText;
		private TextView timeText;
	}

	/**
	 * Holder of the row bound most recently; loadThumbnail reads it, so it must be set before that
	 * call.
	 */
	private ShowBillViewHolder viewHolder;
	/**
	 * The constructor replaces this, and a null list becomes a new empty list.
	 */
	List<VOWeiShaiDan> bills = new ArrayList<VOWeiShaiDan>();
	Activity_MyShowBill activity;
	private ListView listView;
	private ShowBillLoadMoreListener listener = null;

	public interface ShowBillLoadMoreListener {
		public void onReachEnd(Integer position);
	}

	int selected = 0;

    public ShowBillAdapter(Activity_MyShowBill activity, ListView listView, List<VOWeiShaiDan> purchases,
                           ShowBillLoadMoreListener listener)
	{
        this.bills = purchases;
		this.activity = activity;
		this.listView = listView;
		this.listener = listener;

		if (purchases == null) {
			this.bills = new ArrayList<VOWeiShaiDan>();
		}
	}

	@Override
	public int getCount() {
		return this.bills.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.bills.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		final VOWeiShaiDan bill = this.bills.get(position);
		if (convertView == null) {
			viewHolder = new ShowBillViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.weishaidan_listview_item,
					null);

            viewHolder.titleText = (TextView) convertView.findViewById(R.id.textview_title);
			viewHolder.totalText = (TextView) convertView.findViewById(R.id.textview_zongxu);
			viewHolder.numberText = (TextView) convertView.findViewById(R.id.textview_number);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.textview_jiexiao_time);
            viewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.imageview);
			viewHolder.shaidanImage = (ImageView) convertView.findViewById(R.id.imageview_shaidan);

            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShowBillViewHolder) convertView.getTag();
		}
		
		String thumb = bill.thumb;
        // Runs after the holder is assigned above, because loadThumbnail targets
        // viewHolder.thumbImage.
        loadThumbnail(thumb, viewHolder.thumbImage);

        viewHolder.titleText.setText(Html.fromHtml("(第" + bill.qishu + "期)&nbsp;&nbsp;" + bill.title));
        viewHolder.totalText.setText(Html.fromHtml("总需:&nbsp;" + bill.zongrenshu + "人次&nbsp;"
				+ "本期已参与&nbsp;<font color = '#ff0000'>" + bill.gonumber + "</font>&nbsp;人次"));
        viewHolder.numberText.setText(Html.fromHtml("幸运号码:&nbsp;<font color = '#ff0000'>"
                + bill.q_user_code + "</font>"));

		// q_end_time is in seconds, possibly with a fraction; turn it into milliseconds
		StringBuffer buffer = new StringBuffer();
		String t = bill.q_end_time.toString();
        // Example: "1500000000" has no dot, so three zeros are appended to give 1500000000000 ms,
        // while "1500000000.123" drops the dot to give 1500000000123 ms. q_end_time must not be
        // null, and the result must parse as a long.
        if (t.contains(".")) {
            buffer.append(t.replace(".", ""));
        }
		else {
            buffer.append(t).append("000");
        }
        Date date = new Date(Long.parseLong(buffer.toString()));
		// Formats with the device's default locale and time zone, building a new formatter on each
		// bind.
		String jiexiao = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
			.format(date);
        viewHolder.timeText.setText(Html.fromHtml("揭晓时间:&nbsp;" + jiexiao));

		viewHolder.shaidanImage.setOnClickListener(new ShowBillClickListener(this, position));

		int showPosition = listView.getLastVisiblePosition();
		// Example with 20 rows: a last visible position from 18 to 20 calls onReachEnd with the
		// position being bound. It does so on every bind while that holds.
		if (showPosition >= (getCount() - 2) && showPosition <= getCount()){
			listener.onReachEnd(position);
		}

        return convertView;
    }

    /**
     * Resolves the stored thumb path to a full URL and loads it with Glide using the application
     * context, showing loading while it fetches and noimage if the load fails.
     */
    private void loadThumbnail(String thumb, ImageView imageView) {
        String url = AppConfig.getFullImageUrl(thumb);
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.loading)
                .error(R.drawable.noimage)
                .dontAnimate()
                .into(viewHolder.thumbImage);
    }
}
