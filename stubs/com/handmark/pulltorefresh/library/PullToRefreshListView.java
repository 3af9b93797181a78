// Stand-in for the pull-to-refresh library com.handmark.pulltorefresh (PullToRefreshListView), written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Pull-to-refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The XML attributes (divider, selector ...) go to the list; its id is replaced so it
		// does not share this container's id.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// Like the library, the list holds a header row for the pull indicator, so list
		// positions start at 1.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	/** As in the library: refreshing a list that already shows items calls the listener at once. */
	@Override
	protected boolean refreshesAtOnce() {
		ListAdapter adapter = getRefreshableView().getAdapter();
		return adapter != null && !adapter.isEmpty();
	}
}
