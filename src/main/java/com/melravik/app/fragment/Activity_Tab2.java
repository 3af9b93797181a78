/*
 * Shows a pull-to-refresh grid of products that is loaded page by page through the
 * GET_NEWEST_JIEXIAO request. The activity copies a user and a device from its intent into static
 * fields, then adds one IndexFragment to android.R.id.content. The fragment builds and wires its
 * views only once and requests page 1 right away. It also registers a receiver for the select_tab
 * broadcast and shows the refresh state on resume and on result 1000. loadPage is the one place
 * requests are sent: mode 0 restarts at page 1 and mode 1 advances a page. The separate listener
 * and handler classes hold the fragment and call back into it, for example through startLoad.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.Activity_Tab;
import com.melravik.app.BaseApplication;
import com.melravik.app.CommonFragment;
import com.melravik.app.CommonFragmentActivity;
import com.melravik.app.R;
import com.melravik.app.adapter.CountdownListAdapter;
import com.melravik.app.model.VODevice;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Activity_Tab2 extends CommonFragmentActivity {
	
	/**
	 * Each onCreate fills these from the launching intent and keeps them in static fields, so a
	 * later instance overwrites the values that every reader of the class sees.
	 */
	static VOUser2 user = null;
	static VODevice device;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();

		// getExtras() must be non-null here. The parcelables are keyed by their class names, and a
		// missing key gives null rather than an error.
		user = (VOUser2) this.getIntent().getExtras().getParcelable(VOUser2.class.getName());
		device = (VODevice) this.getIntent().getExtras().getParcelable(VODevice.class.getName());

		// After recreation the fragment manager restores the fragment into android.R.id.content. A
		// new one is created and added only when none is found, so a second copy never stacks on
		// the first.
		Fragment fg = fm.findFragmentById(android.R.id.content);
		if (fg == null) {
			fg = new IndexFragment();
			fm.beginTransaction().add(android.R.id.content, fg).commit();
		}
		
		// 10000 is the window progress maximum, so the title-bar progress reads as complete while
		// the indeterminate spinner is switched on.
		this.setProgress(10000);
		this.setProgressBarIndeterminateVisibility(true);
	}

	/**
	 * 返回列表中的最小值
	 */
	public static int findMin(List<Integer> list) {
		// Sorts an array copy, so the caller's list keeps its order. The Integer elements compare
		// naturally and the smallest lands at index 0: [5, 2, 9] gives 2. An empty list throws
		// ArrayIndexOutOfBoundsException at values[0].
		Object[] values = list.toArray();
		Arrays.sort(values);
		return Integer.valueOf(String.valueOf(values[0]));
	}


	public static class IndexFragment extends CommonFragment implements View.OnClickListener {
		
		/**
		 * Created and registered in initViews for the select_tab broadcast and unregistered in
		 * onDestroy. It stays null until the views are first built.
		 */
		BroadcastReceiver networkReceiver;

		private TextView titleText;
		private ImageView titleLeftIcon;
		private ImageView titleRightIcon;
		private View titleBar;
		
		View rootView;
		
		List<VOProduct> productList = new ArrayList<VOProduct>();
		PullToRefreshGridView refreshGrid;
		private GridViewWithHeaderAndFooter gridView;
		CountdownListAdapter productAdapter;
		TextView footerLoadingText;
		
		/**
		 * page is the 1-based page last requested. maxPage 0 means the total is not yet known,
		 * which lets mode 1 keep advancing.
		 */
		int page = 1;
		int maxPage = 0;
		boolean loading = false;
		int idleCount = 0;
		/**
		 * startAutoRefresh multiplies this by 1000L to get the post delay in milliseconds. The
		 * initial 10,000,000 gives 10,000,000,000 ms, and the long multiply keeps the product from
		 * overflowing int.
		 */
		int refreshInterval = 10*1000*1000; //初始化为10M秒
		
		/**
		 * refreshTask is posted on refreshHandler. Both must stay the same instances, so that
		 * removeCallbacks can cancel a pending post.
		 */
		Handler refreshHandler = new RefreshHandler(this);
		Runnable refreshTask = new DelayedLoadRunnable(this);
		
		Handler messageHandler = new ProductListHandler(this);
		Handler uiHandler = new InterruptibleForwardHandler(this);

		// 供外部的监听类调用加载
		static void startLoad(IndexFragment fragment, int mode) {
			fragment.loadPage(mode);
		}
		
		/**
		 * 过滤重复元素
		 */
		public  List<VOProduct>  removeDuplicates(List<VOProduct> ls){
			// Keeps the first occurrence of each element in its original order, comparing through
			// List.contains and so through VOProduct.equals. Each check scans the result built so
			// far, so the cost grows with the square of the list size.
			List<VOProduct> news=new ArrayList<VOProduct>();
			for(int i=0;i<ls.size();i++){
				if(!news.contains(ls.get(i))){
					news.add(ls.get(i));
				}
			}
			return  news;
		}
		
		public void startAutoRefresh(){
			// Resets the idle count and drops any pending post before posting again, so these
			// calls leave at most one refreshTask queued.
			idleCount = 0;
			refreshHandler.removeCallbacks(refreshTask);
			refreshHandler.postDelayed(refreshTask, 1000L*refreshInterval);
		}
		
		public void stopAutoRefresh(){
			// Cancels the pending task and raises the interval to 100,000,000, so the next
			// startAutoRefresh waits 1000 × that many milliseconds.
			idleCount = 0;
			refreshInterval = 100*1000*1000;
			refreshHandler.removeCallbacks(refreshTask);
		}

		@Override
		public void onResume() {
			// Skipped while a refresh is already running. In the pull-to-refresh library,
			// setRefreshing(true) also notifies the registered OnRefreshListener.
			if(!refreshGrid.isRefreshing())
				refreshGrid.setRefreshing(true);
			super.onResume();
		}
		
		@Override
		public void onPause() {
			stopAutoRefresh();
			super.onPause();
		}
		
		private void initTitleBar() {
			// Every lookup runs against rootView, so this must come after the inflate in
			// onCreateView.
			footerLoadingText = (TextView) rootView.findViewById(R.id.textview_footer_loding);
			
			titleBar = rootView.findViewById(R.id.main_title);
			titleText = (TextView) rootView.findViewById(R.id.title);
			titleLeftIcon = (ImageView) rootView.findViewById(R.id.title_left);
			titleRightIcon = (ImageView) rootView.findViewById(R.id.title_right);
			
			titleBar.setBackgroundResource(R.color.daka_stroke_orange);
			titleText.setText(R.string.text_jiexiao);
			titleText.setTextColor(this.getResources().getColor(R.color.daka_text_cofe));
			
			//设置title区域高度
			ViewGroup.LayoutParams params = titleBar.getLayoutParams();
			// The height comes from BaseApplication.titleBarHeight rather than from the layout
			// file.
			params.height = BaseApplication.titleBarHeight;
			titleBar.setLayoutParams(params);

			titleLeftIcon.setOnClickListener(new PlaceholderClickListener(this));

			titleRightIcon.setOnClickListener(new PlaceholderClickListenerAlt(this));
			
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only request code 1000 reacts, by showing the refresh state, which notifies the
			// refresh listener. Other codes and resultCode are ignored.
			switch (requestCode) {
			case 1000:
				refreshGrid.setRefreshing(true);
				break;
			}
		}

		/**
		 * 设置ActionBar
		 */
		public void setupActionBar() {

			((Activity_Tab) getActivity()).getTitleBar().reset();
			((Activity_Tab) getActivity()).setLeftVisible(false);
			((Activity_Tab) getActivity()).getTitleBar().setTitle("揭晓");
			((Activity_Tab) getActivity()).getTitleBar().setBackVisible(false);
			((Activity_Tab) getActivity()).setRightVisible(false);
			((Activity_Tab) getActivity()).setupActionBar(false, "揭晓");
		}

		public IndexFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// The view is inflated and wired only once. On later calls the cached rootView is
			// detached from its old parent, because a view that still has a parent cannot be added
			// again. removeAllViews clears every child of that parent, not just rootView.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.tab_new, container, false);
				initViews();
			} else {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
			}
			return rootView;
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);
		}

		@Override
		public void onDestroyView() {
			// productAdapter is created in initViews, so it is null if the view was never built.
			if(productAdapter != null)
				productAdapter.stop();
			super.onDestroyView();
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
		}
		
		private TextView emptyText;
		private ImageView emptyIcon;
		private LinearLayout emptyLayout;
		private TextView retryButton;
		private View progressBar;
		private LinearLayout loadingRow;
		
		private void initEmptyView(){
			// These views are built in code and added to gridView's parent, so gridView must
			// already be attached. setEmptyView then lets the grid show this layout while its
			// adapter is empty.
			emptyText = new TextView(this.getActivity());
			emptyIcon = new ImageView(this.getActivity());
			retryButton = new TextView(this.getActivity());
			
			retryButton.setTextColor(this.getResources().getColor(R.color.button_text));
			retryButton.setGravity(Gravity.CENTER);
			retryButton.setText("重新加载");
			retryButton.setBackgroundResource(R.drawable.common_button_yellow_selector);
			retryButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
			
			retryButton.setTextSize(14);
			
			emptyIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
			emptyIcon.setBackgroundResource(R.drawable.icon_loading);
			emptyText.setText("正在加载...");
			
			emptyLayout = new LinearLayout(this.getActivity());
			loadingRow = new LinearLayout(this.getActivity());
			loadingRow.setOrientation(LinearLayout.HORIZONTAL);
			
			progressBar = new ProgressBar(this.getActivity());
			int progressSize = this.getResources().getDimensionPixelSize(R.dimen.progress_size);
			progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize,  progressSize));
			loadingRow.addView(progressBar);
			loadingRow.addView(emptyText);
			retryButton.setVisibility(View.GONE);
			
			emptyLayout.setOrientation(LinearLayout.VERTICAL);
			emptyLayout.addView(emptyIcon);
			emptyLayout.addView(loadingRow);
			emptyLayout.addView(retryButton);
			
			emptyText.setTextColor(0xff666666);
			loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
			loadingRow.setPadding(0, 15, 0, 15);
			emptyText.setPadding(15, 0, 0, 15);
			// Starts hidden. The grid toggles it, and the show methods below act only while it is
			// visible.
			emptyLayout.setVisibility(View.GONE);
			emptyLayout.setGravity(Gravity.CENTER);
			((ViewGroup) gridView.getParent()).addView(emptyLayout);
			
			gridView.setEmptyView(emptyLayout);
			
			retryButton.setOnClickListener(new ReloadClickListener(this));
		}
		
		final void showNetworkError(){
			// Changes the placeholder only while it is on screen, that is, while the grid has no
			// rows.
			if(emptyLayout.getVisibility() ==  View.VISIBLE){
				emptyText.setText("没有网络，请检查网络设置");
				retryButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				emptyIcon.setBackgroundResource(R.drawable.icon_error);
			}
		}
		
		/**
		 * Same guard. Shows the no-data state with the retry button hidden.
		 */
		final void showNoData(){
			if(emptyLayout.getVisibility() ==  View.VISIBLE){
				emptyText.setText("暂无数据！");
				retryButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				emptyIcon.setBackgroundResource(R.drawable.icon_nodata);
			}
		}
		
		/**
		 * Same guard. Restores the loading state first set up in initEmptyView.
		 */
		final void showLoading(){
			if(emptyLayout.getVisibility() ==  View.VISIBLE){
				emptyIcon.setBackgroundResource(R.drawable.icon_loading);
				emptyText.setText("正在加载...");
				progressBar.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
			}
		}

		private void initViews() {
			// Order matters: the title bar, the grid and the empty view must exist before the
			// adapter and listeners attach. loadPage(0) sends the first request before the
			// receiver is registered.
			initTitleBar();
			rootView.findViewById(R.id.title_bg).setBackgroundColor(this.getResources().getColor(R.color.daka_stroke_orange));
			refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
			gridView = (GridViewWithHeaderAndFooter) refreshGrid.getRefreshableView();
			
			// Only pulling down from the top is enabled.
			refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			refreshGrid.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());
			
			LoadMoreCallback clb = new LoadMoreCallback(this);
			
			initEmptyView();
			
			productAdapter = new CountdownListAdapter(this.getActivity(), gridView, productList,clb);
			
			refreshGrid.setOnRefreshListener(new PullToRefreshListener(this));
			
			gridView.setAdapter(productAdapter);
			gridView.setOnScrollListener(new EmptyScrollListener(this));
			
			refreshGrid.setOnItemClickListener(new ProductItemClickListener2(this));
			
			loadPage(0);
			
			networkReceiver = new TabRefreshReceiver(this);
			getActivity().registerReceiver(networkReceiver, new IntentFilter("com.melravik.broadcast.select_tab"));  
		}
		
		@Override
		public void onDestroy() {
			if(networkReceiver!=null)
			 getActivity().unregisterReceiver(networkReceiver);
			super.onDestroy();
		}
		
		void loadPage(int mode){
			// mode 1 asks for the next page and stops early once page reaches a known maxPage. For
			// example, page 3 with maxPage 3 returns without a request, while page 2 becomes 3.
			// mode 0 restarts at page 1, and any other mode requests the current page again.
			loading = true;
			if (mode == 1) { // 下一页
				if(maxPage!=0 && page>=maxPage){
					loading = false;
					return;
				}
				page++;
			} else if (mode == 0) { // 最新
				page = 1;
			}
			String pageStr = "" + page;
			// Sends currentPage as a string with a fixed maxShowPage of 20. The response handler
			// receives the mode along with the fragment.
			String jsonParams = ViewUtils.buildJson(Pair.create("currentPage", pageStr), Pair.create("maxShowPage", "20") );
			
			try {
				ApiClient.getInstance(this.getActivity()).sendRequest(
						HttpRequest.GET_NEWEST_JIEXIAO,
						jsonParams,
						new ProductListResponseHandler2(this, mode));
			} catch (UnsupportedEncodingException e) {
				// Clears the flag set at the top, because no response will arrive on this path.
				loading = false;
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}

		@Override
		public void onStop() {
			super.onStop();
		}
	}

}
