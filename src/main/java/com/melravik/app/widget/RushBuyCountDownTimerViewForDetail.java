/*
 * Runs a countdown on six RedCountTimeView digits from the detail layout and reports the end
 * through RushBuyCountDownTimerView.CountDownListener. setTime breaks a number of seconds into
 * hour, minute and second digits, writes them and starts a java.util.Timer with a 1000 ms period.
 * tick removes one second by decrementing the seconds units and carrying the borrow leftward digit
 * by digit. A borrow out of the hour tens digit ends the countdown: onFinish(position), a reset to
 * 00:00:00 and the timer is cancelled. The digit text, not the int fields, holds the running
 * value.
 */
package com.melravik.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.R;

import java.util.Timer;

/**
 * 时钟的样式
 * 
 * 秒杀倒计时控件
 * 
 */
@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerViewForDetail extends LinearLayout {
	
	public RedCountTimeView millisView;

	private TextView millisColon;

	private Context context;
        // 时间的数值
	private int hourTens, hourUnits, minTens, minUnits, secTens, secUnits;
        // 时间 的个十位controller
	private RedCountTimeView hourTensView, hourUnitsView, minTensView, minUnitsView, secTensView, secUnitsView;
        // 时间标识
	private TextView hourIndicator;
        // 每秒更新数据的定时器
	private Timer timer;
        // 开始标识
	public boolean started;
        // 倒计时的动作
	RushBuyCountDownTimerView.CountDownListener listener;
        // 秒杀某个的卡片位置

	int position = 0;

	/**
	 * Built with this view; nothing else in this class reads it.
	 */
	Handler handler = new DetailCountDownHandler(this);

	public RushBuyCountDownTimerViewForDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.view_countdowntimer_for_detail, this);

		hourTensView = (RedCountTimeView) v.findViewById(R.id.tv_hour_decade);

		hourUnitsView = (RedCountTimeView) v.findViewById(R.id.tv_hour_unit);

		hourIndicator = (TextView) v.findViewById(R.id.tv_hour_idicate);

		minTensView = (RedCountTimeView) v.findViewById(R.id.tv_min_decade);

		minUnitsView = (RedCountTimeView) v.findViewById(R.id.tv_min_unit);

		secTensView = (RedCountTimeView) v.findViewById(R.id.tv_sec_decade);

		secUnitsView = (RedCountTimeView) v.findViewById(R.id.tv_sec_unit);

		millisColon = (TextView) v.findViewById(R.id.tv_millis_colon);
		millisView = (RedCountTimeView) v.findViewById(R.id.tv_millis);
	}

	/**
	 * 显示毫秒
	 */
	public void showMillis() {
		started = true;
		if (millisColon != null) {
			millisColon.setVisibility(View.VISIBLE);
		}
		if (millisView != null) {
			millisView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开始每一秒的倒计时
	 */
	public void startTimer() {
		// A first start and a restart each schedule a task constructed with this view, with no
		// initial delay and a 1000 ms period, but of different classes.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new DetailSecondTask(this), 0, 1000);
		} else {
			timer.cancel();
			timer = null;
			// A new Timer is needed because a cancelled one refuses further schedules.
			timer = new Timer();
			timer.schedule(new DetailRefreshTask(this), 0, 1000);
		}
	}

	/**
	 * 停止计时
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 设置当前显示时间
	 * 
	 * @param hour  时 00 制
	 * @param minutes  分 00 制
	 * @param seconds  秒 00 制
	 */
	public void showTime(int hour, int minutes, int seconds) {
		// All three values must be 0–59, hours included; anything else throws and leaves the
		// display unchanged.
		if (hour >= 60 || minutes >= 60 || seconds >= 60 || hour < 0 || minutes < 0 || seconds < 0) {
			throw new RuntimeException("Time format is error,please check out your code");
		}

		hourTens = hour / 10;
		hourUnits = hour - hourTens * 10;

		minTens = minutes / 10;
		minUnits = minutes - minTens * 10;

		secTens = seconds / 10;
		secUnits = seconds - secTens * 10;

		hourTensView.setText(hourTens + "");
		hourUnitsView.setText(hourUnits + "");
		minTensView.setText(minTens + "");
		minUnitsView.setText(minUnits + "");
		secTensView.setText(secTens + "");
		secUnitsView.setText(secUnits + "");
	}

	/**
	 * 设置剩余总时间
	 * 
	 * @param totalSeconds 剩余总秒数
	 */
	public void setTime(int totalSeconds) {

		// Example: 86399 s gives hour 23, minutes 3599 / 60 = 59 and seconds 3599 - 3540 = 59,
		// shown as 23:59:59. Unlike showTime, this method performs no range check.
		int hour = totalSeconds / 3600;
		int minutes = (totalSeconds - hour * 3600) / 60;
		int seconds = totalSeconds - hour * 3600 - minutes * 60;

		hourTens = hour / 10;
		hourUnits = hour - hourTens * 10;

		minTens = minutes / 10;
		minUnits = minutes - minTens * 10;

		secTens = seconds / 10;
		secUnits = seconds - secTens * 10;

		hourTensView.setText(hourTens + "");
		hourUnitsView.setText(hourUnits + "");
		minTensView.setText(minTens + "");
		minUnitsView.setText(minUnits + "");
		secTensView.setText(secTens + "");
		secUnitsView.setText(secUnits + "");
		
		startTimer();
	}

	final void tick() {
		// Example from 00:00:10: seconds units 0 becomes 9 and borrows, and seconds tens 1 becomes
		// 0 and stops the chain, giving 00:00:09.
		if (decrementCountView(secUnitsView)) {
			if (decrementView(secTensView)) {
				if (decrementCountView(minUnitsView)) {
					if (decrementView(minTensView)) {
						if (decrementCountView(hourUnitsView)) {
							if (decrementView(hourTensView)) {
								// Reached only one tick after all digits read 0, when the borrows
								// have left 59:59:59. A listener must already be set through
								// setTimerCallBack.
								listener.onFinish(position);
								showTime(0, 0, 0);
								stopTimer();
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 十位数字减一，小于0时置为5
	 * @param v 要递减的控件
	 * @return 是否需要借位
	 */
	private boolean decrementView(View v) {
		// Any view that is not a TextView is cast to RedCountTimeView, so any other type throws
		// ClassCastException. The text must parse as an integer.
		int val;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			val = Integer.valueOf(tv.getText().toString()) - 1;
			if (val < 0) {
				tv.setText(5 + "");
				return true;
			} else {
				tv.setText(val + "");
				return false;
			}
		} else {
			RedCountTimeView ctv = (RedCountTimeView) v;
			val = Integer.valueOf(ctv.getText().toString()) - 1;
			if (val < 0) {
				ctv.setText(5 + "");
				return true;
			} else {
				ctv.setText(val + "");
				return false;
			}
		}
	}
	/**
	 * 个位数字减一，小于0时置为9
	 * @param v 要递减的控件
	 * @return 是否需要借位
	 */
	private boolean decrementCountView(RedCountTimeView v) {
		// Tick relies on the returned borrow flag to decide whether to decrement the next digit.
		int val = Integer.valueOf(v.getText().toString()) - 1;
		if (val < 0) {
			v.setText(9 + "");
			return true;
		} else {
			v.setText(val + "");
			return false;
		}
	}

	/**
	 * Uses the listener interface declared in RushBuyCountDownTimerView.
	 */
	public void setTimerCallBack(RushBuyCountDownTimerView.CountDownListener listener) {
		this.listener = listener;
	}

	public void setTimerCallBackPostion(int positon) {
		this.position = positon;
	}
}
