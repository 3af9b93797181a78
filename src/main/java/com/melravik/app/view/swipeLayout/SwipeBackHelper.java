/*
 * Holds one SwipeBackLayout per activity, which is created in the first step and wrapped around
 * the content in the second.
 */
package com.melravik.app.view.swipeLayout;

import android.app.Activity;
import android.view.View;

/**
 * 给 Activity 加上左滑关闭：onCreate 中调用 onActivityCreate，onPostCreate 中调用 onPostCreate。
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /** 内容已设置后，把 SwipeBackLayout 套到 decor 上。 */
    public void onPostCreate() {
        // onActivityCreate must have run first; otherwise the layout is still null.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public View findViewById(int id) {
        // Returns null until onActivityCreate has run; after onPostCreate, the search covers the
        // wrapped content.
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }
}
