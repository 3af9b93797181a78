package com.melravik.app.widget;

/**
 * Supplies the wheel's items. The item count also bounds flings on non-cyclic wheels.
 */
public interface WheelAdapter
{

  /**
   * Gets items count
   * @return the count of wheel items
   */
  public int getItemCount();
  
  /**
   * Gets a wheel item by index.
   * @param index the item index
   * @return the wheel item text
   */
  public String getItemLabel(int index);

  public int getCurrentIndex();
}
