/*
 * Binds a list of past draw results. Each row shows the period, the draw time or an in-progress
 * notice, the winner's name and id, the lucky number, the join count, a round avatar and an
 * optional grade badge. Clicking the winner's name or avatar opens that user's home page through
 * WinnerClickListener or ImageClickListener2, which read context and products from this adapter.
 * While binding, it also checks the ListView's last visible position and calls the
 * LoadMoreListener when the list is near its end.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.bravoza.lib.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PastResultAdapter extends BaseAdapter {

	Context context;
	List<VOProduct> products;
	/**
	 * Holder of the most recently bound row; it is reassigned on each getView call.
	 */
	private ResultViewHolder viewHolder;
	
	private ListView listView;
	/**
	 * getView calls this whenever the near-end condition holds, so it must be supplied.
	 */
	private LoadMoreListener listener = null;

	public interface LoadMoreListener {
		public void onReachEnd(Integer position);
	}

    public PastResultAdapter(Context context, ListView listView, List<VOProduct> products,
                             LoadMoreListener listener)
	{
        this.products = products;
        this.context = context;
        this.listView = listView;
		this.listener = listener;

		if (products == null) {
			this.products = new ArrayList<VOProduct>();
		}
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		return this.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ResultViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wangqi_jiexiao_listview_item,
					null);

            viewHolder.periodText = (TextView) convertView.findViewById(R.id.textview_qishu);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.textview_jiexiao_time);
            viewHolder.winnerText = (TextView) convertView.findViewById(R.id.textview_huojiangzhe);
			viewHolder.userIdText = (TextView) convertView.findViewById(R.id.textview_user_id);
			viewHolder.luckyNumberText = (TextView) convertView
					.findViewById(R.id.textview_xinyun_number);
            viewHolder.joinCountText = (TextView) convertView.findViewById(R.id.textview_canyu);
            viewHolder.productImage = (ImageView) convertView.findViewById(R.id.imageview);
			viewHolder.panduanLayout = (LinearLayout)convertView.findViewById(R.id.linear_panduan);
			viewHolder.gradeImage = (ImageView)convertView.findViewById(R.id.iv_user_gradle);

            convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ResultViewHolder) convertView.getTag();
		}
		
		// shengyu_time is parsed as a double and truncated toward zero, so "0.7" counts as 0 and
		// the row is treated as finished; a non-numeric value throws.
		int shengyu_time = (int) Double.parseDouble(products.get(position).shengyu_time);
        // A positive remaining time shows the red in-progress text and hides panduanLayout.
        if (shengyu_time > 0) {
            viewHolder.timeText.setText(Html.fromHtml("<font color = '#ff0000'>正在揭晓中，祝你好运！</font>"));
			viewHolder.panduanLayout.setVisibility(View.GONE);
        } else {
            // Finished rows show panduanLayout, and a missing end time shows a notice instead of a
            // date.
            if (TextUtils.isEmpty(products.get(position).q_end_time)) {
				viewHolder.timeText.setText(" | 数据有问题，请联系管理员");
				viewHolder.panduanLayout.setVisibility(View.VISIBLE);
			} else {
				String t = products.get(position).q_end_time.toString();
				viewHolder.timeText.setText(" | " + TimeFormatUtils.formatSecondsToDateTime(t));
				viewHolder.panduanLayout.setVisibility(View.VISIBLE);
			}
        }

		// 级别头像
		SharedPreferences prefs = PrefsUtil.
				getDefaultPrefs(convertView.getContext());
		// The grade badge is hidden only when the stored flag is exactly "0", which is also the
		// default when nothing is stored.
		String is_grade_show = PrefsUtil.getStringWithDefault(prefs,
				"voApplication.is_grade_show", "0");
		if (is_grade_show.equals("0")) {
			viewHolder.gradeImage.setVisibility(View.GONE);
		} else {
			viewHolder.gradeImage.setVisibility(View.VISIBLE);
		}

		// Any failure to parse grade, including a null value, falls back to level 0, so the badge
		// still gets a defined level.
		try {
			int grade = Integer.parseInt(products.get(position).grade);
			viewHolder.gradeImage.setImageResource(R.drawable.user_gradle);
			viewHolder.gradeImage.setImageLevel(grade);
		} catch (Exception e) {
			viewHolder.gradeImage.setImageResource(R.drawable.user_gradle);
			viewHolder.gradeImage.setImageLevel(0);
		}

		// 加载头像
		String photo = AppConfig.getFullImageUrl(products.get(position).uphoto);

		// Glide is given the application context, so the request follows the application's
		// lifecycle rather than a screen's. The placeholder shows while loading, and noimage shows
		// on failure.
		Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(photo)
				.fitCenter()
				.placeholder(R.drawable.loading)
				.error(R.drawable.noimage)
				.dontAnimate()
				.transform(new CircleCropTransform(context))
                .into(viewHolder.productImage);

        viewHolder.periodText.setText("第" + products.get(position).qishu + "期");
        viewHolder.winnerText.setText(" " + products.get(position).username);
        // New listeners are attached on every bind, so a recycled row always opens the user at its
        // current position.
        viewHolder.winnerText.setOnClickListener(new WinnerClickListener(this, position));
        viewHolder.productImage.setOnClickListener(new ImageClickListener2(this, position));
        viewHolder.userIdText.setText(" " + products.get(position).uid);
        viewHolder.luckyNumberText.setText(products.get(position).q_user_code);
        viewHolder.joinCountText.setText(Html.fromHtml("<font color = '#ff0000'>" + products.get(position).gonumber + "</font> 人次"));
		
        int showPosition = listView.getLastVisiblePosition();
		// Example with 20 rows: a last visible position of 18, 19 or 20 triggers onReachEnd. It
		// fires on every bind while this holds and is passed the position being bound, not the
		// last visible one.
		if (showPosition >= (getCount() - 2) && showPosition <= getCount()){
			listener.onReachEnd(position);
		}

        return convertView;
    }

    private static class ResultViewHolder {
        TextView periodText, timeText, winnerText, userIdText, luckyNumberText, joinCountText;
        ImageView productImage;
        ImageView gradeImage;
        LinearLayout panduanLayout;
    }
}
