/*
 * Shows member privileges as ViewPager pages, four per page in a four-column grid, with a row of
 * dots marking the current page. The list constructor inflates the pager, then initDots computes
 * pageCount, which populatePages needs, so that order must hold. Page changes reach setCurDot
 * through DotPageChangeListener, and grid clicks reach the registered listener through
 * GalleryItemClickListener as overall item indexes. The XML constructor only inflates the empty
 * layout.
 */
package com.melravik.app.view.viewpagergalley;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melravik.app.R;
import com.melravik.app.adapter.PrivilegeGridAdapter;
import com.melravik.app.model.VOMemberPrivilege;
import com.melravik.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GridViewGallery extends LinearLayout {

	private Context context;
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private int pageCount;
	private ArrayList<VOMemberPrivilege> privileges;
	private List<View> pages;
	private ImageView[] dots;
	private int currentDot;
	/**
	 * Package-private so GalleryItemClickListener can read it; null until a listener is set.
	 */
	OnGalleryItemClickListener itemClickListener;

	public interface OnGalleryItemClickListener {
		void onItemClick(int position);
	}

	public GridViewGallery(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		privileges = null;
		inflateLayout();
	}

	public GridViewGallery(Context context, ArrayList<?> privileges) {
		super(context);
		this.context = context;
		// Unchecked cast: the elements are assumed to be VOMemberPrivilege.
		this.privileges = (ArrayList<VOMemberPrivilege>) privileges;
		inflateLayout();
		initDots();
		populatePages();
	}

	private void populatePages() {
		pages = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			pages.add(createPageView(i));
		}
		viewPager.setAdapter(new GalleyViewPagerAdapter(pages));
	}

	private void inflateLayout() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.galley_viewpager, null);
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		dotsLayout = (LinearLayout) view.findViewById(R.id.ll_channel_dots);
		addView(view);
	}

	private void initDots() {
		// Four items per page, rounded up: 6 items give 2 pages, 4 give 1, and 0 items give 1.
		pageCount = privileges.isEmpty() ? 1 : (privileges.size() + 3) / 4;
		if (pageCount > 0) {
			dotsLayout.removeAllViews();
			// A single page needs no indicator, so the dot row is hidden.
			if (1 == pageCount) {
				dotsLayout.setVisibility(View.GONE);
			} else if (1 < pageCount) {
				dotsLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < pageCount; i++) {
					ImageView dot = new ImageView(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							23, 23);
					layoutParams.setMargins(10, 0, 10, 0);
					dot.setBackgroundResource(R.drawable.page_point);
					dotsLayout.addView(dot, layoutParams);
				}
			}
		}
		// With one page, dots stays null and no page listener is set; setCurDot then returns
		// early, because position 0 equals currentDot and any other position is out of range.
		if (pageCount != 1) {
			dots = new ImageView[pageCount];
			for (int i = 0; i < pageCount; i++) {
				dots[i] = (ImageView) dotsLayout.getChildAt(i);
			}
			currentDot = 0;
			// The first page starts highlighted.
			dots[currentDot].setBackgroundResource(R.drawable.page_point_now);
			viewPager.setOnPageChangeListener(new DotPageChangeListener(this));
		}
	}

	final void setCurDot(int positon) {
		if (positon < 0 || positon > pageCount - 1 || currentDot == positon) {
			return;
		}
		// Every dot is reset before the selected one is lit, so exactly one dot shows as current.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(R.drawable.page_point);
		}
		dots[positon].setBackgroundResource(R.drawable.page_point_now);
		currentDot = positon;
	}

	private View createPageView(int pageIndex) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.galley_viewpager_item_gridview, null);
		NoScrollGridView gridView = (NoScrollGridView) view
				.findViewById(R.id.vp_gv);
		gridView.setNumColumns(4);
		// The adapter gets the full list, this page's index and the per-page count of 4.
		gridView.setAdapter(new PrivilegeGridAdapter(context, privileges,
				pageIndex, 4));

		gridView.setOnItemClickListener(new GalleryItemClickListener(this, pageIndex));
		// The grid, not its inflated wrapper, becomes the page; it still sits in that wrapper,
		// which GalleyViewPagerAdapter.instantiateItem empties before adding the grid to the
		// pager.
		return gridView;
	}

	public void setOnGridViewGalleryItemClick(OnGalleryItemClickListener listener) {
		// A null listener is ignored, so this method cannot clear one that is already set.
		if (listener != null) {
			itemClickListener = listener;
		}
	}
}
