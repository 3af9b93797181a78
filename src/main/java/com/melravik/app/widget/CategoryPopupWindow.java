/*
 * Shows a grid of categories in a full-width popup and reports the one tapped. The constructor
 * builds a CategoryAdapter over the given list. Taps on a cell go through
 * CategoryItemClickListener to a CategoryItemClickRelay, which dismisses the popup before calling
 * the caller's OnCategorySelectedListener. A tap on the empty area or the back key also dismisses
 * it. Each cell's holder keeps the position it was last bound to, and the click listener reads
 * that position when the cell is tapped.
 */
package com.melravik.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOCate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopupWindow extends PopupWindow {

    public CategoryPopupWindow(Context context, List<VOCate> items, OnCategorySelectedListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.popwindow_category, null);
        GridView grdCategory = (GridView) v.findViewById(R.id.gridview_pop_category);
        CategoryAdapter adapter = new CategoryAdapter();
        grdCategory.setAdapter(adapter);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin__style);
        // The relay is set before the items, so it is in place before any cell is tapped.
        adapter.setListener(new CategoryItemClickRelay(this, listener));
        v.findViewById(R.id.pop_empty_view).setOnClickListener(new PopupDismissClickListener(this));
        v.setOnKeyListener(new PopupKeyListener(this));
        // A null list is ignored, and the grid then stays empty.
        adapter.setItems(items);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false);
        this.setContentView(v);
        update();

    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(VOCate cate);
    }

    class CategoryAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount returns 0 before setItems. setItems then keeps the caller's
         * list object itself, so later changes to it show up on the next redraw.
         */
        private List<VOCate> items = new ArrayList<VOCate>();
        OnCategorySelectedListener listener;

        private CategoryAdapter() {
        }

        /**
         * Null is ignored, so an earlier listener stays in place.
         */
        public void setListener(OnCategorySelectedListener listener) {
            if (listener != null) {
                this.listener = listener;
            }
        }

        public void setItems(List<VOCate> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        public int getCount() {
            return items.size();
        }

        public VOCate getCategory(int position) {
            return items.get(position);
        }

        public Object getItem(int position) {
            return getCategory(position);
        }

        /**
         * Ids are just positions, so an item's id changes when the list is reordered.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder;
            // A new cell gets its holder and click listener once. A recycled cell reuses both and
            // is only rebound below.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.category_adapter_item, null);
                holder = new CategoryViewHolder(convertView);
                convertView.setTag(holder);
                attachClickListener(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            VOCate cate = getCategory(position);
            holder.bind(cate, position);
            return convertView;
        }

        private void attachClickListener(final CategoryViewHolder holder) {
            holder.container.setOnClickListener(new CategoryItemClickListener(this, holder));
        }
    }

    class CategoryViewHolder {

        ImageView icon;
        TextView  title;
        LinearLayout container;

        /**
         * Set by bind on each getView call; the cell's click listener reads it to find its item.
         */
        int position;

        public CategoryViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.icon);
            title = (TextView) v.findViewById(R.id.title);
            container = (LinearLayout) v.findViewById(R.id.category_item_view);
            int screenWidth = ((WindowManager) v.getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // Each cell is a square a quarter of the screen width, e.g. a 1080 px wide screen
            // gives 270 x 270 px cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
            container.setLayoutParams(lp);
        }

        public void bind(VOCate cate, int position) {
            this.position = position;
            // An entry with an empty or null name is shown as the catch-all "全部" item with a
            // built-in icon. Other entries load their image through Picasso, with a loading
            // drawable meanwhile and a fallback image on error.
            if (TextUtils.isEmpty(cate.name)) {
                icon.setImageResource(R.drawable.category_all);
                title.setText("全部");
            } else {
                String imgUrl = AppConfig.getFullImageUrl(cate.img);
                Picasso.with(icon.getContext()).load(imgUrl).placeholder(R.drawable.loading)
                    .error(R.drawable.noimage).into(icon);
                title.setText(cate.name);
            }
        }
    }

}
