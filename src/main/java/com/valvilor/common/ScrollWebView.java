/*
 * WebView that forwards every scroll change to an optional callback after the platform handling
 * has run. It passes only the new horizontal and vertical offsets. With no callback set, scrolling
 * behaves as in a plain WebView.
 */
package com.valvilor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView{

    private OnScrollChangedCallback scrollCallback;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        // The old offsets are not passed on, so a callback that needs a scroll delta must keep the
        // previous values itself.
        if(scrollCallback != null)scrollCallback.onScrolled(newX, newY);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    public static interface OnScrollChangedCallback {
        public void onScrolled(int l, int t);
    }
}
