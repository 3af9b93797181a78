package com.melravik.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView with full-width header and footer rows, like ListView's addHeaderView/addFooterView.
 * Each header or footer fills one whole row (the other cells of that row stay empty). The item
 * click listener gets the position in the caller's own adapter; taps on headers and footers are
 * not passed on.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private static class FixedView {
		View view;
		Object data;
		boolean selectable;
		FullWidthLayout container;
	}

	private final ArrayList<FixedView> headers = new ArrayList<FixedView>();
	private final ArrayList<FixedView> footers = new ArrayList<FixedView>();
	private HeaderFooterAdapter wrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		headers.add(fixedView(v, data, isSelectable));
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View v) {
		addFooterView(v, null, true);
	}

	public void addFooterView(View v, Object data, boolean isSelectable) {
		footers.add(fixedView(v, data, isSelectable));
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	public int getFooterViewCount() {
		return footers.size();
	}

	private FixedView fixedView(View v, Object data, boolean selectable) {
		FixedView fixed = new FixedView();
		fixed.view = v;
		fixed.data = data;
		fixed.selectable = selectable;
		return fixed;
	}

	/** Columns in use; 1 until the grid has been measured with AUTO_FIT. */
	int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null) {
			wrapper.adapter.unregisterDataSetObserver(wrapper.observer);
		}
		wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
		super.setAdapter(wrapper);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int pos = position - headers.size() * columns();
				if (wrapper != null && pos >= 0 && pos < wrapper.adapter.getCount()) {
					listener.onItemClick(parent, view, pos, id);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (wrapper != null && wrapper.columns != columns()) {
			wrapper.notifyDataSetChanged();
		}
	}

	/** Holds a header or footer and takes the grid's whole inner width instead of one column's. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		/**
		 * The grid adds a header again after its data changes or a scroll back, and a pager attaches
		 * the whole page again after another tab; a list in it (the home menu), and the grid itself,
		 * then ignore touches until they are laid out, so the whole header is marked and a layout
		 * pass is asked for, which reaches the grid too.
		 */
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			layOutAgain(this);
			requestLayout();
		}
	}

	private static void layOutAgain(View view) {
		view.forceLayout();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				layOutAgain(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Lays out: the header rows, the caller's items (the last row filled up with empty cells when
	 * footers follow), then the footer rows.
	 */
	private class HeaderFooterAdapter extends BaseAdapter implements WrapperListAdapter {
		final ListAdapter adapter;
		DataSetObserver observer;
		int columns = 1;

		HeaderFooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public void notifyDataSetChanged() {
			columns = columns();
			super.notifyDataSetChanged();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		private int headerCells() {
			return headers.size() * columns;
		}

		private int itemCells() {
			int count = adapter.getCount();
			if (footers.isEmpty() || count % columns == 0) {
				return count;
			}
			return count + columns - count % columns;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + footers.size() * columns;
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			FixedView fixed = fixedAt(position);
			if (fixed != null) {
				return fixed.selectable && (position - offsetOf(position)) % columns == 0;
			}
			int pos = position - headerCells();
			return pos < adapter.getCount() && adapter.isEnabled(pos);
		}

		/** The header or footer row holding this cell, or null for the caller's items. */
		private FixedView fixedAt(int position) {
			if (position < headerCells()) {
				return headers.get(position / columns);
			}
			int footerCell = position - headerCells() - itemCells();
			if (footerCell >= 0) {
				return footers.get(footerCell / columns);
			}
			return null;
		}

		/** First cell position of the header or footer section the position is in. */
		private int offsetOf(int position) {
			return position < headerCells() ? 0 : headerCells() + itemCells();
		}

		@Override
		public Object getItem(int position) {
			FixedView fixed = fixedAt(position);
			if (fixed != null) {
				return fixed.data;
			}
			int pos = position - headerCells();
			return pos < adapter.getCount() ? adapter.getItem(pos) : null;
		}

		@Override
		public long getItemId(int position) {
			int pos = position - headerCells();
			if (pos >= 0 && pos < adapter.getCount()) {
				return adapter.getItemId(pos);
			}
			return -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int pos = position - headerCells();
			if (fixedAt(position) == null && pos < adapter.getCount()) {
				return adapter.getItemViewType(pos);
			}
			return AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FixedView fixed = fixedAt(position);
			if (fixed != null && (position - offsetOf(position)) % columns == 0) {
				if (fixed.container != null && fixed.container.getParent() != null) {
					// Still shown: GridView's onMeasure sizes a row with cell 0 and marks what it
					// gets to be added again, which would reset the whole header. A cell of the
					// same height answers it instead.
					return new EmptyCell(parent.getContext(), fixed.container);
				}
				if (fixed.container == null) {
					if (fixed.view.getParent() instanceof ViewGroup) {
						((ViewGroup) fixed.view.getParent()).removeView(fixed.view);
					}
					fixed.container = new FullWidthLayout(parent.getContext());
					fixed.container.addView(fixed.view);
				}
				return fixed.container;
			}
			int pos = position - headerCells();
			if (fixed == null && pos < adapter.getCount()) {
				View view = adapter.getView(pos, convertView, parent);
				if (pos == adapter.getCount() - 1) {
					lastItemView = view;
				}
				return view;
			}
			// The other cells of a header/footer row, and the cells that fill the last item row.
			return new EmptyCell(parent.getContext(), fixed != null ? fixed.container : lastItemView);
		}
	}

	private View lastItemView;

	/**
	 * An invisible cell as high as the row's first cell: GridView places the next row below the
	 * last cell of a row, so that cell must be as high as the row.
	 */
	private static class EmptyCell extends View {
		private final View rowView;

		EmptyCell(Context context, View rowView) {
			super(context);
			this.rowView = rowView;
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = rowView == null ? 0 : rowView.getMeasuredHeight();
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}
}
