// Stand-in for the pull-to-refresh library com.handmark.pulltorefresh (PullToRefreshBase), written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical container: a loading header above a FrameLayout that holds the refreshable view.
 * Dragging down while the refreshable view is at its top (or calling setRefreshing) shows the
 * header and calls the refresh listener; onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** No pulling at all. */
		DISABLED,
		/** Pull down from the top of the refreshable view. */
		PULL_FROM_START
	}

	/** Single-callback listener. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Two-direction listener: pulled down from the start, or pulled up from the end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** Pull distance (dp) past which releasing starts a refresh. */
	private static final int PULL_THRESHOLD_DP = 64;
	private static final int HEADER_ANIMATION_MS = 200;

	private final T refreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout headerLayout;
	private final int touchSlop;
	private final float pullThreshold;

	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private boolean pulling;
	private float initialY;
	private Interpolator scrollAnimationInterpolator;

	private OnRefreshListener onRefreshListener;
	private OnRefreshListener2 onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;

		headerLayout = new LoadingLayout(context);
		headerLayout.setVisibility(GONE);
		addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		refreshableView = createRefreshableView(context, attrs);
		// The XML attributes reach the wrapped view too; its visibility follows this container's.
		refreshableView.setVisibility(VISIBLE);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Creates the wrapped view (ListView, GridView ...). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view is scrolled to its very top, so a downward drag means a pull. */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** The FrameLayout that holds the refreshable view (empty views go in here too). */
	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		if (mode == Mode.DISABLED && !refreshing) {
			headerLayout.setVisibility(GONE);
		}
	}

	public final void setScrollAnimationInterpolator(Interpolator interpolator) {
		scrollAnimationInterpolator = interpolator;
	}

	public final void setOnRefreshListener(OnRefreshListener<? super T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return headerLayout;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** True while the top loading layout is on screen (pulling or refreshing from the start). */
	public final boolean isHeaderShown() {
		return headerLayout.getVisibility() == VISIBLE;
	}

	/**
	 * True while a bottom loading layout is on screen. Only pulling from the start exists here
	 * (Mode has no end side), so there is no bottom layout to show.
	 */
	public final boolean isFooterShown() {
		return false;
	}

	/**
	 * Starts a refresh if none is running: shows the header and calls the refresh listener. With
	 * doScroll the header slides in first and the listener is called afterwards (posted), as the
	 * library does, unless refreshesAtOnce(); without doScroll the listener is called at once.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (!refreshing) {
			startRefreshing(doScroll, true);
		}
	}

	/** setRefreshing(true). */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * Whether a refresh that scrolls the header in (setRefreshing(true), a released pull) calls the
	 * listener at once instead of after the scroll.
	 * The library does so for a list whose adapter already has items (the loading row shows inside
	 * the list).
	 */
	protected boolean refreshesAtOnce() {
		return false;
	}

	/** Shows the refreshing header without calling the listener; the caller loads by itself. */
	public final void o() {
		if (!refreshing) {
			startRefreshing(true, false);
		}
	}

	/** Ends the running refresh and hides the header. */
	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			headerLayout.reset();
			headerLayout.setVisibility(GONE);
		}
	}

	private void startRefreshing(boolean doScroll, boolean callListener) {
		refreshing = true;
		pulling = false;
		headerLayout.refreshing();
		headerLayout.setVisibility(VISIBLE);
		if (doScroll) {
			int height = headerLayout.getHeight();
			headerLayout.setTranslationY(-height);
			headerLayout.animate().translationY(0).setDuration(HEADER_ANIMATION_MS)
					.setInterpolator(scrollAnimationInterpolator);
			if (callListener && refreshesAtOnce()) {
				callRefreshListener();
			} else if (callListener) {
				post(new Runnable() {
					@Override
					public void run() {
						if (refreshing) {
							callRefreshListener();
						}
					}
				});
			}
		} else if (callListener) {
			callRefreshListener();
		}
	}

	@SuppressWarnings("unchecked")
	private void callRefreshListener() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			onRefreshListener2.onPullDownToRefresh(this);
		}
	}

	private boolean canPull() {
		return mode != Mode.DISABLED && !refreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!canPull()) {
			pulling = false;
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && event.getY() - initialY > touchSlop && isReadyForPullStart()) {
				pulling = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canPull()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPullStart()) {
				initialY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && event.getY() - initialY > touchSlop && isReadyForPullStart()) {
				pulling = true;
			}
			if (pulling) {
				float distance = event.getY() - initialY;
				headerLayout.setTranslationY(0);
				headerLayout.setVisibility(distance > 0 ? VISIBLE : GONE);
				headerLayout.pulled(distance >= pullThreshold);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (pulling) {
				pulling = false;
				if (event.getY() - initialY >= pullThreshold) {
					startRefreshing(true, true);
				} else {
					headerLayout.reset();
					headerLayout.setVisibility(GONE);
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				headerLayout.reset();
				headerLayout.setVisibility(GONE);
				return true;
			}
			return false;
		}
		return false;
	}
}
