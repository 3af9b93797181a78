/*
 * Handles taps on the home menu grid. It looks up the tapped entry in the application-wide
 * menuGrids list, passes its target and name to UrlOpener, and records an analytics event for the
 * first four positions.
 */
package com.melravik.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.BaseApplication;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOIndexMenuGrid;
import com.melravik.app.util.UrlOpener;
import com.umeng.analytics.MobclickAgent;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Tab1.IndexFragment fragment;

    MenuItemClickListener(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A null or empty menuGrids list makes the tap do nothing.
        if (BaseApplication.getInstance().menuGrids == null) {
            return;
        }

        if (BaseApplication.getInstance().menuGrids.size() < 1) {
            return;
        }

        // The tap position indexes menuGrids directly, so the grid's items must follow this list's
        // order. A position past its size throws IndexOutOfBoundsException.
        VOIndexMenuGrid menuGrid = (VOIndexMenuGrid) BaseApplication.getInstance().menuGrids.get(i);
        UrlOpener.open(fragment.getActivity(), null, menuGrid.target, menuGrid.name, 0);

        // Positions 0 to 3 map to the HOME_MENU01 to HOME_MENU04 click events. Any later position
        // opens its target but logs no event.
        switch (i) {
            case 0:
                MobclickAgent.onEvent(fragment.getActivity(), OrderStatusUtil.UmengEvent.HOME_MENU01_CLICK.englishName);
                break;
            case 1:
                MobclickAgent.onEvent(fragment.getActivity(), OrderStatusUtil.UmengEvent.HOME_MENU02_CLICK.englishName);

                break;
            case 2:
                MobclickAgent.onEvent(fragment.getActivity(), OrderStatusUtil.UmengEvent.HOME_MENU03_CLICK.englishName);

                break;
            case 3:
                MobclickAgent.onEvent(fragment.getActivity(), OrderStatusUtil.UmengEvent.HOME_MENU04_CLICK.englishName);

                break;
        }
    }
}
