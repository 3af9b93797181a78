/*
 * Forwards any click on the view it is attached to straight to refresh() on the
 * PullToRefreshSwipeMenuListView passed in at construction.
 */
package com.melravik.app.newpulltorefresh;

import android.view.View;

class RefreshClickListener
    implements android.view.View.OnClickListener
{
	final PullToRefreshSwipeMenuListView view;
    RefreshClickListener(PullToRefreshSwipeMenuListView pulltorefreshswipemenulistview)
    {
        super();
    	view = pulltorefreshswipemenulistview;
    }

    @Override
    public void onClick(View view2)
    {
    	view.refresh();
    }
}
