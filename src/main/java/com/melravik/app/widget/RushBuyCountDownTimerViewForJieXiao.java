/*
 * Shows a countdown as six separate digit views (hour, minute and second tens and units) and
 * counts it down by editing the digits' text in place rather than keeping a total. setTime or
 * setHms writes the starting digits; setTime also calls startCountDown, which schedules a
 * java.util.Timer task every 1000 ms. decrement borrows from the seconds units upward, with units
 * counting 9..0 and tens counting 5..0. When every digit borrows at once, the listener is told the
 * stored position, the display is reset to 00:00:00 and the timer is cancelled. start only reveals
 * the milliseconds colon and view and schedules nothing.
 */
package com.melravik.app.widget;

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
 * 揭晓界面的倒计时视图
 */
public class RushBuyCountDownTimerViewForJieXiao extends LinearLayout {
    
    // 当前时钟的时
    private int hourTens;
    private int hourUnits;
    // 当前时钟的分
    private int minuteTens;
    private int minuteUnits;
    // 当前时钟的秒
    private int secondTens;
    private int secondUnits;
    // 毫秒红字
    public RedCountTimeView millisView;

    // 小时指示符
    private TextView hourIndicator;
    // 毫秒前的冒号
    private TextView millisColon;

    // 时钟的时/分/秒个位和十位控件
    private RedCountTimeView hourTensView, hourUnitsView, minuteTensView, minuteUnitsView, secondTensView,
            secondUnitsView;

    // 是否启动倒计时时钟
    public boolean started;

    // 所在上下文
    private Context context;
    // 时钟更新定时器
    private Timer timer;

    // 时钟计数结束回调
    RushBuyCountDownTimerView.CountDownListener callback;
    Handler handler = new JieXiaoCountDownHandler(this);
    /**
     * Passed to the listener's onFinish so it can tell which view finished; it stays 0 until
     * setTimerCallBackPostion is called.
     */
    int callbackPosition = 0;

    public RushBuyCountDownTimerViewForJieXiao(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer_for_jiexiao, this);

        hourTensView = (RedCountTimeView) view.findViewById(R.id.tv_hour_decade);
        hourUnitsView = (RedCountTimeView) view.findViewById(R.id.tv_hour_unit);
        hourIndicator = (TextView) view.findViewById(R.id.tv_hour_idicate);
        minuteTensView = (RedCountTimeView) view.findViewById(R.id.tv_min_decade);
        minuteUnitsView = (RedCountTimeView) view.findViewById(R.id.tv_min_unit);
        secondTensView = (RedCountTimeView) view.findViewById(R.id.tv_sec_decade);
        secondUnitsView = (RedCountTimeView) view.findViewById(R.id.tv_sec_unit);
        millisColon = (TextView) view.findViewById(R.id.tv_millis_colon);
        millisView = (RedCountTimeView) view.findViewById(R.id.tv_millis);

    }

    public void start() {
        started = true;
        if (millisColon != null) {
            millisColon.setVisibility(View.VISIBLE);
        }

        if (millisView != null) {
            millisView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The first call, or any call after stopCountDown, schedules JieXiaoSecondTask at once and
     * then every second. A call while a timer exists cancels it and schedules JieXiaoRefreshTask
     * instead, so which task runs depends on whether a timer is already present.
     */
    public void startCountDown() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new JieXiaoSecondTask(this), 0, 1000);
        } else {
            timer.cancel();
            timer = null;
            timer = new Timer();
            timer.schedule(new JieXiaoRefreshTask(this), 0, 1000);
        }

    }

    /**
     * Nulling the timer makes the next startCountDown take its first branch again.
     */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置时钟显示的时、分、秒参数
     */
    public void setHms(int hour, int minute, int second) {
        // Each field, hour included, must be 0–59; anything else throws before any digit or view
        // is changed.
        if (hour >= 60 || minute >= 60 || second >= 60 || hour < 0 || minute < 0 || second < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }

        // Integer division splits a value into digits, e.g. 47 gives tens 4 and units 47 - 40 = 7.
        hourTens = hour / 10;
        hourUnits = hour - hourTens * 10;

        minuteTens = minute / 10;
        minuteUnits = minute - minuteTens * 10;

        secondTens = second / 10;
        secondUnits = second - secondTens * 10;

        hourTensView.setText("" + hourTens);
        hourUnitsView.setText("" + hourUnits);
        minuteTensView.setText("" + minuteTens);
        minuteUnitsView.setText("" + minuteUnits);
        secondTensView.setText("" + secondTens);
        secondUnitsView.setText("" + secondUnits);

    }

    /**
     * times is a count of seconds: 3725 gives h = 1, m = (3725 - 3600) / 60 = 2, s = 3725 - 3600 -
     * 120 = 5, shown as 01:02:05. Unlike setHms there is no range check.
     */
    public void setTime(int times) {

        int h = times / 3600;
        int m = (times - h * 3600) / 60;
        int s = times - h * 3600 - m * 60;

        hourTens = h / 10;
        hourUnits = h - hourTens * 10;

        minuteTens = m / 10;
        minuteUnits = m - minuteTens * 10;

        secondTens = s / 10;
        secondUnits = s - secondTens * 10;

        hourTensView.setText("" + hourTens);
        hourUnitsView.setText("" + hourUnits);
        minuteTensView.setText("" + minuteTens);
        minuteUnitsView.setText("" + minuteUnits);
        secondTensView.setText("" + secondTens);
        secondUnitsView.setText("" + secondUnits);

        // The countdown starts only after the digits are written, because decrement reads the
        // current value back from the views' text.
        startCountDown();
    }

    /**
     * Each call removes one second. From 01:00:00 the seconds units borrow to 9, the seconds tens
     * to 5, the minute units to 9 and the minute tens to 5, while the hour units go from 1 to 0
     * with no borrow, giving 00:59:59. The finish branch runs only from 00:00:00, where every
     * digit borrows. The callback must be set by then because it is called without a null check.
     */
    final void decrement() {

        // 逐位借位，全部归零时结束计时
        if (decrementRedDigit(secondUnitsView)) {
            if (decrementDigit(secondTensView)) {
                if (decrementRedDigit(minuteUnitsView)) {
                    if (decrementDigit(minuteTensView)) {
                        if (decrementRedDigit(hourUnitsView)) {
                            if (decrementDigit(hourTensView)) {

                                this.callback.onFinish(callbackPosition);
                                // The borrows have just wrapped the display to 59:59:59, so it is
                                // written back to zero before the timer stops.
                                setHms(0, 0, 0);

                                stopCountDown();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 时钟减1数字
     * 
     * @param view
     * @return 当前的view是否进1或借1位了
     */
    private boolean decrementDigit(View view) {
        // Handles a tens place. One below 0 wraps to 5 and reports a borrow. The text must parse
        // as an int, or Integer.valueOf throws NumberFormatException.
        boolean childChanged = false;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            int number = Integer.valueOf(tv.getText().toString()) - 1;

            if (number < 0) {
                tv.setText(5 + "");
                childChanged = true;
            } else {
                tv.setText(number + "");
                childChanged = false;
            }
        } else {
            RedCountTimeView cv = (RedCountTimeView) view;
            int number = Integer.valueOf(cv.getText().toString()) - 1;

            if (number < 0) {
                cv.setText(5 + "");
                childChanged = true;
            } else {
                cv.setText(number + "");
                childChanged = false;
            }
        }

        return childChanged;
    }

    /**
     * Handles a units place. It wraps 0 to 9 and returns true so the caller moves on to decrement
     * the next place.
     */
    private boolean decrementRedDigit(RedCountTimeView view) {
        boolean childChanged = false;
        int number = Integer.valueOf(view.getText().toString()) - 1;

        if (number < 0) {
            view.setText(9 + "");
            childChanged = true;

        } else {
            view.setText(number + "");
            childChanged = false;
        }
        return childChanged;
    }

    /**
     * Must be set before the count reaches zero, since decrement calls it unchecked.
     */
    public void setTimerCallBack(RushBuyCountDownTimerView.CountDownListener callback) {
        this.callback = callback;
    }

    public void setTimerCallBackPostion(int position) {
        callbackPosition = position;
    }

}
