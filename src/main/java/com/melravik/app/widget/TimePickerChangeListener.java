package com.melravik.app.widget;

class TimePickerChangeListener implements NumberPicker.OnValueChangeListener {
  final TimePicker picker;
  
  TimePickerChangeListener(TimePicker picker){
      this.picker = picker;
  }
  

  @Override
  public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
    // Field 10 is Calendar.HOUR, the 12-hour-clock hour.
    picker.calendar.set(10, newValue);
  }

  
}
