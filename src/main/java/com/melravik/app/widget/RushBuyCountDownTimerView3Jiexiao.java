/*
 * Counts down hours, minutes and seconds on six CountTimeView digits taken from their own layout,
 * with its own listener type. setTime turns a total number of seconds into digits and starts a
 * one-second java.util.Timer. tick subtracts one second by decrementing the seconds-units digit
 * and borrowing leftward through tens and units. When the hour tens digit also borrows, the
 * countdown is over: the listener is told, 00:00:00 is shown and the timer is cancelled.
 * showMillis reveals the separator and the millisecond view.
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
public class RushBuyCountDownTimerView3Jiexiao extends LinearLayout {

	public CountTimeView millisView;

	private TextView millisColon;

	private Context context;

	/**
	 * Written only by showTime and setTime; tick changes only the text on screen.
	 */
	private int hourTens, hourUnits, minTens, minUnits, secTens, secUnits;

	private CountTimeView hourTensView, hourUnitsView, minTensView,
			minUnitsView, secTensView, secUnitsView;
        // 每秒更新数据的定时器
	private Timer timer;

	public boolean started;

	CountDownListener3Jiexiao listener;

	/**
	 * Passed to onFinish so the caller can tell which countdown finished.
	 */
	int position = 0;

	Handler handler = new RushBuyCountDown3Handler(this);

	public RushBuyCountDownTimerView3Jiexiao(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.view_countdowntimer3jiexiao, this);

		hourTensView = (CountTimeView) v.findViewById(R.id.tv_hour_decade3);

		hourUnitsView = (CountTimeView) v.findViewById(R.id.tv_hour_unit3);

		minTensView = (CountTimeView) v.findViewById(R.id.tv_min_decade3);

		minUnitsView = (CountTimeView) v.findViewById(R.id.tv_min_unit3);

		secTensView = (CountTimeView) v.findViewById(R.id.tv_sec_decade3);

		secUnitsView = (CountTimeView) v.findViewById(R.id.tv_sec_unit3);

		millisColon = (TextView) v.findViewById(R.id.tv_millis_colon3);
		millisView = (CountTimeView) v.findViewById(R.id.tv_millis3);

	}

	/**
	 * 显示毫秒
	 */
	public void showMillis() {
		// The null checks let the layout leave out these views; this class never writes a value
		// into millisView.
		started = true;
		if (millisColon != null) {
			millisColon.setVisibility(View.VISIBLE);
		}
		if (millisView != null) {
			millisView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 时间开始倒计时
	 */
	public void startTimer() {
		if (timer == null) {  //如果为第一次启动定时器
			timer = new Timer();
			// The first start and later restarts schedule different task classes, both with no
			// delay and a 1000 ms period.
			timer.schedule(new RushBuyView3SecondTask(this), 0, 1000);
		} else {             //以后每一次刷新定时器
			timer.cancel();
			timer = null;
			// A cancelled Timer accepts no new tasks, so a new Timer is built for each restart.
			timer = new Timer();
			timer.schedule(new RushBuyView3RefreshTask(this), 0, 1000);
		}
	}

	/**
	 * 停止定时器
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 设置当前显示时间，格式   00:00:00
	 * 
	 * @param hour
	 *            小时
	 * @param minutes
	 * @param seconds
	 */
	public void showTime(int hour, int minutes, int seconds) {
		// Hours are limited to 0–59 like minutes and seconds; out-of-range input throws before any
		// view changes.
		if (hour >= 60 || minutes >= 60 || seconds >= 60 || hour < 0
				|| minutes < 0 || seconds < 0) {
			throw new RuntimeException(
					"Time format is error,please check out your code");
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
	 * 设置倒计时总时间，格式   38:12:54
	 * 
	 * @param totalSeconds
	 *            剩余总秒数
	 */
	public void setTime(int totalSeconds) {

		
		// Example from the comment above: 137574 s gives hour 38, minutes (137574 - 136800) / 60 =
		// 12 and seconds 774 - 720 = 54. setTime makes no range check.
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
		
		//开始定时器 （即 开始倒计时）
		startTimer();
	}

	final void tick() {
		// Example from 00:10:00: seconds units 0→9 and seconds tens 0→5 both borrow, minute units
		// 0→9 borrows, and minute tens 1→0 stops the chain, giving 00:09:59.
		if (decrementCountView(secUnitsView)) { // 秒的个位是否为0？1 是 0 否
			if (decrementView(secTensView)) { // 秒的十位是否为0？1 是 0 否
				if (decrementCountView(minUnitsView)) { // 分的个位是否为0？1 是 0 否
					if (decrementView(minTensView)) {
						if (decrementCountView(hourUnitsView)) { // 时的个位是否为0？1 是 0 否
							if (decrementView(hourTensView)) { // 时的十位为0吗？1 是 0 否
								// Runs only after all six digits read 0 and then borrowed to
								// 59:59:59, which showTime puts back to zeros. A listener must
								// have been set by this time.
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
	 * 说明：十位数字减一，小于0时置为5并返回 true（需要借位）
	 * 
	 */
	private boolean decrementView(View v) {
		// Wrapping to 5 keeps minutes and seconds in 0–59, and hours wrap the same way. The
		// displayed text must be a plain integer for Integer.valueOf to parse it.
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
			CountTimeView ctv = (CountTimeView) v;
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
	 * 说明：个位数字减一，小于0时置为9并返回 true（需要借位）
	 * 
	 */
	private boolean decrementCountView(CountTimeView v) {
		// The return value tells tick whether to go on to the next digit to the left.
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
	 * Has the same methods as RushBuyCountDownTimerView.CountDownListener but is a separate type,
	 * so a listener for one cannot be passed to the other; only onFinish is called here.
	 */
	public interface CountDownListener3Jiexiao {
		public void onFinish(int position);

		public void onStart(int position);
	}

	public void setTimerCallBack(CountDownListener3Jiexiao listener) {
		this.listener = listener;
	}

	public void setTimerCallBackPostion(int positon) {
		this.position = positon;
	}

}
