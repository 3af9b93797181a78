/*
 * List adapter for drawn items that puts each row into one of three states, based on its remaining
 * time and winner code. Remaining time is shengyu_time minus the static elapsedSeconds. start
 * resets elapsedSeconds and runs tickRunnable at once. stop cancels tickRunnable's queued posts on
 * handler and resets elapsedSeconds again. Calling notifyDataSetChanged rebinds rows against the
 * current value. Binding near the end of the list calls the CountdownEndListener with the
 * position.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.melravik.app.widget.RushBuyCountDownTimerView;
import com.melravik.app.widget.RushBuyCountDownTimerViewForJieXiao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CountdownListAdapter extends BaseAdapter implements RushBuyCountDownTimerView.CountDownListener{
	/**
	 * getView calls this with the bound position whenever the grid's last visible position is one
	 * of the final two or equals getCount.
	 */
	public interface CountdownEndListener{
		public void onCountdownEnd(Integer tag); 
	}

	private List<VOProduct> products;
	private GridViewWithHeaderAndFooter gridView;
	private CountdownEndListener listener = null;
	private SimpleDateFormat dateFormat;
	
	
	
    public CountdownListAdapter(Context context,GridViewWithHeaderAndFooter gridView,List<VOProduct> products, CountdownEndListener listener) {
		this.products = products;
		this.context = context;
        this.listener = listener;
        this.gridView = gridView;
        dateFormat = new SimpleDateFormat("dd 天  HH:mm:ss");
        this.products = products == null ? new ArrayList<VOProduct>() : products;

    }

	//倒计时
	public void start(){
        // running is set before the first tick so tickRunnable sees it, and that first run happens
        // at once on the caller's thread.
        elapsedSeconds = 0;
		resetValue = 100;
        running = true;
		tickRunnable.run();
	}

	public void stop(){
        running = false;
        // Cancels any tick already posted to handler, so no queued tick runs later.
        handler.removeCallbacks(tickRunnable);
        elapsedSeconds = 0;
		resetValue = 100;
	}
	int resetValue = 100;

	Runnable tickRunnable = new CounterTicker(this);
	/**
	 * Static, so every instance of this adapter shares one count, and start or stop on any
	 * instance resets it for all of them.
	 */
	static int elapsedSeconds = 0; //经过了多少秒,用于处理商品条目的上下滚动
	boolean running;
	Handler handler = new Handler();
	
	
	private Context context;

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

    /**
     * Child views for one recycled row, kept in the convertView tag.
     */
    private static class CountdownItemViewHolder {
		TextView title; //商品名称
		TextView periodText; //期号
		TextView winnerText; //获奖者
		TextView participantsText; //参与次数
		TextView luckyNumberText; //幸运号码
		TextView revealTimeText; //揭晓时间

		ImageView thumb; //商品图标
		ImageView rightIcon; //右侧箭头

		TextView waitText; //敬请期待
		View jiexiaoView; //揭晓进度View
		LinearLayout jiexiaoLayout; //揭晓条目
		LinearLayout counterLayout; //计时器容器

		RushBuyCountDownTimerViewForJieXiao countdownView; //倒计时
	}
	
	private Handler postHandler = new Handler();
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		CountdownItemViewHolder holder;

		if (convertView == null) {
			holder = new CountdownItemViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.jiexiao_list_item, null); 

			holder.title = (TextView)convertView.findViewById(R.id.text);
			holder.periodText = (TextView)convertView.findViewById(R.id.qihao);
			holder.winnerText = (TextView)convertView.findViewById(R.id.text2);
			holder.participantsText = (TextView)convertView.findViewById(R.id.text3);
			holder.luckyNumberText = (TextView)convertView.findViewById(R.id.text4);
			holder.revealTimeText = (TextView)convertView.findViewById(R.id.text5);
			holder.waitText=(TextView)convertView.findViewById(R.id.wait);
			holder.jiexiaoView = convertView.findViewById(R.id.jiexiao_view);
			holder.countdownView = (RushBuyCountDownTimerViewForJieXiao)convertView.findViewById(R.id.timerView);
			// The callback and start happen once, when the row is first inflated; recycled rows
			// keep the same timer view and only get a new time below.
			holder.countdownView.setTimerCallBack(this);
			holder.countdownView.start();
			holder.thumb = (ImageView)convertView.findViewById(R.id.imageview);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.right_icon);
			holder.jiexiaoLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_jiexiao);
			holder.counterLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_counter);
			
			
			convertView.setTag(holder);
		}else {
			holder = (CountdownItemViewHolder) convertView.getTag();
		} 
		
		final String winnerCode = products.get(position).zong_renshu;
		holder.title.setText(Html.fromHtml(products.get(position).title));
		holder.periodText.setText(Html.fromHtml("期&nbsp;&nbsp;号:&nbsp;<font color='#999999' >" + products.get(position).qishu + "</font>"));
		holder.winnerText.setText(Html.fromHtml("获奖用户:&nbsp;<font color='#999999' >" + products.get(position).username + "</font>"));
		holder.participantsText.setText(Html.fromHtml("参与次数:&nbsp;<font color='#999999' >" + products.get(position).gonumber + "</font>"));
		holder.luckyNumberText.setText(Html.fromHtml("幸运号码:&nbsp;<font color='#ff0000' >" + products.get(position).huode + "</font>"));
		// q_end_time is formatted by TimeFormatUtils, and every field goes through Html.fromHtml,
		// so entities such as &nbsp; render as spaces.
		holder.revealTimeText.setText(Html.fromHtml("揭晓时间:&nbsp;<font color='#999999' >" + TimeFormatUtils.formatTimestampToSecond(products.get(position).q_end_time) + "</font>"));

		String url = null;
		url = AppConfig.getFullImageUrl(products.get(position).thumb);
		Glide.with(BaseApplication.getInstance().getApplicationContext())
			.load(url).fitCenter()
			.placeholder(R.drawable.loading)
			.error(R.drawable.noimage)
				.crossFade()
			.into(holder.thumb);

		//倒数第2就和最后一个，翻页条目
		int lastVisible = gridView.getLastVisiblePosition();
		// For 10 items, the listener fires when the last visible position is 8, 9 or 10.
		boolean isVisibleInScreen = getCount()-2 <= lastVisible && lastVisible <= getCount();
		if(isVisibleInScreen){
			listener.onCountdownEnd(position);
		}
		
		/*---------下面是计时器有关-------------*/
		int firstVisiblePosition = gridView.getFirstVisiblePosition();
            // shengyu_time may hold a decimal. The cast drops the fraction before the subtraction,
            // so "125.7" with 30 elapsed seconds gives 95.
            int timer = (int) Double.parseDouble(products.get(position).shengyu_time) - elapsedSeconds;
            // At zero or below, the countdown is hidden. An empty q_user_code selects the waiting
            // text; otherwise the result rows and the arrow are shown. q_user_code must not be
            // null.
            if(timer<=0){
    			if(products.get(position).q_user_code.isEmpty()){
    				//开奖结果未出
    				holder.countdownView.setVisibility(View.GONE);
    				holder.jiexiaoLayout.setVisibility(View.GONE);
    				holder.counterLayout.setVisibility(View.GONE);
    				holder.rightIcon.setVisibility(View.GONE);
    				holder.jiexiaoView.setVisibility(View.VISIBLE);
    				holder.waitText.setVisibility(View.VISIBLE);
    			}else{
    				//开奖结果出了
    				holder.countdownView.setVisibility(View.GONE);
    				holder.jiexiaoLayout.setVisibility(View.VISIBLE);
    				holder.rightIcon.setVisibility(View.VISIBLE);
    				holder.counterLayout.setVisibility(View.GONE);
    				// INVISIBLE keeps this view's space in the layout, unlike the GONE used for
    				// the other hidden views.
    				holder.jiexiaoView.setVisibility(View.INVISIBLE);
    				holder.waitText.setVisibility(View.GONE);
    			}
            }else{
				// Still counting down. Every state view is set explicitly, because a recycled row
				// may have been in either finished state.
				holder.jiexiaoLayout.setVisibility(View.GONE);
				holder.rightIcon.setVisibility(View.GONE);
            	holder.counterLayout.setVisibility(View.VISIBLE);
            	holder.countdownView.setVisibility(View.VISIBLE);
            	holder.jiexiaoView.setVisibility(View.VISIBLE);
        		holder.countdownView.setTime(timer);
        		holder.waitText.setVisibility(View.GONE);
            }

		return convertView;
	}

    /**
     * Timer callbacks are accepted but do nothing here, so rows change state only when the adapter
     * rebinds them.
     */
    @Override
	public void onStart(int position) {
	}

	@Override
	public void onFinish(int position) {
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
}
