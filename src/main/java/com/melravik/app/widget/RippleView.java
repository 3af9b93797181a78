/*
 * Draws a translucent expanding circle over whichever clickable descendant is pressed, and holds
 * back that descendant's click until the ripple has had time to play. On ACTION_DOWN,
 * dispatchTouchEvent picks the target with findTouchedView, and startRipple records the touch
 * point and the target's sizes. dispatchDraw then grows radius on each frame and posts another
 * redraw until the radius exceeds maxRadius and the finger is up. On ACTION_UP a copy of the event
 * goes into clickTask, which runs 400 ms later and clicks target only if the release point is
 * still inside it. That ACTION_UP is not passed on to the superclass.
 */
package com.melravik.app.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class RippleView extends LinearLayout implements Runnable {

    private View target;

    private int minSide; // 取较小的宽/高

    private int maxSide; // 取较大的宽/高

	/**
	 * Shared by every ripple frame; init sets its color.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 半径
    private int radius = 0;
    // 宽,高
    private int viewWidth, viewHeight;
    // 屏幕坐标
    private int[] screenLocation = new int[2];
    // 是否激活
    private boolean active = false;
    // 是否触摸
    private boolean pressed = false;
    // 每帧停留的毫秒数
    private int delayMillis = 30;
    // 步进式半径
    private int step;
    // 触摸点坐标
    private float touchX, touchY;
    // 最大半径
    private int maxRadius;

	/**
	 * One reusable task: each ACTION_UP overwrites its event before posting it, so a second
	 * release within 400 ms replaces the event that the earlier post will read.
	 */
	private ClickRunnable clickTask = new ClickRunnable();

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Clears the view group's will-not-draw flag so this layout takes part in drawing.
        this.setWillNotDraw(false);
        paint.setColor(Color.parseColor("#1b000000"));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Caches this layout's screen position so startRipple can turn the target's screen
        // coordinates into coordinates local to this layout.
        this.getLocationOnScreen(screenLocation);
    }

    /**
     * Resets the ripple for a new press: radius goes back to 0 and both flags are set. touchX and
     * touchY are relative to this layout, which is also the space dispatchDraw draws in. maxRadius
     * is the larger horizontal distance from the touch to the target's side edges; for example, a
     * 200 px wide target touched 50 px from its left gives max(50, 150) = 150.
     */
    private void startRipple(MotionEvent event, View target) {
        // 开始波纹效果
        // 触摸点坐标
        touchX = event.getX();
        touchY = event.getY();

        viewWidth = target.getMeasuredWidth();
        viewHeight = target.getMeasuredHeight();
        minSide = Math.min(viewWidth, viewHeight);
        maxSide = Math.max(viewWidth, viewHeight);

        radius = 0;
        active = true;
        pressed = true;

        // 取较小的宽/高的1/8作为步进半径
        step = minSide / 8;
        // 控件在屏幕的坐标
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int left = location[0] - screenLocation[0];
        int x = (int) touchX - left;
        maxRadius = Math.max(x, viewWidth - x);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws only while a ripple is active, after startRipple has measured a target with a
        // non-zero width.
        if (active && viewWidth > 0 && target != null) {
            // Growth speeds up fourfold once the radius passes half the shorter side. With minSide
            // 120 and step 15 the radius goes 15, 30, 45, 60, 75, 135, 195.
            if (radius > minSide / 2) {
                radius += step * 4;
            } else {
                radius += step;
            }
            // RippleView在屏幕的坐标
            this.getLocationOnScreen(screenLocation);
            // 控件在屏幕的坐标
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            int left = location[0] - screenLocation[0];
            int top = location[1] - screenLocation[1];
            int right = left + target.getMeasuredWidth();
            int bottom = top + target.getMeasuredHeight();
            canvas.save();
            // 只绘制目标控件范围内的圆形
            canvas.clipRect(left, top, right, bottom);
            canvas.drawCircle(touchX, touchY, radius, paint);
            canvas.restore();

            // Keeps animating until the radius passes maxRadius. After that the circle stays at
            // full size while pressed is still true; once the finger is released, one more frame
            // runs, which sets active to false and posts a last redraw that no longer draws the
            // circle.
            if (radius <= maxRadius) {
                postInvalidateDelayed(delayMillis, left, top, right, bottom);
            } else if (!pressed) {
                active = false;
                // 最后再重绘一次
                postInvalidateDelayed(delayMillis, left, top, right, bottom);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatch = true;
        // Raw coordinates are screen-based, which matches the getLocationOnScreen values used by
        // isTouchInside.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View touched = findTouchedView(this, x, y);
                // Only an enabled, clickable descendant starts a ripple; otherwise target keeps
                // its previous value.
                if (touched != null && touched.isClickable() && touched.isEnabled()) {
                    target = touched;
                    startRipple(event, touched);
                    postInvalidateDelayed(delayMillis);
                }
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                postInvalidateDelayed(delayMillis);
                // Copied because the framework may recycle the original event after dispatch
                // returns, and clickTask reads it 400 ms later.
                clickTask.event = MotionEvent.obtain(event);
                // 延迟400ms后触发目标控件的点击
                postDelayed(clickTask, 400);
                // Returns without calling super, so children never receive this ACTION_UP; their
                // click comes only from clickTask.
                return dispatch;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                postInvalidateDelayed(delayMillis);
                break;
        }

        dispatch = super.dispatchTouchEvent(event);
        return dispatch;
    }

    /**
     * Returns the first of the group's touchable views, in getTouchables order, whose on-screen
     * box contains the point, or null if none does.
     */
    private View findTouchedView(final View group, final int x, final int y) {
        for (View child : group.getTouchables()) {
            if (isTouchInside(child, x, y)) {
                return child;
            }
        }
        return null;
    }

    private boolean isTouchInside(final View v, final int x, final int y) {
        // 控件在屏幕的坐标
        int[] coord = new int[2];
        v.getLocationOnScreen(coord);
        final int left = coord[0];
        final int top = coord[1];
        final int right = left + v.getMeasuredWidth();
        final int bottom = top + v.getMeasuredHeight();
        // Bounds are inclusive on every side, so a point on the right or bottom edge counts as
        // inside.
        return v.isClickable() && y >= top && y <= bottom && x >= left
                && x <= right;
    }

	@SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick() {
        // The layout's own click is put off by 300 ms; run() then performs it.
        postDelayed(this, 300);
        return true;
    }

    @Override
    public void run() {
        // Calls LinearLayout's performClick directly, because this class's override would only
        // post this runnable again.
        super.performClick();
    }

	private class ClickRunnable implements Runnable {

		public MotionEvent event;

		@Override
		public void run() {
			// Checks target again at run time against the copied ACTION_UP position, so releasing
			// outside the target, or a target disabled during the delay, produces no click.
			if (target != null && target.isEnabled() && isTouchInside(target, (int) event.getRawX(), (int) event.getRawY())) {
				target.performClick();
			}
		}

	}

}
