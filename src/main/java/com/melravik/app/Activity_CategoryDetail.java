/*
 * Lists products for one category or search term in a paged pull-to-refresh grid, with an optional
 * banner header, a category drop-down on the title and a cart badge in the toolbar menu. onCreate
 * reads title, cateid, searchText and category_list from the launching intent, then builds the
 * badge, the banner ImageView and the ProductGridAdapter. Each onResume calls loadProducts(0) and
 * reload. loadProducts keeps its paging state in page, totalPages and hasMore, picks one of two
 * endpoints and passes the mode to the response handler. updateBanner sizes the header from the
 * imageRatio fields and bannerUrl, while onCreateOptionsMenu places cartBadge in the menu and
 * updateCartBadge changes its text and visibility.
 */
package com.melravik.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.adapter.ProductGridAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOCate;
import com.melravik.app.model.VOCategoryDetail;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CategoryPopupWindow;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_CategoryDetail extends CommonActivity implements ProductGridAdapter.CartCallback {
	PullToRefreshGridView pullRefreshGrid;
	GridViewWithHeaderAndFooter productGrid;
	ProductGridAdapter productAdapter;
	ImageView headerImage;
	FrameLayout actionContainer;// 购物车容器
	CategoryPopupWindow categoryPopup;// 类别弹出窗
	Toolbar toolbar;
	TextView cartBadge,titleView;// 购物车数目对象
	private List<VOCate> categoryList;
	// data
	VOCategoryDetail detail = new VOCategoryDetail();
	/**
	 * Starts at 1; loadProducts sets it back to 1 on a refresh and increases it for the next page.
	 */
	int page = 1;// 当前页
	/**
	 * 0 means the page count is not known yet, and loadProducts then still lets the next page be
	 * requested.
	 */
	int totalPages = 0;// 总的页数
	private boolean loading = false;
	/**
	 * Set to true at the start of every loadProducts call, and to false when the last page is
	 * already loaded or the request could not be sent.
	 */
	boolean hasMore = false;
	private final int requestCodeCart= 69905;
	private final int requestCodeDetail= 69906;
	List<VOProduct> products = new ArrayList<VOProduct>();// Product list

	Handler handler = new CategoryDetailMessageHandler(this);
	
	// 分类栏目编号，搜索关键字
	String cateId = "0";
	private String searchText = "";

	// Banner 尺寸及图片地址
	String imageRatioWidth = "0";
	String bannerUrl = "";
	String bannerLink = "";
	String imageRatioHeight = "0";
	
	/**
	 * 请求参数类
	 */
	public class VOProduct_Re extends VOBase implements Serializable {

		private static final long serialVersionUID = 7385205893273927040L;

		public String order = "2";
		/**
		 * 类别id
		 */
		public String cateId = "";
		/**
		 * 商品标题
		 */
		public String title = "";

	}


	@Override
	protected void onDestroy() {
		// Sets the static flag in Activity_Tab before the activity is torn down.
		Activity_Tab.returnToHome=true;
		super.onDestroy();
	}
	@Override
	public void onResume() {
		// Each return to this screen reloads page 1 (mode 0) and also starts the background load
		// in reload.
		loadProducts(0);// 再次进入刷新数据
		reload();
		super.onResume();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_detail);
		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleView = (TextView) findViewById(R.id.category_detail_title);
		setSupportActionBar(toolbar);
		centerToolbarTitle(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		titleView.setText("分类详情");
		
		Intent intent=getIntent();
		if(intent!=null){
			if(!TextUtils.isEmpty(intent.getStringExtra("title"))) {
				getSupportActionBar().setTitle("");
				
			}
			// The title extra is shown even when it is missing, in which case the title text ends
			// up empty.
			titleView.setText(intent.getStringExtra("title"));
			// The default "0" is replaced only by a non-empty cateid extra, and the same rule
			// applies to searchText.
			if(!TextUtils.isEmpty(intent.getStringExtra("cateid"))) {
				cateId=intent.getStringExtra("cateid");
			}
			if(!TextUtils.isEmpty(intent.getStringExtra("searchText"))){
				searchText=intent.getStringExtra("searchText");
			}
			categoryList = (List) intent.getSerializableExtra("category_list");
			titleView.setText(intent.getStringExtra("title"));
			// The popup is created even when no category list was passed. The arrow and the click
			// handler that opens it are added only when the list is present.
			categoryPopup = new CategoryPopupWindow(this, categoryList, new CategorySelectListener(this));
			if (categoryList != null) {
				Drawable drawable= getResources().getDrawable(R.drawable.arrow_down);    
				// setCompoundDrawables draws using the drawable's bounds, so the bounds must be
				// set first or the arrow would not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				titleView.setCompoundDrawables(null, null, drawable,
						null);
				titleView.setCompoundDrawablePadding(12);
				titleView.setOnClickListener(new DropdownToggleClickListener(this));
			}
		}
		cartBadge=new TextView(this);
		cartBadge.setBackgroundResource(R.drawable.common_badget_bg);
		cartBadge.setMaxWidth(60);
		cartBadge.setMinimumWidth(25);
		cartBadge.setMaxHeight(35);
		cartBadge.setTextSize(8);
		cartBadge.setTextColor(Color.WHITE);
		cartBadge.setGravity(Gravity.CENTER);
		// Counts above 999 are capped for display: "1200" shows "999+", while "25" is shown as is.
		cartBadge.setText(!TextUtils.isEmpty(Activity_Tab.defaultTab) && Integer.parseInt(Activity_Tab.defaultTab) > 999 ? "999+" : Activity_Tab.defaultTab);
		cartBadge.setPadding(10, 0, 10, 8);
		FrameLayout.LayoutParams layout=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.RIGHT | Gravity.TOP;
		cartBadge.setLayoutParams(layout);
		// The badge starts hidden when the stored count is empty or "0".
		if (Activity_Tab.defaultTab.equals("") || Activity_Tab.defaultTab.equals("0")) {
			cartBadge.setVisibility(View.GONE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
		}
		
		// Grid view
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		productGrid = (GridViewWithHeaderAndFooter) pullRefreshGrid.getRefreshableView();
		attachEmptyView(productGrid);
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshGrid.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());
		CategoryDetailPageCallback pageCallback=new CategoryDetailPageCallback(this);
		
		// Banner/宣传位

		headerImage = new ImageView(this);
		headerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		productGrid.addHeaderView(headerImage);// 添加banner到list view首位
		
		// The adapter is given the same products list this activity holds, plus the grid and the
		// page callback.
		productAdapter = new ProductGridAdapter(this, productGrid, products,pageCallback);
		productAdapter.setCartListener(this);
		pullRefreshGrid.setOnRefreshListener(new PullRefreshListener(this));
		TextView emptyTextView = new TextView(this);
		emptyTextView.setGravity(Gravity.CENTER);
		emptyTextView.setText("空");
		
		// product click
		pullRefreshGrid.setOnItemClickListener(new ProductItemClickListener(this));
	}

	/**
	 * Scales the banner to the screen width with the server's width:height ratio. The multiply
	 * comes before the divide, so a 1080 px screen with a 750:300 ratio gets 1080*300/750 = 432
	 * px. A missing or "0" ratio collapses it to height 0 and GONE. A non-empty bannerUrl then
	 * sets it VISIBLE, whichever branch ran.
	 */
	final void updateBanner() {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = headerImage.getLayoutParams();
		params.width = width;
		if (imageRatioWidth.equals("0") || TextUtils.isEmpty(imageRatioWidth) ||
				imageRatioHeight.equals("0") || TextUtils.isEmpty(imageRatioHeight)) {
			params.height = 0;
			headerImage.setVisibility(View.GONE);
		} else {
			params.height = width * Integer.parseInt(imageRatioHeight) / Integer.parseInt(imageRatioWidth);
		}
		headerImage.setLayoutParams(params);

		if (!bannerUrl.equals("")) {
			headerImage.setVisibility(View.VISIBLE);
			Picasso.with(context).load(AppConfig.getFullImageUrl(bannerUrl))
					.into(headerImage);
			headerImage.setOnClickListener(new ShareClickListener(this));
		}
	}

	/**
	 * Needs cartBadge from onCreate. The cart layout is inflated without attaching it, then added
	 * to the action view, and the badge goes in its top-right corner.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cart_menu, menu);
		actionContainer = (FrameLayout) menu.findItem(R.id.cart_action).getActionView();
		actionContainer.setPadding(5, 5, 25, 5);
		View item=LayoutInflater.from(this).inflate(R.layout.cart_menu, actionContainer,false);
		FrameLayout actionFrameLayout=(FrameLayout) item.findViewById(R.id.rl_cart_menu);
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		actionContainer.addView(item);
		layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		actionFrameLayout.addView(cartBadge,layoutParams);
		actionContainer.setOnClickListener(new CartButtonClickListener(this));
		return super.onCreateOptionsMenu(menu);
	}
	
	public void reload(){
		fetchProducts();
	}

	/**
	 * Resets pageCounter and the three count fields to zero, then runs ProductLoadRunnable on a
	 * new background thread.
	 */
	private void fetchProducts() {
		pageCounter = 0;
		countB = 0;
		countC = 0;
		countD = 0;
		new Thread(new ProductLoadRunnable(this)).start();
	}

	int countB, countC, countD;
	int pageCounter = 0;

	@Override
	public void onRightClick() {
		startActivity(new Intent(this,Activity_Cart.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open category popup, and the key event is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEmptyState() {
		// Shows the loading state and reloads from page 1.
		showLoading();
		loadProducts(0);
	}
	
	/**
	 * 加載產品列表
	 * @param mode 頁面刷新模式：1、下一頁（在列表滾動到底部時）0、刷新
	 */
	void loadProducts(int mode) {
		// hasMore is assumed true until the page check below says otherwise.
		hasMore = true;
		if (mode == 1) {
			// Mode 1 moves on only while the page count is unknown or more pages remain. With page
			// 2 of 3, page 3 is requested; with page 3 of 3, hasMore becomes false and no request
			// is sent. A mode other than 0 or 1 requests the current page again.
			if (totalPages == 0 || page < totalPages) {
				page++;
			} else {
				hasMore = false;
				return;
			}
		} else if (mode == 0) {
			page = 1;
		}
		// One timestamp feeds both the auth token and the timestamp field, so the two values
		// match.
		String timestamp=String.valueOf(System.currentTimeMillis());
		String json = ViewUtils.buildJson(
				Pair.create("order", "2"),
				Pair.create("maxShowPage", "20"),
				Pair.create("currentPage", page + ""),
				Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("cateId", cateId != null ? cateId : ""),
				Pair.create("title", searchText));
		try {
			// The default category with no search text uses GET_TENMONEY_SHOPLIST and a page
			// handler. Any other case uses GET_SHOP_LIST and a list handler. Both handlers receive
			// the mode.
			if (cateId.equals("0") && TextUtils.isEmpty(searchText)) {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
						HttpRequest.GET_TENMONEY_SHOPLIST,
						json,
						new ProductPageResponseHandler(this,mode)
				);
			} else {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
						HttpRequest.GET_SHOP_LIST,
						json,
						new ProductListResponseHandler(this,mode)
				);
			}
		} catch (UnsupportedEncodingException e) {
			// If the request cannot be encoded, no more pages are offered.
			hasMore = false;
			e.printStackTrace();
		}
	}
	public void updateCartBadge(String num) {
		// "0" or an empty count hides the badge with INVISIBLE, which keeps its space, while
		// onCreate uses GONE. The text is updated either way.
		if (num.equals("0") || num.equals("")) {
			cartBadge.setVisibility(View.INVISIBLE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
		}
		cartBadge.setText(num + "");
	}
}
