/*
 * Connects swipe-menu events from SwipeMenuBaseAdapter to callbacks held on the owning
 * PullToRefreshSwipeMenuListView. Menu building goes to its menuCreator, and menu-item clicks go
 * to its menuItemClickListener.
 */
package com.melravik.app.newpulltorefresh;

import android.content.Context;
import android.widget.ListAdapter;

import com.melravik.app.swipemenu.ItemHolder;
import com.melravik.app.swipemenu.SwipeMenu;
import com.melravik.app.swipemenu.SwipeMenuBaseAdapter;

class SwipeMenuAdapter extends SwipeMenuBaseAdapter {
    final PullToRefreshSwipeMenuListView view;
    SwipeMenuAdapter(PullToRefreshSwipeMenuListView pulltorefreshswipemenulistview, Context context, ListAdapter listadapter)
    {
        super(context, listadapter);
        view = pulltorefreshswipemenulistview;
    }

	@Override
	public void createMenu(SwipeMenu swipemenu) {
		// If no creator is set, the menu is left as the base adapter built it.
		if(view.menuCreator != null)
		{
			view.menuCreator.create(swipemenu);
		}
	}

	@Override
	public void onItemClick(ItemHolder itemholder, SwipeMenu swipemenu, int i) {
		if(view.menuItemClickListener != null)
		{
			// The listener gets the row's list position from the holder, followed by the menu and
			// the raw index i.
			view.menuItemClickListener.onMenuItemClick(itemholder.getPosition(), swipemenu, i);
		}
		// The touched row's menu is closed after the listener runs, and it closes even when no
		// listener is set.
		if(view.touchView!=null){
			view.touchView.closeMenu();
		}
	}

}
