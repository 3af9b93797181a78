/*
 * Shows a paged pull-to-refresh list of the user's red packets, requested with all_can_use set to
 * "0" and drawn by its own adapter. There is no exchange button or item click handling; otherwise
 * the flow is the same: onCreate builds the list, a link row and a programmatic empty view, then
 * loadPage(1) fetches page 1. loadPage advances or resets currentPage, signs the request with a
 * timestamp and passes the reply to a load handler built with this activity and the page type. The
 * three show methods change only the empty view's content, and only while that view is visible.
 */
package com.melravik.app;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.adapter.RedPackageListAdapter;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_MyRedpackageList extends CommonActivity {
	
	PullToRefreshListView refreshListView;
	TextView totalTitle;
	RedPackageListAdapter adapter;
	
	private ListView listView;
	private TextView loadingText;
	private ImageView loadingIcon;
	private TextView retryText;
	private LinearLayout emptyLayout;
	private LinearLayout loadingRow;
	private View progressBar;
	
	/**
	 * Stays 0 until a total is known; while it is 0 every next-page call is allowed through.
	 */
	private int maxPage = 0;
	/**
	 * Starts at 0 so the first next-page call requests page 1.
	 */
	private int currentPage = 0;
	boolean isLoading = false;
	
	/**
	 * List the adapter is constructed with.
	 */
	List<VOHongBaoResponse> redpackages = new ArrayList<VOHongBaoResponse>();
	Handler handler = new MyRedpackageListHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myredpackagelist);
		setupToolbar("我的红包");
		
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_grid);
		listView = refreshListView.getRefreshableView();
		// Refresh is triggered only by pulling down from the top.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		totalTitle = (TextView) findViewById(R.id.total_title);
		
		refreshListView.setOnRefreshListener(new MyRedpackageListRefreshListener(this));
		adapter = new RedPackageListAdapter(this, redpackages);
		// Needs listView already set, since the empty view is added to its parent.
		setupEmptyView();
		listView.setAdapter(adapter);
  
		TextView cannot = (TextView)findViewById(R.id.cannot);
		// The HTML spaces and font tag give the row a coloured trailing link.
		cannot.setText(Html.fromHtml("没有更多红包了&nbsp;&nbsp;&nbsp;&nbsp;<font color='#ffb001'>查看已使用/过期红包&nbsp;>></font>"));
		cannot.setOnClickListener(new MyRedpackageListCannotClickListener(this));

		// currentPage goes from 0 to 1 on this first call.
		loadPage(1);
	}
	
	// pageType 1 loads the next page, 0 reloads from the first page
	void loadPage(int pageType) {
		isLoading = true;
		// Example: maxPage 5 and currentPage 5 end the call early with isLoading cleared;
		// currentPage 2 becomes 3 and page 3 is requested.
		if (pageType == 1) {
			if(maxPage != 0) {
				if(currentPage >= maxPage) {
					isLoading = false;
					return;
				}
			}
			
			currentPage++;
		} else if (pageType == 0){
			currentPage = 1;
		}
		// The timestamp sent is the same one signed into the token.
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Unlike the usable-only screen, all_can_use is "0" here; the page size is 20, and uid
		// defaults to an empty string.
		String jsonString = ViewUtils.buildJson(
				Pair.create("all_can_use", "0"),
				Pair.create("maxShowPage", "20"),
				Pair.create("currentPage", ""+currentPage), 
				Pair.create("token",ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_CANUSEHONGBAOS,
							jsonString, new MyRedpackageListLoadHandler(this,pageType));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Cleared so the flag does not stay set when no request was sent.
			isLoading = false;
			dismissLoadingDialog();
		}
		
	}
	
	/**
	 * Empty view made in code: an icon, a spinner-and-text row, and a retry button that starts
	 * hidden.
	 */
	private void setupEmptyView() {
		loadingText = new TextView(this);
		loadingIcon = new ImageView(this);
		retryText = new TextView(this);
		retryText.setTextColor(getResources().getColor(R.color.button_text));
		retryText.setGravity(Gravity.CENTER);
		retryText.setText("重新加载");
		retryText.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		retryText.setTextSize(14);
		loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingIcon.setBackgroundResource(R.drawable.icon_loading);

		loadingText.setText("正在加载...");
		emptyLayout = new LinearLayout(this);
		loadingRow = new LinearLayout(this);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		int progressSize = 
				getResources().getDimensionPixelSize(R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				progressSize, progressSize));

		loadingRow.addView(progressBar);
		loadingRow.addView(loadingText);
		retryText.setVisibility(View.GONE);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.addView(loadingIcon);
		emptyLayout.addView(loadingRow);
		emptyLayout.addView(retryText);
		// Opaque grey; the padding values below are raw pixels.
		loadingText.setTextColor(0xFF666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		// ListView shows this view only when the adapter is empty, once it is registered below.
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);

		((ViewGroup)listView.getParent()).addView(emptyLayout);
		// The view was added to the list's parent first, because ListView only toggles an empty
		// view's visibility.
		listView.setEmptyView(emptyLayout);
		
		retryText.setOnClickListener(new MyRedpackageListRetryClickListener(this));
	}
	
	@Override
	public void showLoading() {
		// Content changes only while the list is empty and this view is visible.
		if(emptyLayout.getVisibility()==View.VISIBLE) {
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			// Error state: the retry button appears and the spinner is hidden.
			loadingText.setText("没有网络，请检查网络设置");
			retryText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		}
	}

	@Override
	public void showEmpty() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			// Empty state: the empty icon appears, and both the spinner and the retry button are
			// hidden.
			loadingText.setText("你暂时没有可用的红包");
			retryText.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_empty);
		}
	}
}
