/*
 * Shows the shopping cart inside a host activity that adds a single IndexFragment and stores the
 * user and device extras it was started with. The fragment builds its views once, registers
 * broadcast receivers on the activity, and loads data through worker Runnables started on new
 * threads and through ApiClient requests whose handler objects call back into it. Selection lives
 * on each VOProduct's isSelected flag; setSelectAll sums those products into showTotals and
 * broadcasts the selected count. Receivers are registered from initViews and removed in onDestroy.
 * The no-data timeout task is posted on the fragment's handler and cancelled on pause and view
 * destruction.
 */
package com.melravik.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.Activity_Tab;
import com.melravik.app.BaseApplication;
import com.melravik.app.CommonActivity;
import com.melravik.app.CommonFragment;
import com.melravik.app.R;
import com.melravik.app.adapter.CartListAdapter;
import com.melravik.app.adapter.RecommendAdapter;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VODevice;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.newpulltorefresh.PullToRefreshSwipeMenuListView;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import it.sephiroth.android.library.widget.HListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Cart extends CommonActivity {
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
	@Override
	public void startActivity(Intent intent, Bundle options) {
		super.startActivity(intent, options);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		setupToolbar("清单");
		FragmentManager fm = getSupportFragmentManager();
		// getExtras() returns null when the intent carries no extras, so this guard avoids a
		// NullPointerException; without extras the static user and device keep whatever values
		// they already held.
		if (getIntent().getExtras() != null)
		{
			// user and device are static, so each new cart activity with extras overwrites values
			// shared by every instance.
			user = getIntent().getExtras().getParcelable(VOUser2.class.getName());
			device = getIntent().getExtras().getParcelable(VODevice.class.getName());			
		}
		
		// After a configuration change the FragmentManager restores the existing fragment into the
		// container, so a new one is added only when none is found; otherwise two fragments would
		// stack.
		if (fm.findFragmentById(R.id.fragment_container) == null) {
			indexFragment = new IndexFragment();
			fm.beginTransaction().add(R.id.fragment_container, indexFragment)
					.commit();
		}
		
		// 10000 is the top of the window progress range, so the progress bar reads as complete
		// while the indeterminate spinner is turned on.
		setProgress(10000);
		setProgressBarIndeterminateVisibility(true);//使用不定进度的进度条
	}
	
	IndexFragment indexFragment;
	static VOUser2 user = null; 
	static VODevice device = null;
	public static Map<Integer, VOProduct> productMap = new HashMap<Integer, VOProduct>();

	public static int pendingCount  = 0;

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is logged, and the event still goes to super, so normal back
		// navigation is unchanged.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MobclickAgent.onEvent(getApplicationContext(),OrderStatusUtil.UmengEvent.CART_BACK_CLICK.englishName);
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Implements the pull-to-refresh listener: onRefresh reloads the cart and onLoadMore does
	 * nothing.
	 */
	public static class IndexFragment extends CommonFragment implements PullToRefreshSwipeMenuListView.RefreshListener {
		
		/**
		 * Filled elsewhere and read by refreshHongbaoBanner; an empty value hides the banner.
		 */
		String hongbaoText;
		
		TextView hongbaoTitle;
		
		private Context context;
		
		/**
		 * The host is cast to Activity_Tab. Any exception, including a failed cast when the host
		 * is another activity, is caught, and the title bar is then left unchanged.
		 */
		public void refreshActivityBar(){
	    	try{
	    		((Activity_Tab)getActivity()).setSearchHidden(false);
		    	((Activity_Tab)getActivity()).getTitleBar().setTitleText("清单");
		    	((Activity_Tab)getActivity()).getTitleBar().setHeaderVisible(false);
		    	((Activity_Tab)getActivity()).setSettingVisible(false);
		    	((Activity_Tab)getActivity()).setTitleOrLogo(false,"清单");
	    	}catch(Exception e){
	    		
	    	}
	    }
		
		View rootView;
		/** 是否全选 */
		boolean selectAll = true;
		ImageView selectIcon;// 全选
		LinearLayout selectLayout;// 全选布局
		TextView priceText;// 总价
		TextView countText;// 人次
		TextView payButton;// 结算
		LinearLayout buyLayout;// 人次布局+结算布局
		LinearLayout emptyLayout;// 购物车什么都没有布局
		
		HListView recommendGrid;// 推荐列表
		RecommendAdapter recommendAdapter;//推荐适配器
		public final int loadDelayMs = 1000;
		/** 购物车数据 */
		List<VOProduct> cartProducts = Collections.synchronizedList(new ArrayList<VOProduct>());
		/** 推荐商品 */
		private List<VOProduct> recommendProducts = new ArrayList<VOProduct>();
		
		List<VOProduct> footerProducts = new ArrayList<VOProduct>();
		/** 领取红包 */
		LinearLayout hongbaoLayout;
		private List<VOHongBaoResponse> hongbaoList = new ArrayList<VOHongBaoResponse>();
	
		/**
		 * Paging and retry state; reloadCartData resets all three to 0 before each load.
		 */
		int pageOffset;
		int pageIndex = 1;
		boolean isRefreshing = false;
		long lastLoadTime;
		int retryCount;

		protected void onEmptyCallback() {

		}

		/**
		 * Posted two seconds after postLoadTimeout and removed by cancelLoadTimeout.
		 */
		Runnable timeoutTask = new ShowNoDataTask(this);
		Handler uiHandler = new CartListHandler(this);

		protected void onCartIndexChanged(int index) {
		}

		HListView footerGrid;// 热卖
		View footerView;// 热卖
		PullToRefreshListView cartListView;
		CartListAdapter cartAdapter;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// rootView is cached, so views, receivers and the first loads are set up only once per
			// fragment instance, even when the view is created again.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.content_cart, container, false);
				initViews();
				loadRecommendations();
			} else {
				// remove rootView from its old parent view
				if (rootView.getParent() != null) {
					// A view can have only one parent, so the cached root must be detached before
					// it is returned. removeAllViews clears every child of that old parent, not
					// just rootView.
					ViewGroup viewGroup = (ViewGroup) rootView.getParent();
					viewGroup.removeAllViews();
				}
			}

			return rootView;
		}

		@Override
		public void onResume() {
			// The static flag is consumed here: it is cleared before reloading, so later resumes
			// do not reload again until it is set.
			if (Activity_Tab.returnToHome) {
				Activity_Tab.returnToHome = false;
				reloadCartData();
			}
			// Only the empty case is handled. The recommendation strip shows unless the preference
			// holds a value other than "1", since "1" is also the default. A non-empty cart leaves
			// visibility as it was.
			if (cartProducts.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				buyLayout.setVisibility(View.GONE);
				cartListView.setVisibility(View.GONE);
				if (TextUtils.equals(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getActivity()),"voApplication.is_recommend_show", "1") , "1")) {
					recommendLayout.setVisibility(View.VISIBLE);
				} else {
					recommendLayout.setVisibility(View.GONE);
				}
			}
			super.onResume();
		}

		LinearLayout recommendLayout;

		final void loadRecommendations() {
			// The request body is built from no pairs. CartListHandler2 receives the response. On
			// an encoding failure, the loading flag and indicator are reset here because no
			// response will come.
			String json = ViewUtils.buildJson(new Pair[0]);
			try {
				ApiClient.getInstance(getActivity()).sendRequest(
						HttpRequest.GET_CART_RECOMMAND, json, new CartListHandler2(this));
			} catch (UnsupportedEncodingException e) {
				isLoadingShops = false;
				e.printStackTrace();
				dismissLoading();
			}
		}

		@Override
		public void onDestroyView() {
			// Cancelling the timeout keeps it from running after the view is gone.
			cancelLoadTimeout();
			hideKeyboard();
			super.onDestroyView();
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		public void resetSelection() {
			// -1 marks that no cart row is selected.
			selectedIndex = -1;
		}

		public void reloadCart() {
			fetchCartAsync();
		}

		private void initViews() {
			// The application context is stored first, because sendProductClick and
			// onOptionsItemSelected log through it.
			context = getActivity().getApplicationContext();
			// Records the window's visible frame into visibleRect before the layout listener that
			// shares this fragment is attached.
			rootView.getWindowVisibleDisplayFrame(visibleRect);
			rootView.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
			hongbaoLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_hongbao);
			hongbaoTitle = (TextView) hongbaoLayout.findViewById(R.id.textview_hongbao_title);
			emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyview);
			Button buy = (Button) emptyLayout.findViewById(R.id.button_buy);
			buy.setOnClickListener(new GoHomeClickListener(this));
			cartListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_grid);
			selectIcon = (ImageView) rootView.findViewById(R.id.select);
			selectLayout = (LinearLayout) rootView.findViewById(R.id.select_ll);
			// The icon follows the current selectAll value, which is true the first time, so a
			// fresh cart starts with the select-all icon set.
			if (selectAll) {
				selectIcon.setImageResource(R.drawable.cart_select);
			} else {
				selectIcon.setImageResource(R.drawable.cart_unselect);
			}
			selectLayout.setOnClickListener(new RefreshClickListener(this));
			priceText = (TextView) rootView.findViewById(R.id.textView_price);
			countText = (TextView) rootView.findViewById(R.id.textView_renci);
			buyLayout = (LinearLayout) rootView .findViewById(R.id.linearlayout_buy);
			payButton = (TextView) rootView.findViewById(R.id.button_pay);
			payButton.setOnClickListener(new CheckoutClickListener(this));
			adapterListener = new CartSelectionListener(this);
			// The adapter holds the same cartProducts list, so list changes show after
			// notifyDataSetChanged.
			cartAdapter = new CartListAdapter(this, cartListView, cartProducts,adapterListener);
			cartAdapter.setItemListener(new CartDeleteClickListener(this));
			cartListView.setAdapter(cartAdapter);
			recommendGrid = (HListView) rootView.findViewById(R.id.gridview_recommand);
			recommendLayout = (LinearLayout) rootView .findViewById(R.id.linealayout_recommand);
			recommendAdapter = new RecommendAdapter(this);
			recommendAdapter.setProductListener(new CartProductListener(this));
			recommendGrid.setAdapter(recommendAdapter);
			recommendGrid.setOnItemClickListener(new ProductItemClickListener(this));
			// The footer is inflated only once. Its grid shares recommendAdapter with
			// recommendGrid, so both strips show the same products.
			if (footerView == null) {
				footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_footer, null, false);
				footerGrid = (HListView) footerView.findViewById(R.id.gridview_footer);
				footerGrid.setAdapter(recommendAdapter);
				footerGrid.setOnItemClickListener(new CartItemClickListener(this));
			}
			// Receivers are registered here, and initViews runs only when rootView is first
			// created, so they are registered once per fragment instance.
			registerReceivers();
			reloadCartData();
			updateHongbaoVisibility();
		}

		void sendProductClick(int position, VOProduct vo) {
			// Positions 1 to 10 each log their own hot-product event with the label "sid=<sid>
			// name=<title>"; for example, position 3 logs CART_HOT_03_CART_CLICK. Any other
			// position logs nothing.
			switch (position) {
			case 1:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_01_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 2:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_02_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 3:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_03_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 4:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_04_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 5:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_05_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 6:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_06_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 7:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_07_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 8:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_08_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 9:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_09_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;

			case 10:
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.CART_HOT_10_CART_CLICK.englishName, "sid=" + vo.sid +" name="+vo.title);
				break;
			}
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The toolbar home button logs the back event and finishes the host activity instead
			// of popping the fragment.
			case android.R.id.home:
				MobclickAgent.onEvent(context,OrderStatusUtil.UmengEvent.CART_BACK_CLICK.englishName);
				getActivity().finish();
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

		/**
		 * Flips the selection of every product. Totals are summed only when selecting; for example
		 * count "3" × canyuqishu "2" plus count "5" × canyuqishu "1" gives 11, and the button
		 * reads 结算(2). Deselecting always shows 0 and broadcasts "0". Activity_Tab.defaultTab,
		 * which 结算 checks, is set to the broadcast count.
		 */
		public void toggleSelectAll() {
			setSelectAll(!selectAll);
		}

		/**
		 * Sets the selection of every product, with the totals, icon and count as toggleSelectAll
		 * describes.
		 */
		public void setSelectAll(boolean select) {
			// The size is read once before the loop. count and canyuqishu are parsed as integers,
			// so a non-numeric value throws NumberFormatException before the icon or totals
			// change.
			int len = cartProducts.size();
			selectAll = select;
			int totalPrice = 0, amount = 0;
			VOProduct vo;
			for (int i = 0; i < len; i++) {
				vo = cartProducts.get(i);
				vo.isSelected = selectAll;
				if (selectAll) {
					// The factor 1 makes totalPrice equal to amount; only totalPrice is displayed.
					totalPrice += 1 * Integer.parseInt(vo.count)* Integer.parseInt(vo.canyuqishu);
					amount += Integer.parseInt(vo.count)* Integer.parseInt(vo.canyuqishu);
				}
			}
			if (selectAll) {
				showTotals(totalPrice, amount, len);
				selectIcon.setImageResource(R.drawable.cart_select);
				Activity_Tab.defaultTab = "" + len;
				broadcastCartCount("" + len);
			} else {
				selectIcon.setImageResource(R.drawable.cart_unselect);
				showTotals(totalPrice, amount, 0);
				Activity_Tab.defaultTab = "0";
				broadcastCartCount("0");
			}
			cartAdapter.notifyDataSetChanged();
		}

		void updateCartAsync(final boolean updateToServer) {
			// CartCountUpdater runs on a new thread. onPause passes true, and the flag is handed
			// to the Runnable.
			new Thread(new CartCountUpdater(this, updateToServer)).start();
		}

		private void updateHongbaoVisibility() {
			// Logged-in users (non-empty "user.uid") always have the banner hidden. Guests have it
			// hidden only when no "hongbao.title" is stored; otherwise its visibility is left as
			// it was.
			if (TextUtils.isEmpty(PrefsUtil.getPrefString(getActivity(),
					"user.uid"))) {
				if (TextUtils.isEmpty(PrefsUtil.getPrefString(getActivity(),
						"hongbao.title"))) {
					hongbaoLayout.setVisibility(View.GONE);
				}
			} else {
				hongbaoLayout.setVisibility(View.GONE);
			}
		}

		private void hideKeyboard() {
			InputMethodManager manager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// hideSoftInputFromWindow needs a window token, so the focused view and its token are
			// checked first; with no focus there is nothing to hide.
			if (manager.isActive()
					&& getActivity().getCurrentFocus() != null
					&& getActivity().getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		BroadcastReceiver jumpToCartReceiver;
		BroadcastReceiver tabSelectReceiver,unusedReceiver;
		BroadcastReceiver productNumberReceiver;
		BroadcastReceiver singleUpdateReceiver;
		
		private void registerReceivers() {
			// Receivers go on the host activity, so a detached fragment registers nothing.
			if (getActivity() != null) {
				jumpToCartReceiver =  new AddToCartReceiver(this);
				getActivity().registerReceiver(jumpToCartReceiver,new IntentFilter("jumpToaddCart"));
				singleUpdateReceiver =  new CartRefreshReceiver(this);
				getActivity().registerReceiver(singleUpdateReceiver, new IntentFilter("com.zhai.cart.update_single"));			
				// Two receivers listen for the same select_tab action, and each broadcast of it
				// reaches both.
				tabSelectReceiver =  new TabSwitchReceiver(this);
				getActivity().registerReceiver(tabSelectReceiver, 	new IntentFilter("com.melravik.broadcast.select_tab"));
				cartUpdateReceiver =  new NoopReceiver(this);
				secondTabReceiver =  new PendingRefreshReceiver(this);
				getActivity().registerReceiver(secondTabReceiver, new IntentFilter("com.melravik.broadcast.select_tab"));
				loginReceiver =  new  CartReloadReceiver(this);
				getActivity().registerReceiver(loginReceiver, new IntentFilter("com.melravik.broadcast.login.ok"));
				cartUpdateReceiver.setOrderedHint(true);
				getActivity().registerReceiver(cartUpdateReceiver,new IntentFilter("com.melravik.broadcast.cart.update"));
				productNumberReceiver =  new CartTotalsReceiver(this);
				productNumberReceiver.setOrderedHint(true);
				getActivity().registerReceiver(productNumberReceiver,
						new IntentFilter(
								"com.melravik.broadcast.cart.updateproductnumber"));
			}
		}

		public void loadOngoingShops(){ 
			
		 		// The flag blocks a second request while one is in flight. An empty cart fetches
		 		// the cart instead of asking for shop data.
		 		if ( isLoadingShops   )
		 			return ; 
					
					if ( cartProducts == null || cartProducts.size() < 1 ) { 
						fetchCartAsync();
						return ; 
					}
					
					// The flag is set before sending, and cleared here only when encoding fails.
					// The request body lists only each product's pid under "product_list".
					isLoadingShops = true;
					final String json = buildPidListJson(cartProducts);  
					
					try {
						ApiClient.getInstance( BaseApplication.getInstance()
								.getApplicationContext())
								.sendRequest(HttpRequest.GETSHOPONGOING, 
										json,
									 new  ProductListResponseHandler3( this ) ); 
						
					} catch (UnsupportedEncodingException e1) {
						
						e1.printStackTrace();
						isLoadingShops = false;
					}
			
					 	
		}
		
		@SuppressLint("NewApi")
		final void fetchCartAsync() {
			new Thread(new CartTotalsCalculator(this) ).start();
		}

		public void showTotals(int totalPrice, int amount, int cartCount) {
			// The total is shown as HTML with a colored span, and the button shows the count in
			// parentheses, e.g. 结算(3).
			priceText.setText(Html.fromHtml("合计: " + "<font color = '#ffb001'>"
					+ totalPrice + "</font>夺宝币"));
			payButton.setText("结算" + "(" + cartCount + ")");
		}

		public void syncCartProducts(List<VOProduct> newProduts) {
			boolean deleteFlag;
			VOProduct product;
			VOProduct newProduct;
			// Each local product is matched to a server product by sid. When matched, server
			// fields are copied and the count is clamped to the remaining seats; for example,
			// count "8" with shengyu_renshu "5" becomes "5" and is written to CartDao.
			for (int i = 0; i < cartProducts.size(); i++) {
				product = cartProducts.get(i);
				// products are only dropped when the server list is empty
				deleteFlag = false;
				// A product with no sid match in a non-empty server list keeps its flag false and
				// is left unchanged.
				if (newProduts.size() >= 1) {
					for (int k = 0; k < newProduts.size(); k++) {
						newProduct = newProduts.get(k);
						if (product.sid.equals(newProduct.sid)) {
							product.shengyu_renshu = newProduct.shengyu_renshu;
							product.qishu = newProduct.qishu;
							product.pid = newProduct.pid;
							product.zong_renshu = newProduct.zong_renshu;
							product.cateid = newProduct.cateid;
							long count = Long.parseLong(product.count);
							// The count is parsed as a long and capped at Integer.MAX_VALUE, so
							// the later Integer.parseInt of product.count stays in range after the
							// min.
							if (count >= Integer.MAX_VALUE) {
								count = Integer.MAX_VALUE;
							}
							long cappedCount =  count;
							int intCount = Integer.parseInt(product.shengyu_renshu);
							long min = Math.min(cappedCount, intCount);
							product.count = "" + min;
							CartDao dao = new CartDao(getActivity());
							dao.updateBySid(Integer.parseInt(product.sid),Integer.parseInt(product.pid),Integer.parseInt(product.count),Integer.parseInt(product.zong_renshu),Integer.parseInt(product.shengyu_renshu));
							deleteFlag = false;
							break;
						}
					}
				} else {
					deleteFlag = true;
				}
				product.removeFlag = deleteFlag;
				if (product.removeFlag) {
					CartDao cartDao = new CartDao(getActivity());
					cartDao.deleteBySid(product.sid);
				}
			}
			// The index advances only when nothing is removed, because remove(i) shifts the next
			// element into slot i.
			for (int i = 0; i < cartProducts.size();) {
				if (cartProducts.get(i).removeFlag) {
					cartProducts.remove(i);
				} else {
					i++;
				}
			}
		}

		@Override
		public void onLoadMore() {
		}

		int selectedIndex = -1, cartCount = 0, selectedCount = 0, countHint = 0;
		BroadcastReceiver cartUpdateReceiver;
		private BroadcastReceiver secondTabReceiver;
		private BroadcastReceiver loginReceiver;
		Rect visibleRect = new Rect();
		@Override
		public void onPause() {
			// Pending timeouts are cancelled, and cart counts are saved with updateToServer set to
			// true each time the fragment pauses.
			super.onPause();
			cancelLoadTimeout();
			updateCartAsync(true);
		}

		private String buildCartJson(List<VOProduct> products) {
			// Four parallel lists are built from the same products, so they have equal length and
			// index i refers to one product. Any exception is swallowed, and the object built so
			// far is returned.
			JSONObject obj = new JSONObject();
			try {
				List<String> pidList = new ArrayList<String>();
				for (VOProduct vo : products) {
					pidList.add(vo.pid);
				}
				List<String> sidList = new ArrayList<String>();
				for (VOProduct vo : products) {
					sidList.add(vo.sid);
				}
				List<String> totalList = new ArrayList<String>();
				for (VOProduct vo : products) {
					totalList.add(vo.total_money);
				}
				List<String> cateidList = new ArrayList<String>();
				for (VOProduct vo : products) {
					cateidList.add(vo.cateid);
				}
				JSONArray productListArray = new JSONArray();
				JSONObject productObj;
				for (int i = 0; i < pidList.size(); i++) {
					productObj = new JSONObject();
					productObj.put("pid", pidList.get(i));
					productObj.put("sid", sidList.get(i));
					productObj.put("total_money", totalList.get(i));
					productObj.put("cateid", cateidList.get(i));
					productListArray.put(productObj);
				}
				obj.put("product_list", productListArray);
			} catch (Exception e) {

			}
			return obj.toString();
		}

		private String buildPidListJson(List<VOProduct> products) {
			// Same pattern as buildCartJson, but each entry carries only "pid".
			JSONObject obj = new JSONObject();
			try {
				List<String> pidList = new ArrayList<String>();
				for (VOProduct vo : products) {
					pidList.add(vo.pid);
				}
				JSONArray productListArray = new JSONArray();
				JSONObject productObj;
				for (String pid : pidList) {
					productObj = new JSONObject();
					productObj.put("pid", pid);
					productListArray.put(productObj);
				}
				obj.put("product_list", productListArray);
			} catch (Exception e) {

			}
			return obj.toString();
		}

		/**
		 * 出现提示
		 */
		public void requestTopHint() {
			// new_count is copied into total_money first, so the request sends each product's new
			// count under the total_money key. CartDataResponseHandler receives the reply.
			for (int i = 0; i < cartProducts.size(); i++) {
				cartProducts.get(i).total_money = cartProducts.get(i).new_count;
			}
			String json = buildCartJson(cartProducts);
			try {
				ApiClient
						.getInstance(
								BaseApplication.getInstance()
										.getApplicationContext())
						.sendRequest(HttpRequest.GETTOPHINT, json,
								new CartDataResponseHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		final void refreshHongbaoBanner() {
			// The click listener is attached only when text is present; when the text is empty the
			// layout is hidden.
			if (TextUtils.isEmpty(hongbaoText)) {
				hongbaoLayout.setVisibility(View.GONE);
			} else {
				hongbaoLayout.setVisibility(View.VISIBLE);
				hongbaoTitle.setText(Html.fromHtml(hongbaoText));
				hongbaoLayout.setOnClickListener(new RedpackageClickListener(this));
			}
		}

		private void unregisterReceivers() {
			try {
				// Each receiver field is set to null after unregistering, so a later call skips
				// it. The whole block is in one try, so an exception stops the remaining steps.
				if (jumpToCartReceiver != null) {
					getActivity().unregisterReceiver(jumpToCartReceiver);
				}
				if (loginReceiver != null) {
					getActivity().unregisterReceiver(singleUpdateReceiver);
				}
				if (loginReceiver != null) {
					getActivity().unregisterReceiver(loginReceiver);
				}
				if (tabSelectReceiver != null) {
					getActivity().unregisterReceiver(tabSelectReceiver);
				}
				if (cartUpdateReceiver != null) {
					getActivity().unregisterReceiver(cartUpdateReceiver);
				}
				if (productNumberReceiver != null) {
					getActivity().unregisterReceiver(productNumberReceiver);
				}
				if (secondTabReceiver != null) {
					getActivity().unregisterReceiver(secondTabReceiver);
				}
				if (unusedReceiver != null) {
					getActivity().unregisterReceiver(unusedReceiver);
				}
				jumpToCartReceiver = null;
				loginReceiver = null;
				tabSelectReceiver = null;
				cartUpdateReceiver = null;
				productNumberReceiver = null;
				secondTabReceiver = null;
				unusedReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDestroy() {
			// Receivers were registered on the activity rather than the view, so they are removed
			// when the fragment itself is destroyed.
			unregisterReceivers();
			super.onDestroy();
		}

		public void postLoadTimeout() {
			// Cancelling first keeps at most one timeout pending; the new one fires 2000 ms later.
			cancelLoadTimeout();
			handler.postDelayed(timeoutTask, 2 * 1000);
		}

		public void cancelLoadTimeout() {
			if (timeoutTask != null) {
				handler.removeCallbacks(timeoutTask);
			}
		}

		public void reloadCartData() {
			// Paging and retry state is reset before CartLoader starts on a new thread.
			pageOffset = 0;
			lastLoadTime = 0;
			retryCount = 0;
			new Thread(new CartLoader(this)).start();
		}

		@Override
		public void onRefresh() {
			reloadCartData();
		}
		
		/**
		 * The lock covers only starting the saver thread, not the save itself.
		 */
		public synchronized void updateProduct(VOProduct product) {
			updateProductAsync(product);
		}

		public void openProduct(VOProduct product) {
			// A null product is ignored. An empty target_url opens the detail screen with the
			// product passed as a Serializable; otherwise the URL is opened through UrlOpener.
			if ( product != null ) {
				if(TextUtils.isEmpty(product.target_url)) {
					Intent intent = new Intent(getActivity(),Activity_ProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(VOProduct.class.getName(), product);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else {
					UrlOpener.open(getActivity(), product.target_url);
				}
			}
		}
		
		private void updateProductAsync(VOProduct vo) {
			new Thread(new CartProductSaver(this, vo)).start();
		}

		/**
		 * Set by loadOngoingShops; loadRecommendations and loadOngoingShops clear it when encoding
		 * fails.
		 */
		boolean isLoadingShops = false;
		CartListAdapter.CartSelectionListener adapterListener;
	}


}
