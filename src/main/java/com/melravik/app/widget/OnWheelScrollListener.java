package com.melravik.app.widget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {

    /**
     * Called when the wheel starts scrolling.
     *
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called when the wheel stops scrolling.
     *
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
