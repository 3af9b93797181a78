/*
 * Fills a grid of recommended products with an image, title and progress bar per cell, and drives
 * a fly-to-cart animation. getView inflates a cell once and wires one RecommendClickListener to
 * both its image and its add-to-cart button. On reuse it rebinds the holder, so the listener reads
 * the current position from it. Clicks report to the ProductActionListener and send per-position
 * analytics events. For add-to-cart, the image is cloned into a transparent overlay on the
 * window's decor view and animated toward the lower part of the screen, and FlyToCartListener
 * frees the copied bitmap at the end.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil.UmengEvent;
import com.melravik.app.model.VOProduct;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.LogUtil;
import com.melravik.app.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter  {

	private Fragment fragment;

	/**
	 * The adapter's own list; setProducts copies into it, so later changes to the caller's list do
	 * not show here.
	 */
	private List<VOProduct> products = new ArrayList<VOProduct>();

	/**
	 * Notified of clicks by RecommendClickListener; while it is null, clicks do nothing.
	 */
	public ProductActionListener listener;

	/**
	 * A null argument keeps the current items; a non-null one, even an empty one, replaces them
	 * all.
	 */
	public void setProducts(List<VOProduct> products) {
		if (products != null) {
			this.products.clear();
			this.products.addAll(products);

			this.notifyDataSetChanged();
		}

	}

	/**
	 * Null is ignored, so a listener once set cannot be cleared through this method.
	 */
	public void setProductListener(ProductActionListener listener) {
		if (listener != null)
			this.listener = listener;
	}

	/**
	 * 点击对象的回调对象
	 */
	public interface ProductActionListener {
		void onDetailClick(VOProduct direction);

		void onAddToCart(VOProduct direction);
	}

	/**
	 * A null fragment leaves the field null, yet the tracking methods and addOverlayLayer
	 * dereference it, so it must be non-null by the time clicks happen.
	 */
	public RecommendAdapter(Fragment fragment) {

		if (fragment != null) {
			this.fragment = fragment;
		}
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	public VOProduct getProduct(int position) {
		return this.products.get(position);
	}

	@Override
	public Object getItem(int position) {
		return this.getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;

		// Inflated against the parent without attaching, so the cell keeps its XML layout params.
		// Click listeners are attached once per new cell and read the item from the holder's
		// position, which bind refreshes on reuse.
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.tab_cart_recommand_grid_item, parent, false);

			holder = new RecommendViewHolder(convertView);
			convertView.setTag(holder);

			setupClickListeners(holder);

		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		VOProduct direction = this.getProduct(position);
		holder.bind(direction, position);

		return convertView;

	}

	/**
	 * Holds a cell's views and the position last bound, which its click listener shares.
	 */
	static class RecommendViewHolder {
		int position;
		ImageView image;
		TextView title;
		TextView addCartButton;
		ProgressBar progressBar;

		public RecommendViewHolder(View itemView) {
			image = (ImageView) itemView.findViewById(R.id.imageview);
			title = (TextView) itemView.findViewById(R.id.text);
			addCartButton = (TextView) itemView.findViewById(R.id.button_addcart);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
		}

		public void bind(VOProduct product, int position) {
			this.position = position;
			String url = AppConfig.getFullImageUrl(product.thumb);
			// Picasso loads a 100x100 centre-cropped copy, showing the placeholder while loading
			// and the error drawable on failure.
			Picasso.with(image.getContext()).load(url).placeholder(R.drawable.loading_white).error(R.drawable.noimage).resize(100, 100).centerCrop().into(image);
			title.setText(Html.fromHtml(product.title2));

			progressBar.setMax(100);
			int a = Integer.parseInt(product.zong_renshu);
			int b = Integer.parseInt(product.canyu_renshu);
			// Truncated integer percent: 37 taken of 120 gives 3700 / 120 = 30; a zero total
			// throws ArithmeticException.
			int c = b * 100 / a;
			progressBar.setProgress(c);
		}

	}

	/**************************************************************************
	 * Cart add animation implementation
	 **************************************************************************/

	private void setupClickListeners(RecommendViewHolder holder) {

		RecommendClickListener clickListener = new RecommendClickListener(
                this, holder);
		holder.addCartButton.setOnClickListener(clickListener);
		holder.image.setOnClickListener(clickListener);
	}

	/**
	 * Sends the CART_HOT_nn_CLICK event with sid and title for one-based positions 1 to 10; any
	 * other position sends nothing. RecommendClickListener calls it for the add-to-cart button.
	 */
	final void trackCartClick(int position, VOProduct product) {

		switch (position) {
		case 1:
			LogUtil.error("CART_HOT_01_CART_CLICK", "" + position);
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_01_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 2:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_02_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 3:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_03_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 4:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_04_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 5:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_05_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 6:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_06_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 7:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_07_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 8:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_08_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 9:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_09_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;
		case 10:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_10_CLICK.englishName, "sid=" + product.sid
					+ " name=" + product.title);
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the same position mapping but sends the CART_HOT_nn_CART_CLICK events;
	 * RecommendClickListener calls it for image clicks.
	 */
	final void trackCartAddClick(int position, VOProduct product) {

		switch (position) {
		case 1:
			LogUtil.error("CART_HOT_01_CLICK", "" + position);
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_01_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 2:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_02_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 3:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_03_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 4:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_04_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 5:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_05_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 6:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_06_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 7:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_07_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 8:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_08_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 9:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_09_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;
		case 10:
			MobclickAgent.onEvent(fragment.getActivity(), UmengEvent.CART_HOT_10_CART_CLICK.englishName, "sid="
					+ product.sid + " name=" + product.title);
			break;

		default:
			break;
		}
	}

	/**
	 * Adds a full-size transparent layer to the activity's decor view so the clone draws above all
	 * content; each call adds a new layer.
	 */
	private ViewGroup addOverlayLayer(ImageView view) {

		Context context = view.getContext();
		// The fragment's context must be a FragmentActivity, and the fragment must be attached.
		ViewGroup root = (ViewGroup) ((FragmentActivity) fragment.getContext()).getWindow().getDecorView();
		LinearLayout overlayLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		overlayLayout.setLayoutParams(params);
		overlayLayout.setBackgroundResource(android.R.color.transparent);

		root.addView(overlayLayout);
		return overlayLayout;
	}

	/**
	 * 将商品图片飞入购物车的动画
	 * 
	 * @param view
	 */
	public void animateToCart(ImageView view) {

		ViewGroup overlayLayout = addOverlayLayer(view);

		// Screen coordinates of the source, used both to place the clone and to compute its
		// flight.
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// copy image
		ImageView cloneImage = new ImageView(view.getContext());
		View overlayView = placeView(overlayLayout, cloneImage, location);

		// The drawing cache must already be enabled, as RecommendClickListener does, or
		// getDrawingCache gives null. The copy is taken before the cache is disabled, because
		// disabling drops it.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		cloneImage.setImageBitmap(bitmap);
		view.setDrawingCacheEnabled(false);

		// Target
		float tranX = DeviceUtil.getScreenWidth(view.getContext()) * 5 / 7 - location[0] - view.getWidth() / 2;
		// Offsets are computed in int arithmetic from the clone's top-left. x ends five-sevenths
		// of the way across less half the image width, and y ends at the screen bottom less half
		// its height; e.g. a 1080-wide screen with a 200-wide image at x 100 gives 771 - 100 - 100
		// = 571.
		float tranY = DeviceUtil.getScreenHeight(view.getContext()) - location[1] - view.getHeight() / 2;

		// enable hardware acceleration for the host window
		if (fragment != null) {
			((FragmentActivity) fragment.getContext()).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// Shrinks to nothing while moving for 1000 ms, speeding up as it goes. The animator starts
		// on its own, and FlyToCartListener frees the bitmap when it ends.
		overlayView.animate().scaleX(0f).scaleY(0f).translationX(tranX).translationY(tranY)
				.setInterpolator(new AccelerateInterpolator()).setDuration(1000)
				.setListener(new FlyToCartListener(
                        this, overlayView, bitmap));
	}

	/**
	 * 放置图像
	 * 
	 * @param root
	 * @param view
	 * @param location
	 * @return
	 */
	private View placeView(ViewGroup root, View view, int[] location) {
		// The view is added with margins equal to the source's screen position, so it lines up
		// with the source when the overlay starts at the screen origin.
		int x = location[0];
		int y = location[1];
		root.addView(view);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = x;
		lParams.topMargin = y;
		view.setLayoutParams(lParams);

		return view;
	}

}
