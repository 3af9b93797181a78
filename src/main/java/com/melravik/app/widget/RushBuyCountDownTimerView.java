/*
 * Shows a countdown as six digit views (tens and units of hours, minutes and seconds) inflated
 * from a layout, and counts down by editing their text. setTime splits a total number of seconds
 * into digits and starts a java.util.Timer that schedules a task built with this view every 1000
 * ms. tick takes off one second by decrementing the seconds-units digit and borrowing leftward, as
 * in subtraction by hand. When every digit borrows past zero, tick calls
 * listener.onFinish(position), shows 00:00:00 and cancels the timer. The digit text itself holds
 * the countdown state.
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
public class RushBuyCountDownTimerView extends LinearLayout {

	public CountTimeView millisView;

	private TextView millisColon;

	private Context context;

	/**
	 * Written only by showTime and setTime; tick does not update them, so after ticking they lag
	 * behind the digits on screen.
	 */
	private int hourTens, hourUnits, minTens, minUnits, secTens, secUnits;

	private CountTimeView hourTensView, hourUnitsView, minTensView,
			minUnitsView, secTensView, secUnitsView;
        // 每秒更新数据的定时器
	private Timer timer;
        // 开始标识
	public boolean started;

	CountDownListener listener;

	/**
	 * Passed back in onFinish so the caller can tell which countdown finished.
	 */
	int position = 0;

	Handler handler = new RushBuyCountDownHandler(this);

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflates the digit layout as children of this view, so the findViewById lookups below
		// search those children.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.view_countdowntimer, this);

		hourTensView = (CountTimeView) v.findViewById(R.id.tv_hour_decade);
		hourUnitsView = (CountTimeView) v.findViewById(R.id.tv_hour_unit);
		minTensView = (CountTimeView) v.findViewById(R.id.tv_min_decade);
		minUnitsView = (CountTimeView) v.findViewById(R.id.tv_min_unit);
		secTensView = (CountTimeView) v.findViewById(R.id.tv_sec_decade);
		secUnitsView = (CountTimeView) v.findViewById(R.id.tv_sec_unit);
		millisColon = (TextView) v.findViewById(R.id.tv_millis_colon);
		millisView = (CountTimeView) v.findViewById(R.id.tv_millis);
	}

	/**
	 * 开始倒数计时
	 */
	public void startTimer() {
		//如果为第一次启动定时器
		if (timer == null) {
            // The first start schedules the tick task; a restart schedules a different task class.
            // Both run with no initial delay and a 1000 ms period.
            timer = new Timer();
            timer.schedule(new RushBuyCountDownTickTask(this), 0, 1000);
        } 
		//以后每一次刷新定时器
		else {
            timer.cancel();
            timer = null;
            // A cancelled Timer rejects new schedules, so a fresh Timer is created for the
            // restart.
            timer = new Timer();
            timer.schedule(new RushBuyCountDownRepeatTask(this), 0, 1000);
        }
	}

	/**
	 * 停止倒计时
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
		// Hours are held to the same 0–59 range as minutes and seconds; any value outside it
		// throws before any digit changes.
		if (hour >= 60 || minutes >= 60 || seconds >= 60 || hour < 0
				|| minutes < 0 || seconds < 0) {
			throw new RuntimeException(
					"Time format is error,please check out your code");
		}

		// Digits come from integer division; for example, 47 gives tens 4 and units 7.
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
	 * 设置倒计时时间，格式   00:00:00
	 * 
	 * @param totalSeconds
	 */
	public void setTime(int totalSeconds) {
		// Example: 3725 s gives hour 1, minutes (3725 - 3600) / 60 = 2 and seconds 5, shown as
		// 01:02:05. Unlike showTime, this method makes no range check.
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
		
		// Each call therefore restarts the one-second timer from now.
		startTimer();
	}

	/**
	 * 每一次定时器执行时这个函数都会被调用,每1000毫秒一次，
	 * 
	 * 通过每次减去1秒钟进行定时处理，到 00:00:00 时结束
	 */
	final void tick() {

		// Example from 01:00:00: seconds units 0 borrows to 9, seconds tens 0 borrows to 5, minute
		// units borrows to 9, minute tens borrows to 5, and hour units 1 becomes 0 without
		// borrowing, giving 00:59:59.
		if (decrementCountView(secUnitsView)) { // 秒的个位是否为0？1 是 0 否
			if (decrementView(secTensView)) { // 秒的十位是否为0？1 是 0 否
				if (decrementCountView(minUnitsView)) { // 分的个位是否为0？1 是 0 否
					if (decrementView(minTensView)) {	
						if (decrementCountView(hourUnitsView)) { // 时的个位是否为0？1 是 0 否
							if (decrementView(hourTensView)) { // 时的十位为0吗？1 是 0 否
								// Reached only when all six digits were 0 before this tick. The
								// borrows have just left 59:59:59 on screen, which showTime
								// resets. setTimerCallBack must have been called before this
								// point.
								listener.onFinish(position);   // 倒计时到了0：0：0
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
		// Tens digits wrap to 5, which gives the 0–59 range for minutes and seconds; the hour tens
		// digit uses it too. In both branches the text must parse as an integer, or
		// Integer.valueOf throws NumberFormatException.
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
		// The return value is the borrow flag that tick uses to decide whether to decrement the
		// next digit to the left.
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
     * This class calls only onFinish; the detail and home-list views use this interface as their
     * listener type as well.
     */
    public interface CountDownListener {
        void onFinish(int position);

        void onStart(int position);
    }

    public void setTimerCallBack(CountDownListener listener) {
        this.listener = listener;
    }

    public void setTimerCallBackPostion(int positon) {
        this.position = positon;
    }
    
}
