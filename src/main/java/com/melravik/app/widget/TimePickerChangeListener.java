package com.melravik.app.widget;

import java.util.Calendar;

class TimePickerChangeListener implements NumberPicker.OnValueChangeListener {
  final TimePicker picker;
  
  TimePickerChangeListener(TimePicker picker){
      this.picker = picker;
  }
  

  @Override
  public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
    // The picker shows 0-23 in 24-hour mode and 1-12 with am/pm otherwise; both are stored as the hour of day.
    picker.calendar.set(Calendar.HOUR_OF_DAY, picker.is24Hour ? newValue : newValue % 12 + (picker.isAm ? 0 : 12));
  }

  
}
