/*
 * Implements an hour-only time picker: a NumberPicker holds the hour and a TextSwitcher shows and
 * toggles am/pm, while a Calendar keeps the time it started from, including the minute.
 * updateDisplay copies the Calendar into the picker, using 0–23 in 24-hour mode or 1–12 plus the
 * am/pm switcher otherwise; it runs from the constructor and setCalendar. getHourOfDay converts
 * the picker value back to a 0–23 hour.
 */
package com.melravik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import com.melravik.app.R;

import java.util.Calendar;

/**
 * TimePicker
 * 
 */
public class TimePicker extends FrameLayout implements View.OnClickListener {

    private NumberPicker hourPicker;
    private TextSwitcher amPmSwitcher;

    private Context context;
    Calendar calendar;
    /**
     * Defaults to 24-hour. setIs24Hour only stores the flag, so the range and switcher change at
     * the next updateDisplay, that is, the next setCalendar.
     */
    boolean is24Hour = true;
    boolean isAm = true;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        calendar = Calendar.getInstance();

        LayoutInflater inflater = (LayoutInflater) TimePicker.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.time_picker, this, true);

        hourPicker = (NumberPicker) findViewById(R.id.time_hours);
        amPmSwitcher = (TextSwitcher) findViewById(R.id.time_switcher);

        amPmSwitcher.setOnClickListener(this);
        hourPicker.setOnValueChangedListener(new TimePickerChangeListener(this));
        // The calendar was created just above, so the picker starts at the current hour.
        updateDisplay();
    }

    public void setCurrentHour(int value) {
        hourPicker.setValue(value);
    }

    private void updateDisplay() {
        if (is24Hour) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            amPmSwitcher.setVisibility(View.GONE);
        }
        else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            hourPicker.setValue(calendar.get(Calendar.HOUR));

            if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                isAm = false;
                amPmSwitcher.setText("pm");
            }
            else {
                isAm = true;
                amPmSwitcher.setText("am");
            }

            amPmSwitcher.setVisibility(View.VISIBLE);
        }
    }

    public void setIs24Hour(boolean is24) {
        is24Hour = is24;

    }

    public String getTime() {
        if (is24Hour) {
            return "" + hourPicker.getValue();
        }
        else {
            return hourPicker.getValue() + " " + (isAm ? "am" : "pm");
        }
    }

    /**
     * In 12-hour mode, 12 maps to 0 before the pm offset: 12 am gives 0, 12 pm gives 12, and 3 pm
     * gives 3 + 12 = 15.
     */
    public int getHourOfDay() {

        if (is24Hour) {
            return hourPicker.getValue();
        }
        else {
            // 12点在上午为0时，在下午为12时
            return hourPicker.getValue() % 12 + (isAm ? 0 : 12);
        }

    }

    public int getHour() {
        return hourPicker.getValue();
    }

    /**
     * Read from the calendar, not from a picker, so it changes only through setCalendar.
     */
    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Only the hour of day and minute are copied; the date fields of this.calendar are kept.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        this.calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        updateDisplay();
    }

    @Override
    public void onClick(View view) {

        // Each click flips am/pm and rolls the stored hour by 12. roll wraps within 0–23 without
        // changing the date, so 9 becomes 21 and 21 becomes 9. The picker value is not changed.
        isAm = !isAm;

        if (isAm) {
            calendar.roll(Calendar.HOUR_OF_DAY, -12);
            amPmSwitcher.setText("am");
        }
        else {
            calendar.roll(Calendar.HOUR_OF_DAY, 12);
            amPmSwitcher.setText("pm");
        }
    }
}
