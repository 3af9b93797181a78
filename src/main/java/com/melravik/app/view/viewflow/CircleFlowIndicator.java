/*
 * Takes its dot count from the attached ViewFlow, and its active dot from the last onSwitched
 * position reduced modulo that count. It measures a row of dots 2r wide with 2r gaps and draws
 * that row centred inside the padding.
 */
package com.melravik.app.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per slide (the flow's getViewsCount()); the dot of the shown
 * slide is filled white, the others are grey.
 */
public class CircleFlowIndicator extends View implements ViewFlowIndicator {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewFlow viewFlow;
	private int currentPosition;

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The radius is 4 dp, which is 12 px at density 3.
		radius = 4 * getResources().getDisplayMetrics().density;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(0xFFFFFFFF);
		inactivePaint.setStyle(Paint.Style.FILL);
		// Inactive dots are grey at about half alpha.
		inactivePaint.setColor(0x88999999);
	}

	private int dotCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	/** Position of the filled dot. */
	private int getActiveIndex() {
		int count = dotCount();
		// The modulo maps the positions of an endlessly repeating adapter onto the dots: position
		// 7 with 3 dots lights dot 1.
		return count > 0 ? currentPosition % count : 0;
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		currentPosition = position;
		// The dot count may have changed, so a layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = dotCount();
		float spacing = radius * 4;
		// Dot centres are 4r apart, so the row is 2r per dot plus 2r per gap: 3 dots of radius 10
		// span 100 px.
		float width = count * radius * 2 + (count - 1) * (spacing - radius * 2);
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2 + radius;
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, i == getActiveIndex() ? activePaint : inactivePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = dotCount();
		// This is the same row width as onDraw, plus padding, with +1 to cover the truncation to
		// int: 3 dots of radius 10 with no padding measure 101 px.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * radius * 2) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
