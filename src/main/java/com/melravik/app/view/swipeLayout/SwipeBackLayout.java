/*
 * ViewDragHelper tracks only the left edge. An edge drag captures the wrapped content view and
 * moves it horizontally between 0 and the layout width, and each position is reported to the
 * listeners as a fraction of that width. On release, the view settles either at the full width or
 * back at 0; reaching the full width finishes the activity with no transition.
 */
package com.melravik.app.view.swipeLayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住 Activity 内容的容器：从左边缘向右拖动内容，拖过三分之一宽度（或快速甩动）后松手即关闭 Activity。
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeBackListener {
        void onSwipeScroll(int edgeFlag, float scrollPercent);

        void onSwipeStateChange(int state);

        void onSwipeCompleted();
    }

    /**
     * A release past 30% of the width finishes the activity: at width 1000, left 350 settles out,
     * while left 250 with no rightward speed settles back.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private Activity activity;
    private View contentView;
    private final ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private float scrollPercent;
    private final List<SwipeBackListener> listeners = new ArrayList<SwipeBackListener>();

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(SwipeBackListener listener) {
        listeners.add(listener);
    }

    /** 把 decor 的第一个子 View 移入本容器，再把本容器放回 decor。 */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A second call, or a call on an empty decor, changes nothing, and contentView stays as it
        // was.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // The child must leave the decor before it can be added here, because a view can have only
        // one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the gesture off or nothing attached, returning false lets touches reach the content
        // normally.
        if (!enableGesture || contentView == null) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Once enabled, this consumes every event so that the helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased by one frame at a time.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Plain touches never capture the view; only onEdgeDragStarted does.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 只在左边缘拖动时由 onEdgeDragStarted 捕获
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (enableGesture && contentView != null) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal moves as drags.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The fraction of the width: left 540 at width 1080 gives 0.5, and a zero width gives
            // 0.
            scrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SwipeBackListener listener : listeners) {
                listener.onSwipeScroll(ViewDragHelper.EDGE_LEFT, scrollPercent);
            }
            // The isFinishing check keeps later position changes during the settle from finishing
            // the activity twice.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                for (SwipeBackListener listener : listeners) {
                    listener.onSwipeCompleted();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward velocity, however small, or a position past the threshold sends the
            // view to the full width, so a leftward fling past 0.3 still finishes.
            int left = xvel > 0 || scrollPercent > FINISH_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            // The invalidate triggers computeScroll, which drives the settle.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeBackListener listener : listeners) {
                listener.onSwipeStateChange(state);
            }
        }
    }
}
