package com.melravik.app.view.viewflow;

/**
 * Indicator to be used in combination with ViewFlow.
 */
public interface ViewFlowIndicator extends ViewFlow.ViewFlowListener {

    /**
     * Binds this indicator to the ViewFlow whose screen changes and scrolling it reflects.
     */
    public abstract void setViewFlow(ViewFlow view) ;

    /**
     * The scroll position was changed.
     * @param h Current horizontal scroll origin.
     * @param v Current vertical scroll origin.
     * @param oldh Previous horizontal scroll origin.
     * @param oldv Previous vertical scroll origin.
     */
    public abstract void onScrolled(int h, int v, int oldh, int oldv);
    
}
