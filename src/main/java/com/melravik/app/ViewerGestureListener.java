/*
 * Gesture listener for the photo pager that closes the adapter's activity on a single tap and
 * ignores every other gesture.
 */
package com.melravik.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ViewerGestureListener implements GestureDetector.OnGestureListener {

    final Activity_ViewPager.PhotoPagerAdapter adapter;

    ViewerGestureListener(Activity_ViewPager.PhotoPagerAdapter photoPagerAdapter) {
        adapter = photoPagerAdapter;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Every boolean callback, onDown included, returns false, which reports each event as not
        // consumed by this listener.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // This interface has no confirmed single-tap callback, so the screen closes on tap-up.
        adapter.activity.finish();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }
}
