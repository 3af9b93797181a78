/*
 * Shows newly listed products in a paged pull-to-refresh grid. onCreate wires the adapter,
 * pull-down refresh and item clicks to helper classes that hold this activity, then loads the
 * first page. loadProducts keeps currentPage, maxPage and isLoading on the activity and signs each
 * request with a timestamp token. It passes the request type to XinPinResponseHandler, which
 * handles the reply.
 */
package com.melravik.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.melravik.app.adapter.ProductGridAdapter;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新品：最新上架的商品，分页列表，下拉刷新，滚到底部加载下一页，点击进入商品详情。
 */
public class Activity_XinPin extends CommonActivity {

	PullToRefreshGridView refreshView;
	ProductGridAdapter productAdapter;
	List<VOProduct> products = new ArrayList<VOProduct>();
	Handler handler = new XinPinListHandler(this);

	/**
	 * A maxPage of 0 means the page count is unknown, and TYPE_MORE requests are then never
	 * stopped.
	 */
	int currentPage = 1;
	int maxPage = 0;
	/**
	 * True while a request is out; it is cleared on the early return and on an encoding failure.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xin_pin);
		setupToolbar("新品上架");

		refreshView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		GridViewWithHeaderAndFooter gridView = (GridViewWithHeaderAndFooter) refreshView.getRefreshableView();
		// Pulling works only from the top; later pages come through XinPinLoadMoreListener, which
		// is given to the adapter.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

		productAdapter = new ProductGridAdapter(this, gridView, products, new XinPinLoadMoreListener(this));
		gridView.setAdapter(productAdapter);

		refreshView.setOnRefreshListener(new XinPinRefreshListener(this));
		refreshView.setOnItemClickListener(new XinPinItemClickListener(this));

		loadProducts(XinPinResponseHandler.TYPE_REFRESH);
	}

	/**
	 * TYPE_REFRESH loads page 1, TYPE_MORE the next page (nothing once the last page is in).
	 * The list is sorted newest first (order 1).
	 */
	void loadProducts(int type) {
		isLoading = true;
		if (type == XinPinResponseHandler.TYPE_MORE) {
			// Example: with currentPage 5 and maxPage 5, no request is sent.
			if (maxPage != 0 && currentPage >= maxPage) {
				isLoading = false;
				return;
			}
			currentPage++;
		} else {
			// Any type other than TYPE_MORE resets paging to page 1.
			currentPage = 1;
		}
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Asks for 20 products a page with cateId "0" and an empty title; the token and timestamp
		// fields share one timestamp value.
		String json = ViewUtils.buildJson(
				Pair.create("order", "1"),
				Pair.create("maxShowPage", "20"),
				Pair.create("currentPage", currentPage + ""),
				Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("cateId", "0"),
				Pair.create("title", ""));
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
					HttpRequest.GET_SHOP_LIST, json, new XinPinResponseHandler(this, type));
		} catch (UnsupportedEncodingException e) {
			// No response handler will run, so the flag is cleared here.
			isLoading = false;
			e.printStackTrace();
		}
	}
}
