/*
 * Displays a countdown on six CountTimeView digits from the home-list layout and tells a
 * RushBuyCountDownTimerView.CountDownListener when it reaches zero. setTime converts total seconds
 * into the six digits and calls startTimer, which runs a java.util.Timer task built with this view
 * every 1000 ms. tick lowers the displayed time by one second, starting at the seconds units and
 * borrowing leftward: units wrap to 9 and tens to 5. A borrow out of the hour tens digit means
 * zero has passed, so onFinish(position) is called, 00:00:00 is shown and the timer stops.
 * showTime sets digits without starting the timer.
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
public class RushBuyCountDownTimerViewForHomeList extends LinearLayout {
    public CountTimeView millisView;

    private TextView millisColon;

    private Context context;

    /**
     * Values last written by showTime or setTime; tick only edits the view text, so these fall out
     * of step once ticking begins.
     */
    private int hourTens, hourUnits, minTens, minUnits, secTens, secUnits;

    /**
     * Looked up once in the constructor; tick reads and writes their text as the live countdown
     * state.
     */
    private CountTimeView hourTensView, hourUnitsView, minTensView,
            minUnitsView, secTensView, secUnitsView;

    /**
     * Null before the first start and after stopTimer; startTimer uses this to tell a first start
     * from a restart.
     */
    private Timer timer;

    public boolean started;

    RushBuyCountDownTimerView.CountDownListener listener;

    /**
     * Returned to the listener in onFinish so the caller can tell which countdown finished.
     */
    int position = 0;

    Handler handler = new HomeListCountDownHandler(this);

    public RushBuyCountDownTimerViewForHomeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as parent, so the lookups below find the layout's children.
        View v = inflater.inflate(R.layout.view_countdowntimer_for_homelist, this);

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
     * Schedules immediately, then once every 1000 ms; a first start and a restart use different
     * task classes.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new HomeListSecondTask(this), 0, 1000);
        } else {
            timer.cancel();
            timer = null;
            // A cancelled Timer cannot schedule again, so a new one replaces it.
            timer = new Timer();
            timer.schedule(new HomeListRefreshTask(this), 0, 1000);
        }
    }

    /**
     * Safe to call more than once: a second call finds timer already null and does nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showTime(int hour, int minutes, int seconds) {
        // Hours share the 0–59 limit of minutes and seconds; out-of-range input throws before any
        // digit is written.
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

    public void setTime(int totalSeconds) {
        // Example: 7265 s gives hour 2, minutes (7265 - 7200) / 60 = 1 and seconds 5, shown as
        // 02:01:05; 59 s gives 00:00:59. No range check is made here.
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

        // Every call restarts the one-second timer, so calling setTime again resets the schedule
        // as well as the digits.
        startTimer();
    }

    final void tick() {
        // Example from 00:01:00: seconds units 0→9 borrows, seconds tens 0→5 borrows, and minute
        // units 1→0 ends the chain, giving 00:00:59.
        if (decrementCountView(secUnitsView)) {
            if (decrementView(secTensView)) {
                if (decrementCountView(minUnitsView)) {
                    if (decrementView(minTensView)) {
                        if (decrementCountView(hourUnitsView)) {
                            if (decrementView(hourTensView)) {
                                // Runs only when all six digits were already 0, after the borrows
                                // have turned them into 59:59:59. showTime then writes zeros back,
                                // and the listener must have been set beforehand.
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

    /*
     * 十位数字减一，小于0时置为5，返回是否需要借位
     */
    private boolean decrementView(View v) {
        // Views other than TextView are cast to CountTimeView. The text must be an integer, or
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

    // 个位数字减一，小于0时置为9，返回是否需要借位
    private boolean decrementCountView(CountTimeView v) {
        // tick moves on to the next digit to the left only when this returns true.
        int val = Integer.valueOf(v.getText().toString()) - 1;
        if (val < 0) {
            v.setText(9 + "");
            return true;
        } else {
            v.setText(val + "");
            return false;
        }
    }

    public void setTimerCallBack(RushBuyCountDownTimerView.CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Stored for the onFinish callback; the default is 0.
     */
    public void setTimerCallBackPostion(int positon) {
        this.position = positon;
    }
}
