/*
 * Binds a user's participated products to list rows. For each it shows the issue, participation
 * counts, a progress bar with percentage, the winner's avatar and lucky code, and one of three
 * states taken from the remaining-time field. Rows are recycled through a tag-held ViewHolder, and
 * the string fields are parsed to numbers at bind time. The package-private context, products and
 * user ids are read by the listeners created on each bind: the image opens the product screen, the
 * number text opens the lucky-number screen, and the button goes through addToCart. Binds near the
 * end of the list also call the load-more callback.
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
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter2 extends BaseAdapter{
	
	Context context;
	
	/**
	 * Compared with loginUserId to tell whether the page belongs to the logged-in user; this picks
	 * the button label here and the pronoun in ProductLuckyNumberClickListener.
	 */
	String pageUserId = "";
	
	String loginUserId = "";
	public interface OnLoadMoreListener {
		 public void loadMore(Integer n);
	}
	
	private OnLoadMoreListener loadMoreListener = null;
	
	private ListView listView;
	/**
	 * Package-private because the click listeners look items up by position when clicked; never
	 * null after construction.
	 */
	List<VOProduct> products;
	public ProductListAdapter2(Context context,ListView listView,List<VOProduct> products, OnLoadMoreListener loadMoreListener,String pageUserId,String loginUserId) {
		super();
		this.products = products;
		this.context = context;
		this.listView = listView;
		this.pageUserId = pageUserId;
		this.loginUserId = loginUserId;
		this.loadMoreListener = loadMoreListener;
		if (products == null) {
			this.products = new ArrayList<VOProduct>();
		} else {
			this.products = products;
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
		ViewHolder holder = null;
		VOProduct product;
		product = products.get(position);
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.personalhomecloudpay_listview_item, null);
			holder.productName=(TextView) convertView.findViewById(R.id.text_productname);
			holder.gradeImage = (ImageView) convertView.findViewById(R.id.iv_user_gradle);
			holder.issueNumber = (TextView) convertView.findViewById(R.id.text_qihao);
			holder.winnerName = (TextView) convertView.findViewById(R.id.text_huodezhe);
			holder.openTime = (TextView) convertView.findViewById(R.id.text_jiexiaotime);
			holder.luckyCode = (TextView) convertView.findViewById(R.id.text_q_user_code);
			holder.userTotalCountText = (TextView) convertView.findViewById(R.id.q_user_gonumber_sum);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.imageview_product);
			holder.tenYuanImage = (ImageView) convertView
					.findViewById(R.id.image_tenyuan);
			holder.userAvatar = (ImageView) convertView
					.findViewById(R.id.q_user_img);
			holder.ongoingLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_jinxinzhong);
			holder.finishedLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_yijiexiao);
			holder.totalCount = (TextView) convertView
					.findViewById(R.id.text_zong_renshu);
			holder.remainingCount = (TextView) convertView
					.findViewById(R.id.text_sheyurenshu);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.percentText = (TextView) convertView
					.findViewById(R.id.text_recent);
			holder.showNumberText = (TextView) convertView
					.findViewById(R.id.text_shownumber);
			holder.joinCountText = (TextView) convertView
					.findViewById(R.id.text_renci);
			holder.countdownLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_panduan);
			holder.chaseButton = (Button) convertView.findViewById(R.id.btn_zhuimai);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		//判断是否显示等级标志
		String is_grade_show = "";
		// The flag comes from the default shared preferences and defaults to "0", which hides the
		// grade image; any other value shows it.
		is_grade_show = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(convertView.getContext()), "voApplication.is_grade_show", "0");
		
		if(is_grade_show.equals("0")){
			holder.gradeImage.setVisibility(View.GONE);
		}else{
			holder.gradeImage.setVisibility(View.VISIBLE);
		}
		
		//设置等级图标
		try {
			int is_grade = 0;
			// A null or non-numeric grade throws and falls into the catch, which shows level 0;
			// the parsed number becomes the level of the user_gradle drawable.
			is_grade = Integer.parseInt(products.get(position).grade);
			
			holder.gradeImage.setImageResource(R.drawable.user_gradle);
			holder.gradeImage.setImageLevel(is_grade);
		} catch (Exception e) {
			holder.gradeImage.setImageResource(R.drawable.user_gradle);
			holder.gradeImage.setImageLevel(0);
		}
		
		//按单价显示十元标志
		if((int) Double.parseDouble(product.increasing_price) == 1){
			holder.tenYuanImage.setVisibility(View.GONE);
		}else if((int) Double.parseDouble(product.increasing_price) == 10){
			holder.tenYuanImage.setVisibility(View.VISIBLE);
		}
		
		// One label for the logged-in user's own page, the other for anyone else's page.
		if(pageUserId.equals(loginUserId)){
			holder.chaseButton.setText("追买");
		}else{
			holder.chaseButton.setText("跟买");
		}
		

		holder.productName.setText(Html.fromHtml(product.title));
		holder.issueNumber.setText(Html.fromHtml("参与期号： " + product.qishu));
		holder.joinCountText.setText(Html.fromHtml("本期已参与<font color = \"#ff0000\">"
				+ product.gonumber + "</font>人次"));
		// Every branch sets all five views, because recycled rows would otherwise keep the
		// previous product's state. A positive remaining time shows the countdown area, zero shows
		// the ongoing area and the chase button, and a negative value shows the finished area with
		// the winner's name.
		if (Integer.parseInt(products.get(position).shengyu_time) > 0) {
			
			holder.countdownLayout.setVisibility(View.VISIBLE);
			holder.ongoingLayout.setVisibility(View.GONE);
			holder.chaseButton.setVisibility(View.GONE);
			holder.showNumberText.setVisibility(View.VISIBLE);
			holder.finishedLayout.setVisibility(View.GONE);
		} else if (Integer.parseInt(products.get(position).shengyu_time) == 0) {
			
			holder.countdownLayout.setVisibility(View.GONE);
			holder.ongoingLayout.setVisibility(View.VISIBLE);
			holder.chaseButton.setVisibility(View.VISIBLE);
			holder.showNumberText.setVisibility(View.VISIBLE);
			holder.finishedLayout.setVisibility(View.GONE);
		} else {
			
			holder.countdownLayout.setVisibility(View.GONE);
			holder.ongoingLayout.setVisibility(View.GONE);
			holder.chaseButton.setVisibility(View.GONE);
			holder.showNumberText.setVisibility(View.VISIBLE);
			holder.finishedLayout.setVisibility(View.VISIBLE);
			
			holder.winnerName.setText(Html.fromHtml("获得者:<font color = \"#3385ff\">" + product.q_user_name + "</font>"));
		}
		// Total required count as plain text; the remaining count below is highlighted through
		// HTML.
		holder.totalCount.setText("总需:" + product.zong_renshu + "人次");
		holder.remainingCount.setText(Html
				.fromHtml("剩余:<font color = \"#ff0000\">"
						+ product.shengyu_renshu + "</font>人次"));
		holder.luckyCode.setText(Html.fromHtml("幸运号码:<font color = \"#ffffff\">"
				+ product.q_user_code + "</font>"));
		// The bar's maximum is the total required count and its progress is the count already
		// taken, so a full bar means all places are taken.
		holder.progressBar.setMax(Integer.parseInt((product.zong_renshu)));
		holder.progressBar
				.setProgress(Integer.parseInt(product.canyu_renshu));
		// Multiplying before dividing keeps precision, and integer division rounds down: 37 taken
		// of 120 gives 3700 / 120 = 30%, whereas 37 / 120 first would give 0.
		int percent = Integer.parseInt((product.canyu_renshu)) * 100 / Integer.parseInt((product.zong_renshu));
		holder.percentText.setText(String.valueOf(percent) + "%");
		holder.userTotalCountText.setText("参与次数:" + product.q_user_gonumber_sum);
		
		
		// Logs the raw avatar path and the same path joined to the image base URL.
		LogUtil.error("图片", product.q_user_img);
		LogUtil.error("图片full", AppConfig.IMAGE_BASE_URL + product.q_user_img);
		
		// An empty path cancels any pending Glide load on the recycled view and clears its
		// drawable, so the previous row's avatar is not shown.
		if(!product.q_user_img.equals("")){
			loadAvatar(product.q_user_img,holder.userAvatar);
		} else {
			Glide.clear(holder.userAvatar);
			holder.userAvatar.setImageDrawable(null);
		}

		//商品图点击进入详情
		holder.productImage.setOnClickListener(new ProductDetailClickListener2(this, product));
		
		// 揭晓时间
		String open_time = TimeFormatUtils.formatMillisToDateTime(products
				.get(position).q_end_time);
		// q_end_time is formatted as a date and time for the announce label.
		holder.openTime.setText("揭晓时间：" + open_time);

		//商品图加载
		String imageUrl = products.get(position).thumb;
		imageUrl = AppConfig.getFullImageUrl(imageUrl);
		// The thumb path is expanded to a full URL, shown with a loading placeholder and noimage
		// on failure; the application context keeps the request independent of the activity.
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(imageUrl).fitCenter().placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate().into(holder.productImage);   
		
		//查看号码点击
		holder.showNumberText.setOnClickListener(new ProductLuckyNumberClickListener(this, position));
		//追买点击
		holder.chaseButton.setOnClickListener(new ProductChaseClickListener(this, position));
		
		//滚动翻页，懒加载
		int last = listView.getLastVisiblePosition();
		// Same trigger as the comment list: with 30 products, a last visible row of 28 or 29 calls
		// loadMore with the position being bound.
		if ((getCount() - 2) <= last  &&  last <= getCount()) {
			loadMoreListener.loadMore(position);
		}
		
		return convertView;
	}
	
	/**
	 * Filled once per inflated row and reused through the view tag on later binds.
	 */
	private static class ViewHolder {
		TextView productName;
		TextView issueNumber;
		TextView winnerName;
		TextView openTime;
		TextView totalCount;
		TextView remainingCount;
		TextView luckyCode;
		ProgressBar progressBar;
		TextView percentText;
		TextView showNumberText;
		TextView joinCountText;
		TextView userTotalCountText;
		LinearLayout countdownLayout;
		Button chaseButton;
		private ImageView productImage;
		private ImageView tenYuanImage;
		private ImageView userAvatar;
		private ImageView gradeImage;
		private LinearLayout ongoingLayout;
		private LinearLayout finishedLayout;

	}
	
	/**
	 * Converts the product's string fields and passes them to CartDao.insertOrMerge. Price and
	 * initial count go through Double and are truncated, so "10.00" becomes 10. The other fields
	 * use Integer.parseInt, which throws NumberFormatException on decimals, empty strings or null.
	 */
	final void addToCart(VOProduct product){
		// The int cast below keeps only the low 32 bits of this millisecond value.
		long currentTime = System.currentTimeMillis();
		CartDao cartDateSource = new CartDao(context);
		int increasingPrice = (int) Double.parseDouble(product.increasing_price);
		int initCount = (int) Double.parseDouble(product.init_count);
		cartDateSource.insertOrMerge(Integer.parseInt(product.pid),
				product.thumb, product.title, Integer.parseInt(product.money),
				Integer.parseInt(product.canyu_renshu), (int) currentTime,
				Integer.parseInt(product.zong_renshu), Integer.parseInt(product.qishu),
				Integer.parseInt(product.sid), initCount, increasingPrice,
				Integer.parseInt(product.canyuqishu),Integer.parseInt(product.support_duoqi)).longValue();
		// Sets the static returnToHome flag only after the insert; the row id returned by
		// insertOrMerge is not used.
		Activity_Tab.returnToHome = true;
	}
	
	/**
	 * Loads into the view passed in: the full URL comes from AppConfig, with a loading
	 * placeholder, icon_loading on error and a circle crop.
	 */
	private void loadAvatar(String url,ImageView imageView) {
		url = AppConfig.getFullImageUrl(url);
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).fitCenter().placeholder(R.drawable.loading).error(R.drawable.icon_loading).dontAnimate().transform(new CircleCropTransform(context)).into(imageView);
	}
	
}
