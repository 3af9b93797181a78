/*
 * Hosts the home tab: the activity takes a user and a device from its launch extras into static
 * fields and adds an IndexFragment only when the content container is empty. IndexFragment builds
 * a pull-to-refresh product grid whose header holds a banner ViewFlow, a shortcut menu grid and
 * four sort tabs, with a second set of the same tabs in a title bar. Data comes in two streams:
 * the start config (BaseApplication.jsonConfig or an APP_START request) fills the menus, the
 * banners, static AppConfig fields and many preference keys, and GET_SHOP_LIST pages fill
 * productList, which CartProductAdapter shows. isRequesting keeps list requests from overlapping,
 * and currentPage, maxPage and order decide which page and sort the next request asks for.
 * Broadcast receivers, registered in initViews and removed in onDestroy, let other screens trigger
 * reloads, tab switches and header pause or resume.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.Activity_Category;
import com.melravik.app.Activity_Tab;
import com.melravik.app.BaseApplication;
import com.melravik.app.CommonFragment;
import com.melravik.app.CommonFragmentActivity;
import com.melravik.app.R;
import com.melravik.app.adapter.BannerAdapter;
import com.melravik.app.adapter.CartProductAdapter;
import com.melravik.app.adapter.MenuGridAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.homePage.HomePageController;
import com.melravik.app.model.VOAppStart_ShaiDan;
import com.melravik.app.model.VOApplication;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOCustomer;
import com.melravik.app.model.VODevice;
import com.melravik.app.model.VOFunction;
import com.melravik.app.model.VOHongBao;
import com.melravik.app.model.VOIndexMenuGrid;
import com.melravik.app.model.VONews;
import com.melravik.app.model.VOPopWindow;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOProductList;
import com.melravik.app.model.VORecharge;
import com.melravik.app.model.VORegisterImage;
import com.melravik.app.model.VOSlider;
import com.melravik.app.model.VOSuspension;
import com.melravik.app.model.VOTabConfig;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.DialogUtil;
import com.melravik.app.util.FileUtils;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.view.viewflow.CircleFlowIndicator;
import com.melravik.app.view.viewflow.ViewFlow;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity for the home fragment; it must be launched with an extras bundle, because onCreate
 * reads the VOUser2 and VODevice parcelables from getExtras() directly.
 */
public class Activity_Tab1 extends CommonFragmentActivity {

	/**
	 * Static, so every instance shares these values; each onCreate overwrites user and device with
	 * the values from its own launch intent.
	 */
	static VOUser2 user = null;
	static VODevice device;
	/**
	 * Filled in initViews from the preference keys "bHasShowedRegist" and
	 * "version_lastShowedRegist"; they start as empty strings until then.
	 */
	static String hasShowedRegist = "";
	static String lastShowedRegistVersion = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();

		Bundle data = getIntent().getExtras();

		// The parcelables are keyed by the full class names of VOUser2 and VODevice, so the sender
		// has to use the same keys or these fields become null.
		user = (VOUser2) data.getParcelable(VOUser2.class.getName());
		device = (VODevice) data.getParcelable(VODevice.class.getName());

		// After a configuration change the fragment manager restores the old fragment into
		// android.R.id.content itself, so adding only when that slot is empty keeps a second
		// IndexFragment from being stacked on top.
		if (fm.findFragmentById(android.R.id.content) == null) {
			IndexFragment indexf = new IndexFragment();
			fm.beginTransaction().add(android.R.id.content, indexf).commit();
		}
		
		// 10000 is the top of the window progress range 0..10000, so the determinate bar is set to
		// complete, and the indeterminate spinner is then switched on.
		setProgress(10000);
		setProgressBarIndeterminateVisibility(true);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Home tab content; its state lasts across view recreation because rootView is cached, so
	 * initViews, receiver registration and the first load run once per fragment instance.
	 */
	public static class IndexFragment extends CommonFragment implements
			View.OnClickListener {

		/**
		 * The list handed to every CartProductAdapter built here; loadData can swap it for
		 * BaseApplication.products, and a replacing load assigns it back to
		 * BaseApplication.products, so both can point to the same list instance.
		 */
		List<VOProduct> productList = new ArrayList<VOProduct>();
		private List<VOSlider> sliderList = new ArrayList<VOSlider>();
		List<VONews> newsList = new ArrayList<VONews>();
		private VORegisterImage registerImage = new VORegisterImage();
		private VOPopWindow popWindow = new VOPopWindow();
		private VOAppStart_ShaiDan shaiDan = new VOAppStart_ShaiDan();
		VOProduct product = null;
		

		private VORecharge recharge  = null;

		private VOHongBao hongBao = null;

		HomePageController headerPresenter;

		/**
		 * Paging state for requestShopList: currentPage is the page last requested, and maxPage of
		 * 0 means no response has reported a page count yet, which lets an append request move
		 * ahead.
		 */
		int currentPage = 1;
		int maxPage = 0;
		/**
		 * Sort code sent as "order": 0 for the popular tab, 1 for latest, 2 for remaining, and 3
		 * or 4 in turn for the total tab.
		 */
		int order = 0;
		/**
		 * Counts clicks on the total tab to alternate its sort; the other tabs reset it to 1, so
		 * the next click on the total tab always starts with order 3.
		 */
		int tabClickCount = 1;
		// 切换文字和按钮颜色
		TextView remainingText;
		TextView remainingTextTitle;
		TextView totalText;
		Button latestButton;
		Button latestButtonTitle;
		TextView totalTextTitle;
		private LinearLayout popularTabTitle;
		private LinearLayout remainingTabTitle;
		private LinearLayout latestTabTitle;
		private LinearLayout totalTabTitle;
		View mainTitle;
		private View popularContentTitle;
		private View remainingContentTitle;
		private View latestContentTitle;
		private View totalContentTitle;
		Button popularButtonTitle;
		View newProductDot;
		View newProductDotTitle;
		Button popularButton;
		Context context;
		LinearLayout popularTab;// 人气
		LinearLayout remainingTab;// 剩余
		LinearLayout latestTab;// 最新
		LinearLayout totalTab;// 总需
		LinearLayout listTabArea;// 列表总区
		LinearLayout menuLayout;// 快捷菜单区
		GridView menuGridView;// 快捷菜单GridView
		View rootView;// 最外层View
		View headerView;// GridView的HeaderView
		View popularContent;// 最热tab下的内容
		View remainingContent;// 剩余tab下的内容
		View latestContent;// 最新下的内容
		View totalContent;// 总需下的内容
		ImageView seeAllButton;
		PullToRefreshGridView pullRefreshGrid;
		GridViewWithHeaderAndFooter gridView;
		/**
		 * Set at the start of requestShopList and cleared on its response, failure or early
		 * return; loadData, refreshData and the scroll listener read it so that no second list
		 * request starts.
		 */
		boolean isRequesting = false;
		/**
		 * True until the first start config that gets past the menu and slide parsing; while it is
		 * true, showing the products skips the 300 ms wait before the grid is rebuilt.
		 */
		boolean firstLoad = true;
		boolean headerScrolled;
		/** Set by onStop, which pauses the header; onResume resumes it. */
		boolean headerStopped;
		BannerAdapter bannerAdapter;
		private ViewFlow viewFlow;
		private CircleFlowIndicator flowIndicator;

		// MenuButton adapter
		MenuGridAdapter menuAdapter;

		private RelativeLayout redPointContainer;

		/**
		 * The server's newest product time from the last start config; it reaches preferences only
		 * when the remaining tab is clicked, which is what turns the red dot off for good.
		 */
		String lastNewProductTime = "";
		/**
		 * These hold "0" until initViews sets them: uid from preferences, version from
		 * DeviceUtil.getDeviceId, timestamp in seconds, and token signed over uid plus timestamp.
		 */
		String uid = "0";
		String version = "0";
		String timestamp = "0";
		String token = "0";

		CartProductAdapter.CartCountListener cartCountListener;

		CartProductAdapter productAdapter;

		private WindowManager windowManager;
		private int screenWidth;
		private LinearLayout emptyView;
		private TextView loadingText;
		private ImageView loadingImage;
		private ProgressBar loadingProgress;
		private TextView retryButton;
		private LinearLayout loadingRow;

		BroadcastReceiver payOkReceiver;
		BroadcastReceiver selectTabReceiver;
		BroadcastReceiver appStartReceiver;
		BroadcastReceiver shopListReceiver;
		BroadcastReceiver appStartRefreshReceiver;
		BroadcastReceiver announceReceiver;

		
		/**
		 * Created with no Looper argument, so it is bound to the thread that builds the fragment;
		 * the worker threads in loadData and shopListReceiver use it to get back to that thread
		 * before touching views.
		 */
		Handler popularHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// A new adapter is built on each delivery instead of a notify call, because
				// productList may by now be a different list object from the one the old adapter
				// was given.
				productAdapter = new CartProductAdapter(getActivity(), gridView,
						productList, cartCountListener);
				gridView.setAdapter(productAdapter);

				emptyView.setVisibility(View.GONE);
			};
		};

		/**
		 * Moves the grid to its first row, 1 pixel from the top; postDelayedScrollReset sends it a
		 * message after 100 ms.
		 */
		Handler scrollHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// 延迟使ScrollY起作用
				gridView.setSelectionFromTop(0, 1);
			};
		};

		private Handler mainHandler = new Handler();

		/**
		 * Each call adds one more dot to redPointContainer, 20 by 20 and 46 from the left edge;
		 * the sizes are raw pixels, so they do not scale with screen density.
		 */
		public void showRedPoint() {
			ImageView redPoint = new ImageView(getActivity());
			redPoint.setImageResource(R.drawable.redpoint);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.height = 20;
			params.width = 20;
			params.leftMargin = 46;
			redPointContainer.addView(redPoint, params);
		}
		
		/**
		 * Builds the loading and error view in code: an image, a row holding a spinner and a text,
		 * and a retry button that stays hidden until an error shows. It must run after gridView is
		 * assigned and attached, because the view is added to the grid's parent.
		 */
		private void initEmptyView() {
			loadingText = new TextView(getActivity());
			loadingImage = new ImageView(getActivity());
			retryButton = new TextView(getActivity());
			retryButton.setTextColor(getResources()
					.getColor(R.color.button_text));
			retryButton.setGravity(Gravity.CENTER);
			retryButton.setText("重新加载");
			retryButton.setBackgroundResource(R.drawable.common_button_yellow_selector);

			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			retryButton.setLayoutParams(params1);
			retryButton.setTextSize(14.0f);

			ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			loadingImage.setLayoutParams(params2);
			loadingImage.setBackgroundResource(R.drawable.icon_loading);

			loadingText.setText("正在加载...");

			emptyView = new LinearLayout(getActivity());
			loadingRow = new LinearLayout(getActivity());
			loadingRow.setOrientation(LinearLayout.HORIZONTAL);
			loadingProgress = new ProgressBar(getActivity());
			// The spinner is square, with its side taken from the progress_size dimension so that
			// it scales with density, unlike the padding values below.
			int size = getResources().getDimensionPixelSize(
					R.dimen.progress_size);
			loadingProgress.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			loadingRow.addView(loadingProgress);
			loadingRow.addView(loadingText);

			retryButton.setVisibility(View.GONE);

			emptyView.setOrientation(LinearLayout.VERTICAL);
			emptyView.addView(loadingImage);
			emptyView.addView(loadingRow);
			emptyView.addView(retryButton);

			loadingText.setTextColor(0xff666666);
			loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
			loadingRow.setPadding(0, 15, 0, 15);
			loadingText.setPadding(15, 0, 0, 15);

			emptyView.setVisibility(View.GONE);
			emptyView.setGravity(Gravity.CENTER);
			// Adding emptyView to the grid's own parent and then registering it with setEmptyView
			// lets the AdapterView switch it on and off as its adapter becomes empty or not.
			ViewGroup view = (ViewGroup) gridView.getParent();
			view.addView(emptyView);
			gridView.setEmptyView(emptyView);

			retryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Retry goes through loadData, so while a list request is still in flight a
					// tap only ends the pull-refresh animation.
					loadData();
				}
			});
		}

		/**
		 * Changes the empty view only while it is on screen, so a grid that already shows products
		 * gets no error text; the retry button is shown and the spinner hidden.
		 */
		final void showNetworkError() {
			if (emptyView.getVisibility() == View.VISIBLE) {
				loadingText.setText("没有网络，请检查网络设置");
				retryButton.setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.GONE);
				loadingImage
						.setBackgroundResource(R.drawable.icon_loading);
			}
		}

		/**
		 * Undoes showNetworkError under the same visibility check: the loading text and spinner
		 * come back and retry is hidden again.
		 */
		private void showLoading() {
			if (emptyView.getVisibility() == View.VISIBLE) {
				loadingImage.setBackgroundResource(R.drawable.icon_loading);
				loadingText.setText("正在加载...");
				loadingProgress.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The home (up) button opens Activity_Category; the method still returns whatever the
			// superclass returns for the item.
			case android.R.id.home:
				Intent intent = new Intent(getActivity(),
						Activity_Category.class);
				startActivity(intent);
				break;
			}

			return super.onOptionsItemSelected(item);
		}

		/**
		 * Sets up the shared title bar for this tab; it requires the host to be an Activity_Tab
		 * and is called when selectTabReceiver reports that tab index 0 was selected.
		 */
		public void setupActionBar() {
			((Activity_Tab) getActivity()).getTitleBar().setHomeButtonEnabled(true);
			((Activity_Tab) getActivity()).getTitleBar().setDisplayShowHomeEnabled(true);
			((Activity_Tab) getActivity()).showBackButton(false);
			((Activity_Tab) getActivity()).showShareButton(false);
			((Activity_Tab) getActivity()).showCategoryButton(true);
			((Activity_Tab) getActivity()).getTitleBar().setTitle("好运商城");
			((Activity_Tab) getActivity()).getTitleBar().setDisplayHomeAsUpEnabled(true);
			((Activity_Tab) getActivity()).showSearchButton(true, "不需要值");

		}

		/**
		 * Wires the whole screen once per fragment instance. The order matters: gridView must
		 * exist before initEmptyView, the header must be added before the adapter is set,
		 * cartCountListener must exist before the adapter is built, and loadData runs before the
		 * receivers are registered.
		 */
		private void initViews() {
			context = getActivity();
			uid = PrefsUtil.getPrefString(BaseApplication.getInstance()
					.getAppContext(), "user.uid");
			// Despite its name, version holds the device id here.
			version = DeviceUtil.getDeviceId(getActivity());

			// currentTimeMillis currently has 13 digits, so keeping the first 10 gives whole
			// seconds; a count of 1234567890123 ms becomes "1234567890".
			timestamp = String.valueOf(System.currentTimeMillis())
					.substring(0, 10);
			token = SignUtil.sign(uid + timestamp);

			//init comon views
			pullRefreshGrid = (PullToRefreshGridView) rootView
					.findViewById(R.id.pull_refresh_grid);
			gridView = (GridViewWithHeaderAndFooter) pullRefreshGrid
					.getRefreshableView();// GridViewWithHeaderAndFooter
			// Only pulling down from the top triggers refresh; loading more at the bottom is done
			// by the scroll listener below.
			pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			pullRefreshGrid
					.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

			initEmptyView();

			//HeaderView init
			headerView = getActivity().getLayoutInflater().inflate(
					R.layout.tab_index_header, null);// headerView
			seeAllButton = (ImageView) headerView
					.findViewById(R.id.textView_right_seeall);

			// The controller gets the inflated header, the activity and this fragment; it is
			// paused and resumed in step with onStop, onResume, tab switches, loadData and
			// refreshData.
			headerPresenter = new HomePageController(headerView, getActivity(), this);// HeaderView的（加载数据）Controller
			
			listTabArea = (LinearLayout) headerView.findViewById(R.id.ll_list_tab);// 列表总区

			mainTitle = rootView.findViewById(R.id.main_title);// 标题总区

			menuLayout = (LinearLayout) headerView.findViewById(R.id.tab_menu);
			menuGridView = (GridView) headerView.findViewById(R.id.menu_gridview);

			// The adapter wraps the live BaseApplication.menuGrids list, and
			// handleAppStartResponse empties and refills that same list before notifying, so new
			// menu items appear without building a new adapter.
			menuAdapter = new MenuGridAdapter(getActivity(),// ShortCut Menu
					BaseApplication.getInstance().menuGrids);

			menuGridView.setAdapter(menuAdapter);// // ShortCut Menu
			menuGridView
					.setOnItemClickListener(new MenuItemClickListener(this));

			popularContent = headerView.findViewById(R.id.linearLayout1);
			remainingContent = headerView.findViewById(R.id.linearLayout2);
			latestContent = headerView.findViewById(R.id.linearLayout3);
			totalContent = headerView.findViewById(R.id.linearLayout4);

			// Each of the four sort tabs exists twice, once in the scrolling header and once in
			// mainTitle; both copies share one click handler and one onClick case.
			popularContentTitle = mainTitle.findViewById(R.id.linearLayout11);
			remainingContentTitle = mainTitle.findViewById(R.id.linearLayout22);
			latestContentTitle = mainTitle.findViewById(R.id.linearLayout33);
			totalContentTitle = mainTitle.findViewById(R.id.linearLayout44);

			popularTab = (LinearLayout) headerView.findViewById(R.id.linearlayout_renqi);
			popularTabTitle = (LinearLayout) mainTitle
					.findViewById(R.id.linearlayout_renqi1);
			popularTab.setOnClickListener(this);
			popularTabTitle.setOnClickListener(this);

			remainingTab = (LinearLayout) headerView.findViewById(R.id.linearlayout_shengyu);
			remainingTabTitle = (LinearLayout) mainTitle
					.findViewById(R.id.linearlayout_shengyu1);
			remainingTab.setOnClickListener(this);
			remainingTabTitle.setOnClickListener(this);

			latestTab = (LinearLayout) headerView.findViewById(R.id.linearlayout_zuixin);
			latestTabTitle = (LinearLayout) mainTitle
					.findViewById(R.id.linearlayout_zuixin1);
			latestTab.setOnClickListener(this);
			latestTabTitle.setOnClickListener(this);

			totalTab = (LinearLayout) headerView.findViewById(R.id.linearlayout_zongxu);
			totalTabTitle = (LinearLayout) mainTitle
					.findViewById(R.id.linearlayout_zongxu1);
			totalTab.setOnClickListener(this);
			totalTabTitle.setOnClickListener(this);

			popularButton = (Button) headerView.findViewById(R.id.button_renqi);
			remainingText = (TextView) headerView.findViewById(R.id.button_shengyu);// 剩余
			latestButton = (Button) headerView.findViewById(R.id.button_zuixin);// 最新
			totalText = (TextView) headerView.findViewById(R.id.button_zongxu);// 总需
			popularButtonTitle = (Button) mainTitle.findViewById(R.id.button_renqi1);
			newProductDot = (View) headerView.findViewById(R.id.red_view);
			newProductDotTitle = (View) mainTitle.findViewById(R.id.red_view1);
			// Both new-product dots start hidden; handleAppStartResponse shows them when the
			// server's newest product time differs from the stored one.
			newProductDot.setVisibility(View.GONE);
			newProductDotTitle.setVisibility(View.GONE);
			remainingTextTitle = (TextView) mainTitle.findViewById(R.id.button_shengyu1);
			latestButtonTitle = (Button) mainTitle.findViewById(R.id.button_zuixin1);
			totalTextTitle = (TextView) mainTitle
					.findViewById(R.id.button_zongxu1);

			// The popular tab starts out highlighted, which matches the default order of 0 used by
			// the first list request.
			popularButton.setTextColor(Color.parseColor("#ffba00"));
			popularButtonTitle.setTextColor(Color.parseColor("#ffba00"));
			remainingText.setTextColor(0xff999999);
			remainingTextTitle.setTextColor(0xff999999);
			latestButton.setTextColor(0xff999999);
			latestButtonTitle.setTextColor(0xff999999);
			totalText.setTextColor(0xff999999);
			totalTextTitle.setTextColor(0xff999999);

			viewFlow = (ViewFlow) headerView.findViewById(R.id.viewflow);
			flowIndicator = (CircleFlowIndicator) headerView
					.findViewById(R.id.viewflowindic);
			windowManager = (WindowManager) getActivity()
					.getSystemService(Context.WINDOW_SERVICE);
			// The banner height is two fifths of the screen width, so a 1080 px wide screen gets a
			// 432 px tall banner.
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			viewFlow.getLayoutParams().height = screenWidth * 2 / 5;
			headerView.setPadding(0, 0, 0, -10);
			gridView.addHeaderView(headerView);// 添加headerView

			// A listener is created only if none is set yet; it loads the next page.
			if (cartCountListener == null) {
				cartCountListener = new IntegerCallback(this);
			}

			// This first adapter is replaced whenever popularHandler delivers products, but
			// infinite-scroll appends keep whichever adapter is current and only notify it.
			productAdapter = new CartProductAdapter(getActivity(), gridView, productList,
					cartCountListener);

			emptyView.setVisibility(View.GONE);

			// A pull-down refresh re-requests both the start config and page 1 through
			// refreshData.
			pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
				@Override
				public void onRefresh(
						PullToRefreshBase<GridView> refreshView) {
					refreshData();
				}
			});

			gridView.setAdapter(productAdapter);

			// The title-bar copy of the sort tabs starts hidden.
			mainTitle.setVisibility(View.GONE);
			int[] location = new int[2];
			menuLayout.getLocationOnScreen(location);
			menuLayout.setBackgroundColor(Color.parseColor("#fafafa"));

			// GridView的滚动监听
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {

					// 加载更多的功能
					if (!isRequesting && totalItemCount > 1) {// 需要确保不能滚回头部的时候就触发加载事件
						// Positions run from 0 to totalItemCount - 1, so the match happens when
						// the last item is on screen (t = 1); with 22 items, a last visible
						// position of 21 triggers an append request.
						int lastVertiblePosition = view.getLastVisiblePosition();
						for (int t = 0; t < 2; t++) {
							if (totalItemCount - t == lastVertiblePosition) {
								requestShopList(1, order);
							}
						}
					}

				}
			});

			// Item clicks are set on the pull-to-refresh wrapper rather than on the inner grid.
			pullRefreshGrid.setOnItemClickListener(new ProductClickListener(this));
			
			
			// Both values are written into the activity's static fields, so they are shared with
			// every other instance.
			Activity_Tab1.hasShowedRegist = PrefsUtil
					.getPrefString(BaseApplication.getInstance().getAppContext(),
							"bHasShowedRegist");
			Activity_Tab1.lastShowedRegistVersion = PrefsUtil
					.getPrefString(BaseApplication.getInstance().getAppContext(),
							"version_lastShowedRegist");

			loadData();
			// 广播接收器
			registerReceivers();

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			// The first call inflates and wires everything. Later calls reuse the cached view and
			// take it out of its old parent first, because a view cannot be added under two
			// parents; removeAllViews also drops any other children of that parent.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.tab_index, container, false);
				initViews();
			} else {
				if (rootView.getParent() != null) {
					ViewGroup view = (ViewGroup) rootView.getParent();
					view.removeAllViews();
				}
			}
			return rootView;
		}

		@Override
		public void onResume() {
			super.onResume();

			// onStop paused the header (ticker and strip countdowns); coming back resumes it. The
			// first start has just resumed it in loadData.
			if (headerPresenter != null && headerStopped) {
				headerStopped = false;
				headerPresenter.resume();
			}

			// Stopping before starting keeps a second auto-flow from running alongside the first;
			// onStop stops it when the screen leaves.
			if (viewFlow != null) {
				viewFlow.stopAutoFlow();
				viewFlow.startAutoFlow();
			}

		}

		@Override
		public void onPause() {
			super.onPause();

		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);

		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {

			super.onActivityCreated(savedInstanceState);
		}

		//at begin
		public void loadData() {
			if (!isRequesting) {
				showLoading();
				// A config cached in BaseApplication is parsed right away on this thread;
				// otherwise an APP_START request is sent and parsed when it succeeds.
				if (BaseApplication.getInstance().jsonConfig != null) {
					handleAppStartResponse(BaseApplication.getInstance().jsonConfig);
				} else {
					loadAppStart();
				}
				if (BaseApplication.getInstance().products.size() > 0) {
					// The products the start service loaded are shown as they are.
					productList = BaseApplication.getInstance().products;
					// The delay is skipped only while firstLoad is still true. When a cached
					// config was just parsed above, firstLoad is already false, so the grid is
					// rebuilt 300 ms later on the handler's thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (!firstLoad) {
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							Message msg = new Message();
							popularHandler.sendMessage(msg);
						}
					}).start();
				} else {
					// With no cached products, page 1 is fetched with the current order; loadType
					// 0 also resets the page and schedules a scroll to the top.
					requestShopList(0, order);
				}

				// The scroll reset is only scheduled when a user is logged in; the request above
				// schedules its own reset anyway.
				if (BaseApplication.getInstance().currentUser != null) {
					postDelayedScrollReset();
				}
				if (headerPresenter != null) {
					headerPresenter.resume();
				}
			} else {
				stopRefreshing();
			}
		}

		/**
		 * Unlike loadData it ignores any cached config and cached products: it always sends
		 * APP_START again and always requests page 1 with the current sort.
		 */
		public void refreshData() {
			if (!isRequesting) {
				showLoading();
				loadAppStart();

				requestShopList(0, order);
				if (headerPresenter != null) {
					headerPresenter.resume();
				}
			} else {
				stopRefreshing();
			}
		}

		/**
		 * Waits 100 ms and then sends a message, so the scroll to the top runs in scrollHandler's
		 * handleMessage after the list has had time to change.
		 */
		private void postDelayedScrollReset() {
			scrollHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					scrollHandler.sendMessage(msg);
				}
			}, 100);
		}

		/**
		 * Registers six receivers on the host activity, each for its own action string; all six
		 * are removed in onDestroy, which needs the same activity to still be attached.
		 */
		private void registerReceivers() {

			announceReceiver = new BroadcastReceiver() {// 揭晓广播接收器
				@Override
				public void onReceive(Context context, Intent intent) {
					
					// A missing "success" extra counts as true. The list is emptied before page 1
					// is fetched again with the current sort.
					if (intent.getBooleanExtra("success", true)) {
						productList.clear();
						requestShopList(0, order);
					}
				}
			};
			getActivity().registerReceiver(
					announceReceiver,
					new IntentFilter("com.melravik.broadcast.3jiexiao.success"));

			
			
			appStartReceiver = new BroadcastReceiver() {// appStart成功广播接收器
				@Override
				public void onReceive(Context context, Intent intent) {
					
					// Only the presence of the extra is checked; the config that gets parsed is
					// BaseApplication.jsonConfig, not anything inside the intent.
					if (intent.hasExtra("appstart.response")) {
						handleAppStartResponse(BaseApplication.getInstance().jsonConfig);
					}
				}
			};
			getActivity().registerReceiver(
					appStartReceiver,
					new IntentFilter(
							"com.melravik.broadcast.appstart.success"));

			

			shopListReceiver = new BroadcastReceiver() {// 商品列表接收成功广播接收器
				@Override
				public void onReceive(Context context, Intent intent) {
					// Here a missing "success" extra counts as false. requestShopList sends this
					// action with success true after each replacing load, so this fragment's own
					// page-1 results reach popularHandler through this path.
					if (intent.getBooleanExtra("success", false)){
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (!firstLoad){
									try {
										Thread.sleep(300);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								Message msg = new Message();
								popularHandler.sendMessage(msg);
							}
						}).start();
						
					}
				}
			};
			getActivity().registerReceiver(
					shopListReceiver,
					new IntentFilter(
							"com.melravik.broadcast.shoplist.success"));

			
			// Stops header loading while another tab is selected; back on this tab, its title
			// bar is set up again and the header resumes.
			selectTabReceiver = new BroadcastReceiver() {// 切换到其它Tab时中断加载的广播接收器
				@Override
				public void onReceive(Context context, Intent intent) {
					// A missing tab_index defaults to -1, which is treated as another tab being
					// selected, so the header is paused.
					if (intent.getIntExtra("tab_index", -1) == 0) {
						setupActionBar();
						if (headerPresenter != null) {
							headerPresenter.resume();
						}
					} else if (headerPresenter != null) {
						headerPresenter.pause();
					}
				}
			};
			getActivity().registerReceiver(
					selectTabReceiver,
					new IntentFilter(
							"com.melravik.broadcast.select_tab"));

			
			payOkReceiver = new BroadcastReceiver() {// 支付成功广播接收器
				@Override
				public void onReceive(Context context, Intent intent) {
					// A missing "success" extra counts as true, so any matching broadcast causes a
					// full refreshData.
					if (intent.getBooleanExtra("success", true)) {
						refreshData();
					}
				}
			};
			getActivity().registerReceiver(
					payOkReceiver,
					new IntentFilter(
							"com.melravik.broadcast.prodcut_payOk"));

			
			appStartRefreshReceiver = new BroadcastReceiver() {// appStart刷新广播接收器
				@Override
				public void onReceive(Context context, Intent intent) {
					// A missing "refresh" extra counts as true; only the start config is fetched
					// again, and the product list is left alone.
					if (intent.getBooleanExtra("refresh", true)) {
						loadAppStart();
					}
				}
			};
			getActivity().registerReceiver(
					appStartRefreshReceiver,
					new IntentFilter(
							"com.melravik.broadcast.appstart.refresh"));

		}

		
		/**
		 * The null checks cover a fragment whose view was never created, in which case
		 * registerReceivers never ran.
		 */
		private void unregisterReceivers() {
			
			if (announceReceiver != null){
				getActivity().unregisterReceiver(announceReceiver);
			}
			if (selectTabReceiver != null){
				getActivity().unregisterReceiver(selectTabReceiver);
			}
			if (payOkReceiver != null){
				getActivity().unregisterReceiver(payOkReceiver);
			}
			if (appStartReceiver != null) {
				getActivity().unregisterReceiver(appStartReceiver);
			}
			if (shopListReceiver != null) {
				getActivity().unregisterReceiver(shopListReceiver);
			}
			if (appStartRefreshReceiver != null){
				getActivity().unregisterReceiver(appStartRefreshReceiver);
			}
				
		}
		

		// 请求启动配置
		final void loadAppStart() {
			String eventJson = "";

			VONews eventModel = new VONews();
			eventModel.initModelNoUid(getActivity());
			Gson gson = new Gson();
			eventJson = gson.toJson(eventModel);// 转为Json
			System.out.println("到了这里..." + eventJson);
			try {
				ApiClient.getInstance(
						BaseApplication.getInstance()
								.getApplicationContext()).sendRequest(
						HttpRequest.APP_START, eventJson,

						new ApiClient.HttpResponseListener() {
							@Override
							public void onSuccess(JSONObject json) {// API请求成功
								handleAppStartResponse(json);
							}

							@Override
							public void onFailure(int errorCode,
									String errorMessage) {// API请求失败
								// A failure also shows the server's message as a toast; an
								// encoding error only prints its stack trace.
								stopRefreshing();
								showToast(errorMessage);
								dismissLoading();
							}
						});
			} catch (UnsupportedEncodingException e) {
				stopRefreshing();
				e.printStackTrace();
				dismissLoading();

			}

		}

		/**
		 * Parses a start config with resultCode "200" into menus, banners, static AppConfig
		 * fields, preferences, tab configs and the home popup. Sections are read in order from the
		 * "data" object; a missing or bad key throws to the catch blocks at the end, so every
		 * later section, including the popup, is skipped.
		 */
		void handleAppStartResponse(JSONObject json) {
			VOBase vo = new Gson().fromJson(json.toString(), VOBase.class);
			if (vo.resultCode.equals("200")) {
				
				// success

				try {
					String menuJson = json.getJSONObject("data").get("nav_btn")
							.toString();
					Gson gsonMenu = new Gson();
					
					
					//菜单
					List<VOIndexMenuGrid> menus = gsonMenu.fromJson(menuJson,
							new TypeToken<List<VOIndexMenuGrid>>() {
							}.getType());
					// The shared menu list is cleared and refilled in place, so menuAdapter keeps
					// working on the same object.
					BaseApplication.getInstance().menuGrids.clear();
					BaseApplication.getInstance().menuGrids
							.addAll(menus);
					menuAdapter.notifyDataSetChanged();

					//轮播图
					Gson gsonSlides = new Gson();
					sliderList = gsonSlides.fromJson(json
							.getJSONObject("data").get("slides").toString(),
							new TypeToken<List<VOSlider>>() {
							}.getType());

					// firstLoad only becomes false once the menus and slides have parsed; a config
					// that fails earlier leaves it true.
					firstLoad = false;

					// With two or more slides the dot indicator is shown and attached, and the
					// banner starts at slide 0; with one slide or none the indicator is hidden.
					// Both paths use the slide count as the side buffer and flip every 4000 ms.
					if (sliderList.size() > 1) {

						flowIndicator.setVisibility(View.VISIBLE);

						viewFlow.setFlowIndicator(flowIndicator);
						bannerAdapter = new BannerAdapter(context);
						bannerAdapter.setSlides(sliderList);
						viewFlow.setAdapter(bannerAdapter);
						viewFlow.setmSideBuffer(sliderList.size());
						viewFlow.setTimeSpan(4000L);
						viewFlow.setSelection(0);
						viewFlow.stopAutoFlow();
						viewFlow.startAutoFlow();
						
						
					} else {

						flowIndicator.setVisibility(View.GONE);

						bannerAdapter = new BannerAdapter(context);
						bannerAdapter.setSlides(sliderList);
						viewFlow.setAdapter(bannerAdapter);
						viewFlow.setmSideBuffer(sliderList.size());
						viewFlow.setTimeSpan(4000L);
						viewFlow.stopAutoFlow();
						viewFlow.startAutoFlow();
					}

					Gson gson1 = new Gson();
					VOCustomer vo1 = gson1.fromJson(
							json.getJSONObject("data").get("customer")
									.toString(),
							new TypeToken<VOCustomer>() {
							}.getType());
					// Customer service details go into static AppConfig fields for this process,
					// and the qq value is also kept in preferences.
					AppConfig.customerPhone = vo1.phone;
					AppConfig.customerTime = vo1.time;
					AppConfig.customerQq = vo1.qq;
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"customer.qq", vo1.qq);

					Gson gson2 = new Gson();
					// The new-user guide fields are kept field by field under "registerImage." and
					// "register." keys so other screens can read them from preferences.
					registerImage = gson2.fromJson(
							json.getJSONObject("data").get("new_guy_guide")
									.toString(),
							new TypeToken<VORegisterImage>() {
							}.getType());
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"registerImage.new_guy_dynamic_button",
							registerImage.new_guy_dynamic_button);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"registerImage.new_guy_dynamic_img",
							registerImage.new_guy_dynamic_img);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.text", registerImage.text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.new_guy_bg", registerImage.new_guy_bg);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.new_guy_bg_height",
							registerImage.new_guy_bg_height);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.new_guy_bg_width",
							registerImage.new_guy_bg_width);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.new_guy_recharge_text",
							registerImage.new_guy_recharge_text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.new_guy_recharge_money",
							registerImage.new_guy_recharge_money);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.exchange_money_default_select",
							registerImage.exchange_money_default_select);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.guide.image2", registerImage.image2);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"register.guide.url", registerImage.url);
					
					
					Gson gson2_recharge = new Gson();
					// The recharge background url, its size and the default amount are stored
					// under "recharge." keys.
					recharge = gson2_recharge.fromJson(
							json.getJSONObject("data").get("recharge")
									.toString(),
							new TypeToken<VORecharge>() {
							}.getType());
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"recharge.recharge_bg_url",
							recharge.recharge_bg_url);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"recharge.recharge_bg_height",
							recharge.recharge_bg_height);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"recharge.recharge_bg_width",
							recharge.recharge_bg_width);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"recharge.default_recharge",
							recharge.default_recharge);
					
					Gson gson3 = new Gson();
					hongBao = gson3.fromJson(
							json.getJSONObject("data").get("hongbao")
									.toString(),
							new TypeToken<VOHongBao>() {
							}.getType());
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"hongbao.hongbao_exchange_url",
							hongBao.hongbao_exchange_url);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getAppContext()),
							"hongbao.title",
							registerImage.nologin_tip);
					
					
					
					Gson gson7 = new Gson();
					// popWindow is kept in the field rather than in preferences, because
					// showPopWindow reads it at the end of this method.
					popWindow = gson7.fromJson(
							json.getJSONObject("data").get("pop_window")
									.toString(),
							new TypeToken<VOPopWindow>() {
							}.getType());

					Gson gson8 = new Gson();
					shaiDan = gson8.fromJson(
							json.getJSONObject("data").get("shaidan")
									.toString(),
							new TypeToken<VOAppStart_ShaiDan>() {
							}.getType());
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"VOAppStart_ShaiDan.text", shaiDan.text);

					
					List<VOTabConfig> tabs = new ArrayList<VOTabConfig>();
					Gson gson9 = new Gson();
					// The bottom navigation config is written to a file through FileUtils instead
					// of preferences.
					tabs = gson9.fromJson(
							json.getJSONObject("data").get("bottom_nav")
									.toString(),
							new TypeToken<List<VOTabConfig>>() {
							}.getType());
					FileUtils.saveTabConfigs(getContext(), tabs);
					
					
					
					Gson gson10 = new Gson();
					// Each value from the "application" section is written under a
					// "voApplication." key; every write stands alone, so a changed key name only
					// affects the readers of that key.
					VOApplication vo2 = gson10.fromJson(
							json.getJSONObject("data").get("application")
									.toString(),
							new TypeToken<VOApplication>() {
							}.getType());
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.app_home_icon",
							vo2.app_home_icon);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.is_ali_pay",
							vo2.is_ali_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.is_wechat_pay", vo2.is_wechat_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.is_allin_pay", vo2.is_wap_pay);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.is_wap_pay", vo2.is_wap_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.title_wap_pay", vo2.title_wap_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.wxappid", vo2.wxappid);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.default_pay_type", vo2.default_pay_type);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.order_pay_desc", vo2.order_pay_desc);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.buy_share_big_text", vo2.buy_share_big_text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.buy_share_small_text", vo2.buy_share_small_text);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.lottery_share_big_text", vo2.lottery_share_big_text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.lottery_share_small_text", vo2.lottery_share_small_text);
					
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_share_text", vo2.me_share_text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_share_title", vo2.me_share_title);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_share_suspension_text", vo2.me_share_suspension_text);
					
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.firstGoNum", vo2.first_go_num);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.globalGoNum", vo2.global_go_num);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.firstGoHighlight", vo2.first_go_highlight);

					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.firstGoGuideimg", vo2.first_go_guide_img);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.payGuideimg", vo2.pay_guide_img);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.recharge_default_money", vo2.recharge_default_money);
					
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.dynamic_target", vo2.dynamic_target);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.dynamic_guide", vo2.dynamic_guide);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.no_data_url", vo2.no_data_url);
					
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_yaoqing_target", vo2.me_yaoqing_target);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_yaoqing_text", vo2.me_yaoqing_text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_yaoqing_title", vo2.me_yaoqing_title);

					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_group3_title", vo2.me_group3_title);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_group3_text", vo2.me_group3_text);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.me_group3_target", vo2.me_group3_target);

					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.min_ali_pay", vo2.min_ali_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.min_wechat_pay", vo2.min_wechat_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.min_allin_pay", vo2.min_wap_pay);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.min_wap_pay", vo2.min_wap_pay);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.min_wap_pay", vo2.min_wap_pay);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),	
							"voApplication.is_recommend_show", vo2.is_recommend_show);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),	
							"voApplication.is_last_lottery_show", vo2.is_last_lottery_show);
					
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),	
							"voApplication.is_grade_show", vo2.is_grade_show);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.home_page_img", vo2.home_page_img);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.home_page_img_height", vo2.home_page_img_height);
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.home_page_img_target", vo2.home_page_img_target);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.is_exchange_money", vo2.is_exchange_money);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.home_score_target", vo2.home_score_target);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.max_wechat_pay_score", vo2.max_wechat_pay_score);
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.wechat_pay_award_scale", vo2.wechat_pay_award_scale);
					
					
					List<VOFunction> functions = new ArrayList<VOFunction>();
					Gson gson11 = new Gson();
					functions = gson11.fromJson(
							json.getJSONObject("data").get("function_list")
									.toString(),
							new TypeToken<List<VOFunction>>() {
							}.getType());
					
					// The function list replaces AppConfig.functionList for the whole process.
					AppConfig.functionList = functions;
					
					
					// The dot shows whenever the server's time differs from the stored one; with a
					// stored "A" and a server value "B", both dots stay visible until a click on
					// the remaining tab stores "B".
					String savedNewProductTime = PrefsUtil
							.getPrefString(BaseApplication.getInstance()
									.getApplicationContext(),
									"voApplication.last_new_product_time");
					
					lastNewProductTime = vo2.last_new_product_time;
					if (!vo2.last_new_product_time.equals(savedNewProductTime)) {
						newProductDot.setVisibility(View.VISIBLE);
						newProductDotTitle.setVisibility(View.VISIBLE);
					} else {
						newProductDot.setVisibility(View.GONE);
						newProductDotTitle.setVisibility(View.GONE);
					}
					
					PrefsUtil.putPrefString(PrefsUtil
							.getDefaultPrefs(BaseApplication
									.getInstance().getApplicationContext()),
							"voApplication.messageCount", vo2.messageCount);
					
						// A failing message-icon refresh is ignored so that the rest of the config
						// is still parsed.
						try {
							if (getActivity() != null){
								((Activity_Tab) getActivity()).refreshMessageIcon();
							}
						} catch (Exception e) {
							
						} 
					
					// The suspension section has its own try: if it is missing or fails, both of
					// its keys are set to empty strings and the float button is refreshed, instead
					// of the whole parse being cut short.
					try {
						Gson gson12 = new Gson();
						
						VOSuspension vos = gson12.fromJson(
								json.getJSONObject("data").get("suspension")
										.toString(),
								new TypeToken<VOSuspension>() {
								}.getType());
						
						PrefsUtil.putPrefString(PrefsUtil
								.getDefaultPrefs(BaseApplication
										.getInstance().getApplicationContext()),
								
								"voSuspension.icon", vos.icon);
						
						PrefsUtil.putPrefString(PrefsUtil
								.getDefaultPrefs(BaseApplication
										.getInstance().getApplicationContext()),
								
								"voSuspension.target_url", vos.target_url);
						
						if (getActivity() != null){
							((Activity_Tab) getActivity()).refreshFloatButton();
						}
							
					} catch (Exception e) {
						PrefsUtil.putPrefString(PrefsUtil
								.getDefaultPrefs(BaseApplication
										.getInstance().getApplicationContext()),
								"voSuspension.icon", "");
						PrefsUtil.putPrefString(PrefsUtil
								.getDefaultPrefs(BaseApplication
										.getInstance().getApplicationContext()),
								"voSuspension.target_url", "");
						if (getActivity() != null){
							((Activity_Tab) getActivity()).refreshFloatButton();
						}
					} 
					
					
					// Reached only when every earlier section parsed, so a bad config never shows
					// the home popup.
					showPopWindow();// 首页弹窗

				} catch (JSONException e1) {
					e1.printStackTrace();
					// Parse errors end the loading state without a toast; only a resultCode other
					// than "200" shows one.
					dismissLoading();
				} catch (Exception e1) {
					dismissLoading();
				}
			} else {
				showToast("错误" + vo.resultMessage);
				dismissLoading();
			}
		}

		@Override
		public void onDestroy() {
			// Receivers are removed while getActivity() still returns the host, before the
			// superclass finishes tearing down.
			unregisterReceivers();
			super.onDestroy();
		}

		@Override
		public void onClick(View v) {
			// The header and title-bar copies of each tab share a case, so both sets of highlights
			// stay in step. Each case sends an analytics event, loads products in its sort order
			// and shows only its own tab's content block.
			switch (v.getId()) {
			case R.id.linearlayout_renqi:
			case R.id.linearlayout_renqi1:
				MobclickAgent.onEvent(getActivity(),OrderStatusUtil.UmengEvent.HOME_TAB01_CLICK.englishName);
				tabClickCount = 1;
				loadTabProducts(0);
				popularContent.setVisibility(View.VISIBLE);
				remainingContent.setVisibility(View.INVISIBLE);
				latestContent.setVisibility(View.INVISIBLE);
				totalContent.setVisibility(View.INVISIBLE);
				popularContentTitle.setVisibility(View.VISIBLE);
				remainingContentTitle.setVisibility(View.INVISIBLE);
				latestContentTitle.setVisibility(View.INVISIBLE);
				totalContentTitle.setVisibility(View.INVISIBLE);
				popularButton.setTextColor(Color.parseColor("#ffba00"));
				popularButtonTitle.setTextColor(Color.parseColor("#ffba00"));
				remainingText.setTextColor(0xff999999);
				remainingTextTitle.setTextColor(0xff999999);
				latestButton.setTextColor(0xff999999);
				latestButtonTitle.setTextColor(0xff999999);
				totalText.setTextColor(0xff999999);
				totalTextTitle.setTextColor(0xff999999);
				break;
			case R.id.linearlayout_shengyu:
			case R.id.linearlayout_shengyu1:
				// Clicking the remaining tab counts as seeing the new products: the dots are
				// hidden and the server time is stored, so the next config with the same time
				// keeps them off.
				newProductDot.setVisibility(View.GONE);
				newProductDotTitle.setVisibility(View.GONE);
				PrefsUtil.putPrefString(PrefsUtil
						.getDefaultPrefs(BaseApplication
								.getInstance().getApplicationContext()),"voApplication.last_new_product_time"
						, lastNewProductTime);
				MobclickAgent.onEvent(getActivity(),OrderStatusUtil.UmengEvent.HOME_TAB03_CLICK.englishName);
				tabClickCount = 1;
				loadTabProducts(2);
				popularContent.setVisibility(View.INVISIBLE);
				remainingContent.setVisibility(View.VISIBLE);
				latestContent.setVisibility(View.INVISIBLE);
				totalContent.setVisibility(View.INVISIBLE);
				popularContentTitle.setVisibility(View.INVISIBLE);
				remainingContentTitle.setVisibility(View.VISIBLE);
				latestContentTitle.setVisibility(View.INVISIBLE);
				totalContentTitle.setVisibility(View.INVISIBLE);
				popularButton.setTextColor(0xff999999);
				popularButtonTitle.setTextColor(0xff999999);
				remainingText.setTextColor(Color.parseColor("#ffba00"));
				remainingTextTitle.setTextColor(Color.parseColor("#ffba00"));
				latestButton.setTextColor(0xff999999);
				latestButtonTitle.setTextColor(0xff999999);
				totalText.setTextColor(0xff999999);
				totalTextTitle.setTextColor(0xff999999);
				break;
			case R.id.linearlayout_zuixin:
			case R.id.linearlayout_zuixin1:
				MobclickAgent.onEvent(getActivity(),OrderStatusUtil.UmengEvent.HOME_TAB04_CLICK.englishName);
				tabClickCount = 1;
				loadTabProducts(1);
				popularContent.setVisibility(View.INVISIBLE);
				remainingContent.setVisibility(View.INVISIBLE);
				latestContent.setVisibility(View.VISIBLE);
				totalContent.setVisibility(View.INVISIBLE);
				popularContentTitle.setVisibility(View.INVISIBLE);
				remainingContentTitle.setVisibility(View.INVISIBLE);
				latestContentTitle.setVisibility(View.VISIBLE);
				totalContentTitle.setVisibility(View.INVISIBLE);
				popularButton.setTextColor(0xff999999);
				popularButtonTitle.setTextColor(0xff999999);
				remainingText.setTextColor(0xff999999);
				remainingTextTitle.setTextColor(0xff999999);
				latestButton.setTextColor(Color.parseColor("#ffba00"));
				latestButtonTitle.setTextColor(Color.parseColor("#ffba00"));
				totalText.setTextColor(0xff999999);
				totalTextTitle.setTextColor(0xff999999);
				break;
			case R.id.linearlayout_zongxu:
			case R.id.linearlayout_zongxu1:
				MobclickAgent.onEvent(getActivity(),OrderStatusUtil.UmengEvent.HOME_TAB02_CLICK.englishName);
				// Starting at 1, the first click sends order 3 and sets the count to 2, the second
				// sends 4 and sets 3, and so on; clicking any other tab in between starts the
				// cycle again at 3.
				if (tabClickCount % 2 == 0) {
					loadTabProducts(4);
				} else {
					loadTabProducts(3);
				}
				++tabClickCount;
				popularContent.setVisibility(View.INVISIBLE);
				remainingContent.setVisibility(View.INVISIBLE);
				latestContent.setVisibility(View.INVISIBLE);
				totalContent.setVisibility(View.VISIBLE);
				popularContentTitle.setVisibility(View.INVISIBLE);
				remainingContentTitle.setVisibility(View.INVISIBLE);
				latestContentTitle.setVisibility(View.INVISIBLE);
				totalContentTitle.setVisibility(View.VISIBLE);
				popularButton.setTextColor(0xff999999);
				popularButtonTitle.setTextColor(0xff999999);
				remainingText.setTextColor(0xff999999);
				remainingTextTitle.setTextColor(0xff999999);
				latestButton.setTextColor(0xff999999);
				latestButtonTitle.setTextColor(0xff999999);
				totalText.setTextColor(Color.parseColor("#ffba00"));
				totalTextTitle.setTextColor(Color.parseColor("#ffba00"));
				break;
			}
		}

		/**
		 * Pauses the header and marks headerStopped so onResume knows to resume it; the banner's
		 * auto-flow is stopped here and started again in onResume.
		 */
		@Override
		public void onStop() {
			if (headerPresenter != null) {
				headerPresenter.pause();
				headerStopped = true;
			}
			if (viewFlow != null) {
				viewFlow.stopAutoFlow();
			}
			super.onStop();
		}

		/**
		 * A new sort starts paging from scratch: page 1, an unknown page count and the new order,
		 * which is stored so that later scroll appends and refreshes use it.
		 */
		private void loadTabProducts(int order) {
			currentPage = 1;
			maxPage = 0;
			this.order = order;
			requestShopList(0, order);
		}

		// 获得商品列表
		void requestShopList(final int loadType, int order) {
			// Set before the early return so that overlapping callers see a request in progress at
			// once; every exit path below clears it again.
			isRequesting = true;
			if (loadType == 1) {// 如果是累加功能的话
				// With maxPage 3 and currentPage 2, the page moves to 3; at currentPage 3 no
				// request is sent. A maxPage of 0 always lets the page move ahead.
				if (maxPage == 0 || currentPage < maxPage) {
					currentPage++;
				} else {
					isRequesting = false;
					return;
				}
			} else if (loadType == 0) {
				postDelayedScrollReset();
				currentPage = 1;
			}

			// This signature uses the full millisecond timestamp, unlike the ten-digit one in
			// initViews.
			String signtimestamp = String.valueOf(System
					.currentTimeMillis());
			String signtoken = ViewUtils.getAuthSign(signtimestamp
					+ "");
			String cateId = "0";
			// 参数字符串
			String paramsStr = ViewUtils.buildJson(
					Pair.create("order", order + ""),
					Pair.create("maxShowPage", 20 + ""),
					Pair.create("currentPage", currentPage + ""),
					Pair.create("token", signtoken),
					Pair.create("timestamp", signtimestamp),
					Pair.create("cateId", cateId), Pair.create("title", ""));
			try {
				ApiClient.getInstance(getActivity()).sendRequest(
						HttpRequest.GET_SHOP_LIST, paramsStr,

						new ApiClient.HttpResponseListener() {
							@Override
							public void onSuccess(JSONObject json) {// API请求成功
								handleSuccessJson(json);
							}

							@Override
							public void onFailure(int errorCode,
									String errorMessage) {// API请求失败
								isRequesting = false;
								showToast(errorMessage);
								dismissLoading();
								stopRefreshing();
							}

							// The flag and the loading state are cleared before parsing, and the
							// pending-product lookup is sent after every response, whatever its
							// result code.
							private void handleSuccessJson(JSONObject json) {
								isRequesting = false;
								dismissLoading();
								loadLatestDaiquerenProduct();
								stopRefreshing();
								Gson gson = new Gson();
								VOBase vo = gson
										.fromJson(json.toString(),
												new TypeToken<VOBase>() {
												}.getType());
								if (vo.resultCode.equals("200")) {
									try {
										// Appends add the new page to the list the current adapter
										// holds and notify it. A replacing load empties the list,
										// publishes it as BaseApplication.products and broadcasts
										// shoplist.success, whose receiver rebuilds the adapter.
										if (loadType == 1) {
											// 云购列表
											productList.addAll(((VOProductList) gson
													.fromJson(
															json.toString(),
															new TypeToken<VOProductList>() {
															}.getType()))
													.getProducts());
											productAdapter
													.notifyDataSetChanged();
										} else {
											productList.clear();
											// 云购列表
											productList.addAll(((VOProductList) gson
													.fromJson(
															json.toString(),
															new TypeToken<VOProductList>() {
															}.getType()))
													.getProducts());
											BaseApplication.getInstance().products = productList;

											Intent intent = new Intent(
													"com.melravik.broadcast.shoplist.success");
											intent.putExtra("success", true);
											if (getActivity() != null) {
												getActivity().sendBroadcast(
														intent);
											}
										}

										// Every successful response sets the page count that the
										// next append request checks.
										maxPage = ((VOProductList) gson
												.fromJson(
														json.toString(),
														new TypeToken<VOProductList>() {
														}.getType()))
												.getMaxPage();
									} catch (Exception e) {
										// If parsing fails here, the refresh animation was already
										// ended at the top of handleSuccessJson, so only the flag,
										// a toast and the loading state are dealt with.
										isRequesting = false;
										showToast("加载出错，请点击重试");
										dismissLoading();
									}
								} else {
									// Result code "220" is handled without a toast; every other
									// code that is not "200" shows the server's message.
									if (!vo.resultCode.equals("220")) {
										showToast(vo.resultMessage);
									}
									dismissLoading();
									stopRefreshing();
								}
							}
						});

			} catch (UnsupportedEncodingException e) {
				isRequesting = false;
				e.printStackTrace();
				dismissLoading();
				stopRefreshing();
			}

		}

		/**
		 * Ends the pull-to-refresh animation; every exit of the request flows ends up calling it.
		 */
		final void stopRefreshing() {
			pullRefreshGrid.onRefreshComplete();
		}

		protected void showPopWindow() {
			// The popup and its analytics event only happen when the config gave a non-empty popup
			// image.
			if (!TextUtils.isEmpty(popWindow.pop_window_img)) {
				MobclickAgent.onEvent(getActivity(),OrderStatusUtil.UmengEvent.HOME_GUIDE_OPEN.englishName);
				DialogUtil.showPopWindow(getActivity(), popWindow);
			}
		}

		// 获得最新的待确认商品
		final void loadLatestDaiquerenProduct() {
			String uid = PrefsUtil.getStringWithDefault(PrefsUtil
					.getDefaultPrefs(BaseApplication.getInstance()
							.getApplicationContext()), "user.uid", "");
			if (!TextUtils.isEmpty(uid)) {
				String signtimestamp = String.valueOf(System
						.currentTimeMillis());
				String signtoken = ViewUtils.getAuthSign(signtimestamp
						+ "");
				String paramsStr = ViewUtils.buildJson(

				Pair.create("auth_key", PrefsUtil.getPrefString(BaseApplication
						.getInstance().getApplicationContext(),
						"user.auth_key")),// 授权码
						Pair.create("platform", "android"), 
						Pair.create("timestamp", signtimestamp),// 时间戳

				Pair.create("token", signtoken),

				Pair.create("uid", uid), Pair.create("version",
						VersionInfo.getVersionName(getActivity())));

				try {
					ApiClient.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext()).sendRequest(
							HttpRequest.GET_LATEST_DAIQUEREN_PRODUCT,
							paramsStr,

							new WinPopupResponseHandler(this));

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
