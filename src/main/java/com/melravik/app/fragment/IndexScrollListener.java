package com.melravik.app.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.melravik.app.Activity_Tab;

class IndexScrollListener implements AbsListView.OnScrollListener {
    final Activity_Tab1.IndexFragment fragment;

    IndexScrollListener(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // headerScrolled is set on touch scroll and cleared on idle, so each gesture schedules one
        // short and then one long refresh.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // A detached fragment with a null activity schedules nothing and leaves
            // headerScrolled unchanged.
            if (!fragment.headerScrolled && fragment.getActivity() != null) {
                ((Activity_Tab) fragment.getActivity()).scheduleShortRefresh();
                fragment.headerScrolled = true;
            }
        } else if (scrollState == SCROLL_STATE_IDLE) {
            if (fragment.headerScrolled && fragment.getActivity() != null) {
                ((Activity_Tab) fragment.getActivity()).scheduleLongRefresh();
                fragment.headerScrolled = false;
            }
        }
    }

    /**
     * 如果菜单栏移动到最顶端则切换菜单栏
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Returns early when pullRefreshGrid.isRefreshing() is true, leaving alpha and title bar visibility
        // as they were.
        if (fragment.pullRefreshGrid.isRefreshing()) {
            return;
        }

        int[] selffixedMenuLocation = new int[2];
        int[] titleBarLocation = new int[2];
        int[] selfmenuGridLocation = new int[2];
        fragment.menuLayout.getLocationOnScreen(selfmenuGridLocation);
        fragment.listTabArea.getLocationOnScreen(selffixedMenuLocation);
        fragment.mainTitle.getLocationOnScreen(titleBarLocation);

        // Only y positions are compared. For example, the tab list at y 120 with the title bar at
        // y 150 hides the list and shows the title bar. A tab list y of 0 always takes the else
        // branch.
        if (selffixedMenuLocation[1] <= titleBarLocation[1] && selffixedMenuLocation[1] != 0) {
            // The guarded setters skip view updates when the state already matches, since this
            // runs on every scroll callback.
            if (fragment.listTabArea.getAlpha() != 0f) {
                fragment.listTabArea.setAlpha(0f);
            }
            if (fragment.mainTitle.getVisibility() != View.VISIBLE) {
                fragment.mainTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.listTabArea.getAlpha() != 1f) {
                fragment.listTabArea.setAlpha(1f);
            }
            if (fragment.mainTitle.getVisibility() != View.INVISIBLE) {
                fragment.mainTitle.setVisibility(View.INVISIBLE);
            }
        }
    }
}
