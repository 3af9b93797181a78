// Stand-in for the pull-to-refresh library com.handmark.pulltorefresh (PullToRefreshGridView), written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;

/** Pull-to-refresh around the app's GridViewWithHeaderAndFooter (callers cast getRefreshableView() to it). */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		// The XML attributes (numColumns, spacing ...) go to the grid; its id is dropped so it
		// does not share this container's id.
		GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
		gridView.setId(View.NO_ID);
		return gridView;
	}

	/** Same as getRefreshableView(). */
	public final GridViewWithHeaderAndFooter getGridView() {
		return getRefreshableView();
	}
}
