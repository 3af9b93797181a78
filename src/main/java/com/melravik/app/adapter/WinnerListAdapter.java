/*
 * Grid adapter for winner cards that puts each card into one of three states, based on its
 * remaining time and winner code: counting down, waiting for a result, or showing the winner.
 * Remaining time is shengyu_time minus the static elapsedSeconds. start resets elapsedSeconds, and
 * WinnerTickRunnable then adds one to it each second through handler until stop is called. When a
 * card's timer view reports that it has finished, onFinish rebinds the grid, so cards whose time
 * has reached zero leave the counting state.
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
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.melravik.app.widget.RushBuyCountDownTimerView3Jiexiao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WinnerListAdapter extends BaseAdapter implements RushBuyCountDownTimerView3Jiexiao.CountDownListener3Jiexiao {
	private List<VOProduct> products;
	private GridViewWithHeaderAndFooter gridView;
	private SimpleDateFormat dateFormat;


    /**
     * A null list is replaced by an empty one, so getCount returns 0.
     */
    public WinnerListAdapter(Context context,GridViewWithHeaderAndFooter gridView,List<VOProduct> products) {
		this.context = context;
        this.gridView = gridView;
        dateFormat = new SimpleDateFormat("dd 天  HH:mm:ss");
        this.products = products == null ? new ArrayList<VOProduct>() : products;

    }

	//倒计时
	public void start(){
        // The reset is followed by an immediate tick, so elapsedSeconds is already 1 when start
        // returns, and the next tick is queued 1000 ms later.
        elapsedSeconds = 0;
		resetValue = 100;
        running = true;
		tickRunnable.run();
	}

	public void stop(){
        running = false;
        // Cancels the queued tick; with running now false, a tick that is already executing does
        // not reschedule itself.
        handler.removeCallbacks(tickRunnable);
        elapsedSeconds = 0;
		resetValue = 100;
	}
	int resetValue = 100;

	Runnable tickRunnable = new WinnerTickRunnable(this);
	/**
	 * Static: all instances share one clock, so start or stop on any instance resets it for every
	 * grid using this adapter.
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

    private static class WinnerViewHolder {
		TextView title; //商品名称
		TextView winnerName; //获奖者
		RushBuyCountDownTimerView3Jiexiao countdownView; //倒计时
		ImageView thumb; //商品图标

		LinearLayout contentLayout; //揭晓结果内容
		LinearLayout counterLayout; //计时器容器
		LinearLayout noDataLayout;
	}
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		WinnerViewHolder holder;

		if (convertView == null) {
			holder = new WinnerViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.jiexiao3_grid_item, null); 
			holder.title = (TextView)convertView.findViewById(R.id.text);
			holder.winnerName = (TextView)convertView.findViewById(R.id.huojiangzhe);
			holder.countdownView = (RushBuyCountDownTimerView3Jiexiao)convertView.findViewById(R.id.timerView);
			// Set once per inflated view, along with showMillis; rebinding only changes the time.
			holder.countdownView.setTimerCallBack(this);
			holder.countdownView.showMillis();
			holder.thumb = (ImageView)convertView.findViewById(R.id.imageview);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_jiexiao);
			holder.counterLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_counter);
			holder.noDataLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_nodata);

			convertView.setTag(holder);
		} else {
			holder = (WinnerViewHolder) convertView.getTag();
		}
		String winnerCode = products.get(position).zong_renshu;
		holder.title.setText(Html.fromHtml(products.get(position).title));
		holder.winnerName.setText(Html.fromHtml("获奖者:&nbsp;&nbsp;<font color='#1b77ff' >" + products.get(position).username + "</font>"));

		String url = null;
		url = AppConfig.getFullImageUrl(products.get(position).thumb);
		Glide.with(BaseApplication.getInstance().getApplicationContext())
			.load(url)
			.fitCenter()
			.placeholder(R.drawable.loading)
			.error(R.drawable.noimage)
				.dontAnimate()
			.into(holder.thumb);

		int lastVisible = gridView.getLastVisiblePosition();
		int firstVisiblePosition = gridView.getFirstVisiblePosition();
            // The fraction is dropped before the subtraction. "61.9" with 60 elapsed seconds gives
            // 1, still counting; a second later it gives 0, and the card switches state on its
            // next bind.
            int timer = (int) Double.parseDouble(products.get(position).shengyu_time) - elapsedSeconds;
            if(timer<=0){
    			// q_user_code must not be null. An empty value means the result is not out yet, so
    			// the no-data layout is shown.
    			if(products.get(position).q_user_code.isEmpty()){
    				//开奖结果未出
    				holder.countdownView.setVisibility(View.GONE);
    				holder.contentLayout.setVisibility(View.GONE);
    				holder.counterLayout.setVisibility(View.GONE);
    				holder.noDataLayout.setVisibility(View.VISIBLE);
    			}else{
    				//开奖结果出了
    				holder.countdownView.setVisibility(View.GONE);
    				holder.contentLayout.setVisibility(View.VISIBLE);
    				holder.counterLayout.setVisibility(View.GONE);
    				holder.noDataLayout.setVisibility(View.GONE);
    			}
            }else{
				// Every layout is set on each bind, because a recycled card view may come from a
				// finished state.
				holder.contentLayout.setVisibility(View.GONE);
            	holder.counterLayout.setVisibility(View.VISIBLE);
            	holder.countdownView.setVisibility(View.VISIBLE);
        		holder.countdownView.setTime(timer);
        		holder.noDataLayout.setVisibility(View.GONE);
            }

		return convertView;
	}

    @Override
	public void onStart(int position) {
	}

	/**
	 * Rebinding recomputes each visible card's remaining time, moving finished cards to the result
	 * or waiting state.
	 */
	@Override
	public void onFinish(int position) {
        notifyDataSetChanged();

	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
}
