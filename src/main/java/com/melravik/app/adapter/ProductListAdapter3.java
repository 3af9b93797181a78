/*
 * Binds a list of VOProduct rows for a ListView and shows each round in one of three states chosen
 * by shengyu_time. Zero means an ongoing round with progress and a buy button, a positive value
 * means a round awaiting its result, and a negative value means a finished round with the winner's
 * details. getView reuses rows through a view-holder tag and attaches fresh click listeners on
 * every bind, each holding this adapter and the product or position. Near the end of the list it
 * calls the PositionListener with the row being bound. addToCart writes one product into the cart
 * database through CartDao, then raises Activity_Tab's static cart-changed flag.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.Activity_Tab;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.bravoza.lib.utils.PrefsUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter3 extends BaseAdapter {
	/**
	 * Backing list, kept by reference, so clear() also empties the caller's list when one was
	 * passed in.
	 */
	List<VOProduct> products;
	Context context;
	/**
	 * Compared with ownerId only to choose the buy button's label; it must be non-null whenever an
	 * ongoing row is bound.
	 */
	private String currentUserId;
	private String ownerId;
	/**
	 * Read for its last visible position to decide when to call positionListener.
	 */
	private ListView listView;
	/**
	 * Must be set whenever the list can scroll near its end, since getView calls it without a null
	 * check.
	 */
	private PositionListener positionListener = null;

	public interface PositionListener {
		public void onPositionReached(final Integer position);
	}

	public ProductListAdapter3(Context context, ListView listView, List<VOProduct> products,
			PositionListener positionListener, String currentUserId, String ownerId) {
		this.products = products;
		this.context = context;
		this.listView = listView;
		this.currentUserId = currentUserId;
		this.ownerId = ownerId;
		this.positionListener = positionListener;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.products = products == null ? new ArrayList<VOProduct>() : products;

	}

	public void clear() {
		if (this.products != null) {
			this.products.clear();
			this.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return products.size();
	}

	public Object getItem(int position) {
		return products.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final VOProduct product = products.get(position);
		final ProductViewHolder holder;

		// Only a new row is inflated and has its children looked up; a recycled row brings its
		// holder from the tag, so each branch below must set any visibility it relies on.
		// Inflating with a null parent ignores the root's layout params from the XML.
		if (convertView == null) {

			holder = new ProductViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cloudpay_listview_item, null);
			holder.productImage = (ImageView) convertView.findViewById(R.id.imageview_product);
			holder.gradeImage = (ImageView) convertView.findViewById(R.id.gradle);
			holder.tenYuanIcon = (ImageView) convertView.findViewById(R.id.image_tenyuan);

			holder.productName = (TextView) convertView.findViewById(R.id.text_productname);
			holder.ongoingLayout = (LinearLayout) convertView.findViewById(R.id.layout_jinxingzhong);

			/**
			 * 进行中
			 */
			holder.ongoingIssue = (TextView) convertView.findViewById(R.id.jinxingzhong_qihao);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.totalCount = (TextView) convertView.findViewById(R.id.text_zong_renshu);
			holder.remainingCount = (TextView) convertView.findViewById(R.id.text_sheyurenshu);
			holder.revealProgress = (TextView) convertView.findViewById(R.id.jiexiao_jindu);
			holder.ongoingTimes = (TextView) convertView.findViewById(R.id.jinxingzhong_renci);
			holder.buyMoreButton = (Button) convertView.findViewById(R.id.btn_zhuimai);
			/**
			 * 等待揭晓
			 */
			holder.waitingLayout = (LinearLayout) convertView.findViewById(R.id.layout_waitjiexiao);
			holder.waitingIssue = (TextView) convertView.findViewById(R.id.waitjiexiao_qihao);
			holder.waitingTimes = (TextView) convertView.findViewById(R.id.waitjiexiao_renci);

			/**
			 * 已揭晓
			 */
			holder.revealedLayout = (LinearLayout) convertView.findViewById(R.id.layout_yijiexiao);
			holder.revealedTimes = (TextView) convertView.findViewById(R.id.yijiexiao_renci);
			holder.showNumber = (TextView) convertView.findViewById(R.id.text_shownumber);

			
			holder.winnerAvatar = (ImageView) convertView.findViewById(R.id.icon);
			holder.winnerName = (TextView) convertView.findViewById(R.id.textView_username);
			holder.winnerId = (TextView) convertView.findViewById(R.id.textView_id);
			holder.winnerIp = (TextView) convertView.findViewById(R.id.textView_ip);
			holder.winnerJoinCount = (TextView) convertView.findViewById(R.id.textView_canyucishu);
			holder.revealTime = (TextView) convertView.findViewById(R.id.text_jiexiaotime);

			holder.luckyNumberLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_lukeynumber);
			holder.winnerInfoLayout = (LinearLayout) convertView.findViewById(R.id.q_user_info);
			holder.luckyNumber = (TextView) convertView.findViewById(R.id.textView_xinyunma);
			holder.calculateButton = (TextView) convertView.findViewById(R.id.button_seeCalculate);

			convertView.setTag(holder);

		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// increasing_price is parsed as a double and truncated, e.g. "10.00" gives 10; 1 hides the
		// icon, 10 shows it, and any other value keeps what the recycled row had.
		double va = Double.parseDouble(product.increasing_price);
		int vb = (int) va;

		if (vb == 1) {
			holder.tenYuanIcon.setVisibility(View.GONE);
		} else if (vb == 10) {
			holder.tenYuanIcon.setVisibility(View.VISIBLE);
		}
		holder.productName.setText(Html.fromHtml(product.title));

		String url = AppConfig.getFullImageUrl(products.get(position).thumb);
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).fitCenter()
				.placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate().into(holder.productImage);
		// A new listener on each bind ties the click to this row's current product rather than to
		// the recycled view.
		holder.productImage.setOnClickListener(new ProductOpenClickListener(
                this, product));

		// A non-numeric shengyu_time throws NumberFormatException here and fails the whole row.
		if (Integer.parseInt(products.get(position).shengyu_time) == 0) {
			holder.waitingLayout.setVisibility(View.GONE);
			holder.gradeImage.setVisibility(View.GONE);
			holder.ongoingLayout.setVisibility(View.VISIBLE);
			holder.revealedLayout.setVisibility(View.GONE);
			holder.ongoingIssue.setText(Html.fromHtml("参与期号： " + product.qishu));
			holder.ongoingTimes.setText(Html.fromHtml("本期已参与" + "<font color = \"#ff0000\">" + product.gonumber + "</font>" + "人次"));
			holder.totalCount.setText("总需:" + product.zong_renshu + "人次");
			holder.remainingCount.setText(Html.fromHtml("剩余" + ":" + "<font color = \"#ff0000\">" + product.shengyu_renshu
					+ "</font>" + "人次"));

			// Share of places taken, floored to a whole percent: 119 of 120 is 0.9917, which DOWN
			// rounding shows as "99%", so a round reads 100% only when full.
			double a1 = Double.valueOf(product.canyu_renshu) / Integer.parseInt(product.zong_renshu);
			DecimalFormat df = new DecimalFormat("0%");
			df.setRoundingMode(RoundingMode.DOWN);
			String s = df.format(a1);
			holder.revealProgress.setText(Html.fromHtml("揭晓进度" + "&nbsp;&nbsp;&nbsp;&nbsp;" + s));

			// The label depends only on whether currentUserId equals ownerId.
			if (currentUserId.equals(ownerId)) {
				holder.buyMoreButton.setText("追买");
			} else {
				holder.buyMoreButton.setText("跟买");
			}
			// This listener is given the position rather than the product.
			holder.buyMoreButton.setOnClickListener(new AddToCartClickListener2(
                    this, position));
			// Raw counts serve as max and progress, so the bar needs no percent scaling; 37 of 120
			// fills 37/120 of it.
			holder.progressBar.setMax(Integer.parseInt(product.zong_renshu));
			holder.progressBar.setProgress(Integer.parseInt(product.canyu_renshu));

		} else if (Integer.parseInt(products.get(position).shengyu_time) > 0) {
			holder.waitingLayout.setVisibility(View.VISIBLE);
			holder.gradeImage.setVisibility(View.GONE);
			holder.ongoingLayout.setVisibility(View.GONE);
			holder.revealedLayout.setVisibility(View.GONE);
			holder.waitingIssue.setText(Html.fromHtml("参与期号： " + product.qishu));
			holder.waitingTimes.setText(Html.fromHtml("本期已参与" + "<font color = \"#ff0000\">" + product.gonumber + "</font>" + "人次"));
		} else {
			holder.waitingLayout.setVisibility(View.GONE);
			holder.ongoingLayout.setVisibility(View.GONE);
			holder.revealedLayout.setVisibility(View.VISIBLE);
			holder.revealedTimes.setText(Html.fromHtml("本期已参与" + "<font color = \"#ff0000\">" + product.gonumber + "</font>" + "人次"));
			url = AppConfig.getFullImageUrl(product.q_user_img);
			Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).fitCenter()
					.placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate()
					.transform(new CircleCropTransform(context)).into(holder.winnerAvatar);

			holder.winnerInfoLayout.setOnClickListener(new ProductJieXiaoLinkClickListener(
                    this, product));

			// The grade badge shows only when the stored setting is not "0"; an unset setting
			// reads as "0" and hides it.
			String showGrade = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(convertView.getContext()), "voApplication.is_grade_show", "0");
			if (showGrade.equals("0")) {
				holder.gradeImage.setVisibility(View.GONE);
			} else {
				holder.gradeImage.setVisibility(View.VISIBLE);
			}
			// A missing or non-numeric grade falls back to level 0 of the same drawable instead of
			// failing the row.
			try {
				int grade = Integer.parseInt(product.grade);
				holder.gradeImage.setImageResource(R.drawable.user_gradle);
				holder.gradeImage.setImageLevel(grade);
			} catch (Exception e) {
				holder.gradeImage.setImageResource(R.drawable.user_gradle);
				holder.gradeImage.setImageLevel(0);
			}

			holder.winnerName.setText(" " + product.q_user_name);
			holder.winnerId.setText(Html.fromHtml("<font color = '#444444'> " + "用&nbsp;&nbsp;户&nbsp;ID :&nbsp;&nbsp;"
					+ "</font>" + "<font color = '#767676'> " + product.q_uid + " (唯一不变标识)" + "</font>"));

			if (product.q_user_ip.equals("") || TextUtils.isEmpty(product.q_user_ip.trim())) {
				holder.winnerIp.setText("  没有获取到该用户的地址");
			}
			// A non-empty address sets the text, keeping only what precedes the first comma, e.g.
			// "a,b" shows "a".
			if (!product.q_user_ip.equals("")) {
				if (product.q_user_ip.contains(",")) {
					holder.winnerIp.setText("  " + product.q_user_ip.substring(0, product.q_user_ip.indexOf(",")));
				} else {
					holder.winnerIp.setText("  " + product.q_user_ip);
				}
			}
			holder.winnerJoinCount.setText(Html.fromHtml("本期参与:" + "&nbsp;&nbsp;" + product.q_user_gonumber_sum + "次"));
			holder.luckyNumber.setText(Html.fromHtml("幸运号码" + ":" + "&nbsp;&nbsp;&nbsp;"
					+ "<font color = '#ffffff'>" + product.q_user_code + "</font>"));

			holder.calculateButton.setOnClickListener(new ProductJieXiaoShowClickListener(
                    this, product));
			String long_code = products.get(position).q_end_time;
			String code = TimeFormatUtils.formatSecondsToDateTime(long_code);
			holder.revealTime.setText("揭晓时间：" + code);

			// Both "1" and "0" keep showNumber hidden; only "1" also attaches the share listener,
			// and any other value leaves the recycled row's state.
			if (product.canshare.equals("1")) {
				holder.showNumber.setVisibility(View.GONE);
				holder.showNumber.setOnClickListener(new ShareClickListener2(
                        this, product));
			} else if (product.canshare.equals("0")) {
				holder.showNumber.setVisibility(View.GONE);
			}
		}



		// Calls the listener while the last visible row is within two of the end, e.g. with 20
		// items for a last visible row of 18 to 20. It runs for every row bound in that range, so
		// the listener can get several calls, and it receives the bound position rather than the
		// last visible one.
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
			positionListener.onPositionReached(position);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private static class ProductViewHolder {
		TextView productName, ongoingIssue, totalCount, remainingCount, ongoingTimes, waitingIssue, waitingTimes,
				revealedTimes, showNumber, winnerName, winnerId, winnerIp, winnerJoinCount, luckyNumber, revealTime,
				calculateButton, revealProgress;
		ImageView productImage, tenYuanIcon, winnerAvatar;
		ImageView gradeImage;
		Button buyMoreButton;
		LinearLayout ongoingLayout, waitingLayout, revealedLayout, luckyNumberLayout, winnerInfoLayout;
		ProgressBar progressBar;
	}

	/**
	 * Opens a new CartDao on each call and passes every field as an int. increasing_price and
	 * init_count are truncated from doubles, e.g. "10.0" gives 10, while the other fields must be
	 * plain integers or NumberFormatException is thrown before the flag is set.
	 */
	final void addToCart(VOProduct product) {
	
		
		CartDao dao = new CartDao(context);
		
		int i = (int) Double.parseDouble(product.increasing_price);
		int k = (int) Double.parseDouble(product.init_count);

			dao.insertOrMerge(Integer.parseInt(product.pid), product.thumb, product.title,
					Integer.parseInt(product.money), Integer.parseInt(product.canyu_renshu), (int) System
							.currentTimeMillis(), Integer.parseInt(product.zong_renshu), Integer.parseInt(product.qishu),
					Integer.parseInt(product.sid),
					/*
					 * 商品的原始数(库存)
					 */
					k,
					i,
					Integer.parseInt(product.canyuqishu),
					/*
					 * 是否多期
					 */
					Integer.parseInt(product.support_duoqi));

		// Set only after insertOrMerge returns; it is a static field shared across the app.
		Activity_Tab.cartChanged = true;
	}
}
