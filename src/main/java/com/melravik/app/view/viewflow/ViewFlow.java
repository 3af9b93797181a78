/*
 * Keeps a contiguous window of adapter views as children laid side by side, each one view width
 * wide, and shows one of them by scrolling to currentScreen times the width. A snap scrolls the
 * Scroller to a neighbouring child. When computeScroll sees the scroll finish, switchToNextScreen
 * shifts the adapter index and fillWindow rebuilds the window around it, resetting the scroll so
 * nothing moves on screen. setSelection and data changes rebuild at once without scrolling.
 */
package com.melravik.app.view.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager over an Adapter, one full-width screen per item (the banner carousel). It keeps
 * only the shown item's view and up to sideBuffer views on each side; swiping or snapToScreen
 * moves to a neighbour, and the auto flow moves one screen every autoScrollDelay ms. The side
 * buffer also gives the indicator its number of dots (callers pass the real slide count, as the
 * banner adapters repeat their slides endlessly).
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** Told when another item has become the shown one. */
	public interface ViewFlowListener {
		/**
		 * view is null when nothing is loaded; position is the adapter index.
		 */
		void onSwitched(View view, int position);
	}

	/**
	 * Measured in pixels per second, the unit that computeCurrentVelocity(1000) yields.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	private final List<View> loadedViews = new ArrayList<View>();
	/** Index in the loaded views of the shown one. */
	int currentScreen;
	/**
	 * The loaded-view index that a snap is heading to, or INVALID_SCREEN when no switch is
	 * pending.
	 */
	private int nextScreen = INVALID_SCREEN;
	private int currentAdapterIndex;
	/**
	 * With a buffer of 2, at most 5 views are loaded.
	 */
	private int sideBuffer = 2;
	/** The item setSelection shows again after a layout pass (orientation change). */
	int selectedIndex;

	private Adapter adapter;
	/**
	 * Any data change rebuilds at the current index, clamped to the new count, without animation.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(currentAdapterIndex);
		}

		@Override
		public void onInvalidated() {
			setSelection(currentAdapterIndex);
		}
	};
	private ViewFlowIndicator indicator;
	private ViewFlowListener viewSwitchListener;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private boolean dragging;
	private float lastMotionX;
	private int touchSlop;
	private int maximumVelocity;

	final ViewFlowLayoutListener layoutListener = new ViewFlowLayoutListener(this);
	Handler handler;
	long autoScrollDelay = 3000;
	/**
	 * The value -1 makes the first configuration change count as an orientation change.
	 */
	private int lastOrientation = -1;

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setmSideBuffer(int sideBuffer) {
		// The new value is used by the next rebuild; the current window is not reloaded.
		this.sideBuffer = sideBuffer;
	}

	/** Number of dots for the indicator: the side buffer the caller set. */
	public int getViewsCount() {
		return sideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		autoScrollDelay = timeSpan;
	}

	public void startAutoFlow() {
		if (handler == null) {
			handler = new ViewFlowAutoScrollHandler(this);
		}
		// Dropping any pending message 0 first keeps repeated starts from queuing extra ticks; the
		// first tick comes after the full delay.
		handler.removeMessages(0);
		handler.sendMessageDelayed(handler.obtainMessage(0), autoScrollDelay);
	}

	public void stopAutoFlow() {
		if (handler != null) {
			handler.removeMessages(0);
		}
		// Cleared so that the next start builds a new handler.
		handler = null;
	}

	public void setOnViewSwitchListener(ViewFlowListener listener) {
		viewSwitchListener = listener;
	}

	public void setFlowIndicator(ViewFlowIndicator flowIndicator) {
		indicator = flowIndicator;
		// The indicator is told about this flow at once, so it must not be null.
		indicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			// The old adapter must lose the observer, or its changes would keep resetting this
			// view.
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		// Every newly set adapter starts at item 0.
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return currentScreen < loadedViews.size() ? loadedViews.get(currentScreen) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return currentAdapterIndex;
	}

	/** Shows the item at position at once, without scrolling. */
	@Override
	public void setSelection(int position) {
		nextScreen = INVALID_SCREEN;
		// A pending snap and any running scroll are dropped, so that computeScroll does not switch
		// again after the jump.
		scroller.forceFinished(true);
		int count = adapter == null ? 0 : adapter.getCount();
		// Clamped to the adapter: position 9 with 5 items shows item 4, and an empty or missing
		// adapter gives 0.
		currentAdapterIndex = Math.max(0, Math.min(position, count - 1));
		fillWindow();
		notifySwitched();
	}

	/** Loads the views of the shown item and its side buffer, reusing the old ones as convertView. */
	private void fillWindow() {
		// The old views become the convertView pool in their old order; any views left over are
		// dropped.
		List<View> recycled = new ArrayList<View>(loadedViews);
		loadedViews.clear();
		// The in-layout variants avoid a layout request per child; a single requestLayout follows
		// the loop.
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count > 0) {
			int first = Math.max(0, currentAdapterIndex - sideBuffer);
			// The long sum keeps a huge side buffer from overflowing. With 10 items and a buffer
			// of 2, index 1 loads items 0..3 with currentScreen 1, and index 8 loads items 6..9
			// with currentScreen 2.
			int last = (int) Math.min(count - 1L, (long) currentAdapterIndex + sideBuffer);
			for (int i = first; i <= last; i++) {
				View convertView = recycled.isEmpty() ? null : recycled.remove(0);
				View child = adapter.getView(i, convertView, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				loadedViews.add(child);
			}
			currentScreen = currentAdapterIndex - first;
		} else {
			currentScreen = 0;
		}
		requestLayout();
		// Aligns the shown view. Before the first layout the width is 0, and onLayout corrects the
		// scroll once the size changes.
		scrollTo(currentScreen * getWidth(), 0);
	}

	/**
	 * The indicator is notified before the listener.
	 */
	private void notifySwitched() {
		View view = getSelectedView();
		if (indicator != null) {
			indicator.onSwitched(view, currentAdapterIndex);
		}
		if (viewSwitchListener != null) {
			viewSwitchListener.onSwitched(view, currentAdapterIndex);
		}
	}

	/** Scrolls to the loaded view at whichScreen; the window then moves around it. */
	void snapToScreen(int whichScreen) {
		// Ignored while a scroll is running or when nothing is loaded; the target is clamped to
		// the loaded views.
		if (!scroller.isFinished() || loadedViews.isEmpty()) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, loadedViews.size() - 1));
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		if (getWidth() == 0 || delta == 0) {
			// Not laid out (or already there): switch at once.
			switchToNextScreen();
			return;
		}
		// The duration is two milliseconds per pixel, so a 540 px move takes 1080 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	private void switchToNextScreen() {
		// Loaded views are consecutive adapter items, so the child offset equals the adapter
		// offset: moving from screen 2 to screen 3 at item 5 goes to item 6 and rebuilds the
		// window around it.
		int moved = nextScreen - currentScreen;
		nextScreen = INVALID_SCREEN;
		if (moved != 0) {
			currentAdapterIndex += moved;
			fillWindow();
			notifySwitched();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			switchToNextScreen();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// The else branch passes the parent's size and mode on unchanged to each child.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), heightMode);
		int maxHeight = 0;
		for (View child : loadedViews) {
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Without an exact height, the tallest child wins: children of 300 and 320 under AT_MOST
		// 600 give 320.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (View child : loadedViews) {
			// Child i sits at i times its width, matching the scroll offset of currentScreen times
			// the width.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// The scroll is realigned to a new width only when no animation is running, so a snap in
		// progress is not cut short.
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != lastOrientation) {
			lastOrientation = newConfig.orientation;
			selectedIndex = currentAdapterIndex;
			// Only a real orientation change saves the index and registers the layout listener.
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands while the scroller is moving is taken at once.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
				if (getParent() != null) {
					// Past the slop, the drag is claimed and ancestors can no longer intercept
					// this gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (loadedViews.isEmpty()) {
			// With nothing loaded, the touch is declined so that a parent can handle it.
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				// abortAnimation jumps to the end position; a pending nextScreen is still switched
				// when computeScroll next runs.
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - lastMotionX) > touchSlop) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// A finger moving right gives a negative delta, which scrolls towards earlier
				// views. The result is clamped to 0..(n-1)*width, which is 4320 for 5 views at
				// 1080.
				int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				int maxX = (loadedViews.size() - 1) * getWidth();
				int newX = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
				scrollTo(newX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();
				// A positive velocity is a rightward fling: above 1000 px/s it goes back one view
				// and below -1000 px/s forward one, if such a view is loaded.
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < loadedViews.size() - 1) {
					snapToScreen(currentScreen + 1);
				} else if (getWidth() > 0) {
					// Otherwise it snaps to the nearest view: scrollX 1700 at width 1080 gives
					// (1700 + 540) / 1080 = 2.
					snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// ACTION_UP falls through to here, so both actions end the drag and recycle the
			// tracker.
			dragging = false;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		// Claims every event so that the rest of the gesture keeps arriving.
		return true;
	}
}
