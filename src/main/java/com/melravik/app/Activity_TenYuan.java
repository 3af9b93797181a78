/*
 * Shows a pull-to-refresh grid of products, requested 20 per page, with a cart badge in the
 * toolbar. loadProducts builds a signed JSON request from a millisecond timestamp and sends it to
 * one of two list endpoints, chosen by the category and search text taken from the intent. A
 * TenYuanProductResponseHandler receives each reply along with the page mode. The helper
 * listeners, handler and task are each constructed with this activity and share the paging fields.
 * Every onResume requests the first page and also calls reload, which clears the page counters and
 * starts a TenYuanLoadProductsTask on a new thread.
 */
package com.melravik.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melravik.app.adapter.ProductGridAdapter;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the adapter's cart callback, so ProductGridAdapter drives its
 * onRightClick and onEmptyState hooks.
 */
public class Activity_TenYuan extends CommonActivity implements ProductGridAdapter.CartCallback {

	//申明变量			
	ProductGridAdapter productAdapter;
	PullToRefreshGridView pullRefreshGrid;
	Toolbar toolbar;
	private SearchView searchView;

	/**
	 * currentPage is reset to 1 on each first-page load, and maxPage 0 means the last page is not
	 * known yet, so load-more is not blocked.
	 */
	int currentPage = 1;
	int maxPage = 0;
	boolean loading = false;
	FrameLayout cartLayout;
	TextView cartBadge;
	private GridViewWithHeaderAndFooter gridView;
	private final int requestCodeCart = 69905;
	private final int requestCodeLogin = 69906;
	List<VOProduct> products = new ArrayList<VOProduct>();
	Handler handler = new TenYuanHandler(this);
	/**
	 * These counters and offset are zeroed together by reset just before the background task
	 * starts.
	 */
	int pageCountA;
	int pageCountB;
	int pageCountC;
	/**
	 * The default "0", together with an empty searchText, selects the ten-yuan list endpoint in
	 * loadProducts.
	 */
	private String cateId = "0";
	private String searchText = "";
	int offset;
	/**
	 * Its fields mirror the order, cateId and title keys that loadProducts sends; as a non-static
	 * inner class, each instance belongs to an enclosing activity.
	 */
	public class VOProduct_Re extends VOBase implements Serializable {

		private static final long serialVersionUID = 7385205893273927040L;
		public String order = "2";
		public String cateId = "";
		public String title = "";
	}

	@Override
	protected void onDestroy() {
		// Sets the static returnToHome flag on Activity_Tab as this screen is torn down.
		Activity_Tab.returnToHome = true;
		super.onDestroy();
	}


	@Override
	public void onResume() {
		// Both calls run on every resume, including the first one after onCreate, so the first
		// page is requested and the background task is started each time.
		loadProducts(0);
		reload();
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载布局
		setContentView(R.layout.activity_ten_yuan);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		//标题处理
		setSupportActionBar(toolbar);
		centerToolbarTitle(toolbar);
		// The title is cleared first, so only the intent's title extra ever shows.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		searchView = (SearchView) findViewById(R.id.search_view);

		Intent intent = getIntent();
		if (intent != null) {
			if(!TextUtils.isEmpty(intent.getStringExtra("title"))){
				getSupportActionBar().setTitle(intent.getStringExtra("title")); 
			}
			// The cateid and searchText extras override their defaults only when they are
			// non-empty.
			if(!TextUtils.isEmpty(intent.getStringExtra("cateid"))){
				cateId = intent.getStringExtra("cateid"); 
			}
			if(!TextUtils.isEmpty(intent.getStringExtra("searchText"))){
				searchText = intent.getStringExtra("searchText"); 
			}
			// This sets the title from the extra again, regardless of the check above, so the
			// final title is whatever the extra holds.
			getSupportActionBar().setTitle(intent.getStringExtra("title")); 
		}

		//购物车计数器处理
		cartBadge = new TextView(this);
		cartBadge.setBackgroundResource(R.drawable.common_badget_bg);
		cartBadge.setMaxWidth(60);
		cartBadge.setMinimumWidth(25);
		cartBadge.setMaxHeight(35);
		cartBadge.setTextSize(8);
		cartBadge.setTextColor(Color.WHITE);
		cartBadge.setGravity(Gravity.CENTER);
		// Activity_Tab.defaultTab serves as the cart count, and values above 999 are capped for
		// display: "1200" shows "999+" and "5" shows "5". Integer.parseInt throws
		// NumberFormatException if the value is not a number.
		cartBadge.setText(!TextUtils.isEmpty(Activity_Tab.defaultTab) && Integer.parseInt(Activity_Tab.defaultTab)>999?"999+":Activity_Tab.defaultTab);
		cartBadge.setPadding(10, 0, 10, 8);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.TOP | Gravity.RIGHT;
		cartBadge.setLayoutParams(lp2);
		// The badge is removed from layout with GONE when the count is "" or "0"; updateCartBadge
		// uses INVISIBLE instead.
		if (Activity_Tab.defaultTab.equals("") || Activity_Tab.defaultTab.equals("0")) {
			cartBadge.setVisibility(View.GONE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
		}

		pullRefreshGrid = (PullToRefreshGridView) this
				.findViewById(R.id.pull_refresh_grid);
		gridView = (GridViewWithHeaderAndFooter) pullRefreshGrid.getRefreshableView();
		attachEmptyView(gridView);
		// Only pull-down refresh is enabled. Loading further pages goes through the listener given
		// to the adapter below.
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshGrid
		.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

		TenYuanLoadMoreListener loadMoreListener = new TenYuanLoadMoreListener(this);

		productAdapter = new ProductGridAdapter(this, gridView, products,loadMoreListener);
		productAdapter.setCartListener(this);

		// pull event listener
		pullRefreshGrid.setOnRefreshListener(new TenYuanPullRefreshListener(this));

		TextView emptyView = new TextView(this);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("");
		gridView.setAdapter(productAdapter);

		// item click listener
		pullRefreshGrid.setOnItemClickListener(new TenYuanItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cart_menu, menu);


		MenuItem itemCart = menu.findItem(R.id.cart_action);
		// The cart item's action view is a FrameLayout, and the cart_menu layout is inflated
		// without attaching, then added to it explicitly.
		cartLayout = (FrameLayout) itemCart.getActionView();
		cartLayout.setPadding(5, 5, 25, 5);
		View cartMenuView = LayoutInflater.from(this).inflate(R.layout.cart_menu, cartLayout, false);
		FrameLayout rl = (FrameLayout) cartMenuView.findViewById(R.id.rl_cart_menu);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cartLayout.addView(cartMenuView);
		lp2.gravity = Gravity.TOP | Gravity.RIGHT;
		// The badge built in onCreate is placed top-right in rl_cart_menu here, so it only appears
		// once the options menu has been created.
		rl.addView(cartBadge, lp2);
		cartLayout.setOnClickListener(new TenYuanCartClickListener(this));
		return true;
	}



	public void reload() {
		reset();
	}

	/**
	 * The counters are cleared before the task starts, so the task reads them already reset; it
	 * runs off the main thread.
	 */
	private void reset() {
		offset = 0;
		pageCountA = 0;
		pageCountB = 0;
		pageCountC = 0;
		new Thread(new TenYuanLoadProductsTask(this)).start();
	}

	// CartCallback implementation.
	@Override
	public void onRightClick() {
		// Opens the cart screen with a plain startActivity, so no result comes back here.
		startActivity(new Intent(this, Activity_Cart.class));
	}

	@Override
	public void onEmptyState() {
		// An empty grid triggers the loading indicator and a fresh first-page request.
		showLoading();
		loadProducts(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		// The framework calls this overload only for persistable activities, and it just delegates
		// to super.
		super.onCreate(savedInstanceState, persistentState);
	}

	/**
	 * The loadNextPage mode is 0 for the first page and 1 for the next page; any other value
	 * leaves currentPage unchanged and requests it again.
	 */
	void loadProducts(final int loadNextPage) {
		loading = true;

		//分页模式：0-首次加载 1-上拉加载更多
		if (loadNextPage == 1) {
			// Example: with currentPage 3 and maxPage 3, the call returns without a request. With
			// currentPage 2 and maxPage 5, it requests page 3.
			if (maxPage != 0 && currentPage >= maxPage) {
				loading = false;
				return;
			}
			currentPage++;

		} else if (loadNextPage == 0) {
			currentPage = 1;
		}

		// One millisecond value is used both as the timestamp and as the input to getAuthSign for
		// the token, so the two fields stay paired.
		String token = String.valueOf(System.currentTimeMillis());
		String jsonString = ViewUtils.buildJson(
				Pair.create("order", "2"), //
				Pair.create("maxShowPage", "20"), //
				Pair.create("currentPage", currentPage + ""), //
				Pair.create("token", ViewUtils.getAuthSign(token)),//
				Pair.create("timestamp", token),//
				Pair.create("cateId", cateId!=null?cateId:""),//							
				Pair.create("title", searchText)
				);

		try {
			// cateId is only ever assigned non-empty strings, so equals never sees null here. The
			// category "0" with no search text uses GET_TENMONEY_SHOPLIST, and anything else uses
			// GET_SHOP_LIST.
			if(cateId.equals("0")&&TextUtils.isEmpty(searchText)){
				ApiClient.getInstance(
						BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.GET_TENMONEY_SHOPLIST, jsonString,
								new TenYuanProductResponseHandler(this, loadNextPage));
			}else{
				ApiClient.getInstance(
						BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.GET_SHOP_LIST, jsonString,
								new TenYuanProductResponseHandler(this, loadNextPage));
			}
		} catch (UnsupportedEncodingException e) {
			// When encoding fails, no handler is created, so loading must be cleared here.
			loading = false;
			e.printStackTrace();
		}

	}
	/**
	 * A count of "0" or "" hides the badge while keeping its space. Unlike onCreate, no "999+" cap
	 * is applied.
	 */
	public void updateCartBadge(String count) {

		if (count.equals("0") || count.equals("")) {
			cartBadge.setVisibility(View.INVISIBLE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
		}
		cartBadge.setText(""+count+"");
	}

}
