/*
 * A PopupWindow subclass that adds no fields or behaviour of its own.
 */
package com.melravik.app.widget;

import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

}
