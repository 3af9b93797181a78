/*
 * Connects the pull-to-refresh grid of Activity_Category to owner.loadCategories(), so each
 * pull-down gesture triggers a reload of the categories.
 */
package com.melravik.app;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>{
	final Activity_Category owner;
	
	RefreshListener(Activity_Category owner){
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		owner.loadCategories();
	}

}
