/*
 * Shows one bulb image per ViewPager page, lit for the current page, and keeps it in step by
 * registering itself as the pager's page change listener. Page events are forwarded to an optional
 * listener set with setOnPageChangeListener; onPageSelected relights the bulbs first. updateBulbs
 * must run after setViewPager, and again whenever the page count changes, because setCurrentItem
 * indexes the bulb list by the adapter's count.
 */
package com.melravik.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melravik.app.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    @SuppressWarnings("unused")
    private static final String TAG = SimpleViewPagerIndicator.class.getSimpleName();

    private Context context;
    private LinearLayout container;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private List<ImageView> bulbs;

    /**
     * Shared by every bulb; each bulb's tag holds its page index.
     */
    private View.OnClickListener clickListener = new PagerIndicatorClickListener(this);

    public SimpleViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_pager_indicator, this, true);
            container = (LinearLayout) findViewById(R.id.pager_indicator_container);
            bulbs = new ArrayList<ImageView>();
        }
    }

    public void updateBulbs() {

        // With no pager or adapter there is nothing to count, so the existing bulbs are left as
        // they are.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        container.removeAllViews();
        // Removing the list from itself empties it, matching the cleared container.
        bulbs.removeAll(bulbs);

        for (int i = 0; i < (viewPager.getAdapter().getCount()); i++) {

            ImageView imageView = new ImageView(context);

            if (i == viewPager.getCurrentItem()) {
                imageView.setImageResource(R.drawable.bulb_lit);
            }
            else {
                imageView.setImageResource(R.drawable.bulb_unlit);
            }

            imageView.setTag(Integer.valueOf(i));
            imageView.setOnClickListener(clickListener);
            bulbs.add(imageView);
            container.addView(imageView);
        }

    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Replaces any listener already on the pager. Other code that needs page events should
        // register through this view's setOnPageChangeListener, which receives them forwarded.
        this.viewPager.setOnPageChangeListener(this);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private void setCurrentItem(int index) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The loop runs to the adapter's count, not bulbs.size(), so if the count grows without
        // updateBulbs, get(i) throws IndexOutOfBoundsException.
        int bulbCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < bulbCount; i++) {
            ImageView bulb = bulbs.get(i);
            if (bulb != null) {
                if (i == index) {
                    bulb.setImageResource(R.drawable.bulb_lit);
                }
                else {
                    bulb.setImageResource(R.drawable.bulb_unlit);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int index) {
        // The bulbs are updated before the forwarded listener runs.
        setCurrentItem(index);// 更新指示灯状态
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
        }

    }

}
