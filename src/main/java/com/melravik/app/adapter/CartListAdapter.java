/*
 * Binds a list of VOProduct cart entries to the rows of a pull-to-refresh list, reusing row views
 * through a holder kept in each view's tag. getView fills each row from its product and creates
 * new click listeners and a count watcher for that product and position, each given this adapter.
 * Selection lives on each product's isSelected flag. Every notifyDataSetChanged first calls
 * resetSelection on an Activity_Cart.IndexFragment host and then redraws the rows.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends BaseAdapter implements View.OnClickListener {

	public interface CartItemListener {
		void onItemAction(int pos);
	}

	public interface CartSelectionListener {
		void onSelectionChanged(int id, boolean chosen);
	}

	/**
	 * Child views of one row, stored as the row view's tag. watcher keeps the CountTextWatcher
	 * currently attached to number so that the next bind can detach it.
	 */
	class CartItemHolder {
		TextView count;
		TextView product_name;
		TextView rest;
		ImageView product_img;
		ImageView image_tenyuan;
		ImageButton add;
		ImageButton reduce;
		ImageView state;
		ImageView delete;
		EditText number;
		LinearLayout reduce_layout;
		LinearLayout delete_ll;
		CountTextWatcher watcher;
	}

	Context context;
	Fragment fragment;
	List<VOProduct> products;
	CartItemListener itemListener;

	boolean allSelected = false;
	CartSelectionListener selectionListener = null;

	protected String emptyValue = "";
	protected String placeholder = "";

	private LayoutInflater inflater;
	private PullToRefreshListView listView;

	/**
	 * new Handler() binds to the Looper of the thread that builds the adapter, so the adapter must
	 * be constructed on a thread that has one, such as the main thread.
	 */
	Handler handler = new Handler();

	/**
	 * Registers a ScrollStateListener that is given this adapter on the list. A null products is
	 * replaced with an empty list so that getCount and getItem still work.
	 */
	public CartListAdapter(
		Fragment fragment,
		PullToRefreshListView listView,
		List<VOProduct> products,
		CartSelectionListener selectionListener) {
		super();
		this.fragment = fragment;
		this.products = products;
		this.context = fragment.getContext();
		this.inflater = LayoutInflater.from(context);
		this.selectionListener = selectionListener;
		this.listView = listView;

		this.listView.setOnScrollListener(new ScrollStateListener(this));
		if(products != null){
		}else{
			this.products = new ArrayList<VOProduct>();
		}

		if(this.products.size() > 0 && products != null){
		}else{
		}
	}

	/**
	 * A null argument is ignored, and any earlier listener stays in place.
	 */
	public void setItemListener(CartItemListener itemListener) {
		if (null != itemListener) {
			this.itemListener = itemListener;
		}
	}

	public int getCount() {
		return products.size();
	}

	public Object getItem(int position) {
		return products.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,final View convertView,final ViewGroup parent) {
		CartItemHolder holder = null;
		View v = convertView;
		final VOProduct product = (VOProduct) getItem(position);
		int new_count = 0;
		if (v == null) {
			holder = new CartItemHolder();
			v = inflater.inflate(R.layout.cart_listview_item, null);
			holder.state = (ImageView) v.findViewById(R.id.state);
			holder.image_tenyuan =(ImageView)v.findViewById(R.id.image_tenyuan);
			holder.product_name = (TextView) v.findViewById(R.id.product_name);
			holder.rest = (TextView) v.findViewById(R.id.rest);
			holder.delete_ll = (LinearLayout) v.findViewById(R.id.delete_ll);
			holder.count = (TextView) v.findViewById(R.id.count);
			holder.add = (ImageButton) v.findViewById(R.id.add);
			holder.reduce = (ImageButton) v.findViewById(R.id.reduce);
			holder.product_img = (ImageView) v.findViewById(R.id.product_img);

			holder.delete = (ImageView) v.findViewById(R.id.baowei);
			holder.number = (EditText) v.findViewById(R.id.number);
			// TYPE_CLASS_PHONE brings up a phone-style numeric keypad for the count field.
			holder.number.setInputType(InputType.TYPE_CLASS_PHONE);
			holder.reduce_layout = (LinearLayout) v.findViewById(R.id.reduce_layout);
			v.setTag(holder);

		} else {
			holder = (CartItemHolder) v.getTag();
		}


		// increasing_price is parsed as a double and truncated, so "10.00" gives 10 and shows
		// image_tenyuan, while "1" hides it. Any other value leaves the visibility the recycled
		// row had. Non-numeric text throws NumberFormatException.
		int i = (int)Double.parseDouble(product.increasing_price);
		if(i == 1){
			holder.image_tenyuan.setVisibility(View.GONE);
		}else if(i == 10){
			holder.image_tenyuan.setVisibility(View.VISIBLE);
		}
		if (product.isSelected) {
			 holder.state.setImageResource(R.drawable.cart_select);
		} else {
			 holder.state.setImageResource(R.drawable.cart_unselect);
		}

		final CartItemHolder finalHolder = holder;
		// delete is tagged with the product, while state, add and reduce carry the position. This
		// adapter's own onClick reads its tag as a VOProduct.
		holder.delete.setTag(product);
		holder.delete.setOnClickListener(new CartItemClickListener(this, product, finalHolder));
		holder.delete_ll.setOnClickListener(new DeleteClickListener(this, position));

		holder.state.setTag(position);
		holder.state.setOnClickListener(new CartSelectClickListener(this, product, finalHolder));

		int increasing_price = (int)Double.parseDouble(product.increasing_price);

		// A recycled row drops the watcher of the item it showed before, so that item keeps its
		// count, and shows this item's count as edited (new_count starts as the saved count).
		holder.number.removeTextChangedListener(holder.watcher);
		holder.number.setText(product.new_count);
		// When the count field is empty, it shows increasing_price as its hint.
		holder.number.setHint(product.increasing_price);
		holder.watcher = new CountTextWatcher(this, product);
		holder.number.addTextChangedListener(holder.watcher);

		try {

			new_count = Integer.parseInt(holder.number.getText().toString());
			if (new_count <= 1) {
				new_count = Integer.parseInt(holder.number.getText()
						.toString());
			}

		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		String sProduct_name = " " + product.increasing_price + "renqu ";

		holder.product_name.setText(Html.fromHtml(product.title));
		holder.count.setText("总需  " + product.zong_renshu + "  人次");
		holder.rest.setText(Html.fromHtml("剩余<font color='#ffc900'>  " + product.shengyu_renshu + "  </font>人次"));

		try {
			new_count = Integer.parseInt(holder.number.getText().toString());
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// The add and reduce listeners receive the truncated increasing_price and the holder,
		// along with this adapter and the product.
		holder.add.setTag(position);
		holder.add.setOnClickListener(new IncreaseClickListener(this, finalHolder, increasing_price, product));

		holder.reduce.setTag(position);
		holder.reduce.setOnClickListener(new DecreaseClickListener(this, finalHolder, increasing_price, product));

		String url = "";

		url = AppConfig.getFullImageUrl(products.get(position).thumb);

		// Glide is given the application context, so the request follows the application's
		// lifecycle rather than the fragment's.
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).fitCenter().placeholder(R.drawable.loading).error(R.drawable.noimage)
				.dontAnimate().into(holder.product_img);
		holder.product_img.setOnClickListener(new CartImageClickListener(this, position));

		return v;
	}

	/**
	 * Logs the products and asks an Activity_Cart.IndexFragment host to reload the cart. With any
	 * other fragment it only logs.
	 */
	final void refreshCartViews() {
		LogUtil.error("cart", "list_adapter="+products.toString());
		LogUtil.error("cart", "updateCartViews");
		if(fragment instanceof Activity_Cart.IndexFragment) {
			((Activity_Cart.IndexFragment)fragment).reloadCart();
		}
	}

	/**
	 * 设置所有商品的选中状态
	 * @param allSelected 全选与不全选
	 */
	public void setAllSelected(boolean allSelected) {
		// This only changes the flags. Rows redraw after notifyDataSetChanged, which selectAll
		// calls right after this.
		for(VOProduct p : products) {
			p.isSelected = allSelected;
		}
	}

	public void selectAll() {
		setAllSelected(true);
		this.notifyDataSetChanged();
	}

	/**
	 * Every refresh, including the ones from selectAll and onClick, calls resetSelection on an
	 * Activity_Cart.IndexFragment host before the list redraws.
	 */
	public void notifyDataSetChanged() {
		if(fragment instanceof Activity_Cart.IndexFragment) {
			((Activity_Cart.IndexFragment)fragment).resetSelection();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Expects a view whose tag is a VOProduct. count becomes shengyu_renshu passed through
		// Integer.parseInt, so "05" becomes "5" and non-numeric text throws NumberFormatException.
		VOProduct product = (VOProduct) v.getTag();
		product.count = ""+Integer.parseInt(product.shengyu_renshu);
		this.notifyDataSetChanged();
	}
}
