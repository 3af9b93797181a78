/*
 * Touch filter on the browser's web view that consumes any touch release arriving less than 400 ms
 * after the previous one, keeping the time in the fragment's lastTouchTime. Releases at 1000 and
 * 1300 ms consume the second one; releases at 1000 and 1500 ms let both through.
 */
package com.valvilor.common;

import android.view.MotionEvent;
import android.view.View;

class DoubleClickListener implements View.OnTouchListener {

    final BaseBrowserFragment f;

    DoubleClickListener(BaseBrowserFragment f) {
        this.f = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final long time = System.currentTimeMillis();
            // 400ms内的第二次抬起视为双击，消费掉该事件
            if (time - f.lastTouchTime < 400L) {
                f.lastTouchTime = time;
                return true;
            }
            f.lastTouchTime = time;
        }
        return false;
    }
}
