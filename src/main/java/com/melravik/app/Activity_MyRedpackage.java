/*
 * Shows the user's usable red packets in a pull-to-refresh list that is filled page by page from
 * the server. onCreate wires up the list, an optional exchange button, a link row and an empty
 * view built in code, then requests the first page through loadPage. loadPage moves the
 * currentPage counter, builds a signed JSON body and passes the reply to a load handler that is
 * given this activity and the page type. The adapter is built over the redpackages list.
 * showLoading, showError and showEmpty repaint the empty view, and only while it is visible.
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

import com.melravik.app.adapter.RedPacketAdapter;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_MyRedpackage extends CommonActivity {
	
	PullToRefreshListView refreshListView;
	TextView totalTitle;
	RedPacketAdapter adapter;
	/**
	 * Exchange link read from preferences; the value "0" or an empty string means no exchange is
	 * offered.
	 */
	String exchangeUrl;
	
	private ListView listView;
	private TextView loadingText;
	private ImageView loadingIcon;
	private TextView retryText;
	private LinearLayout emptyLayout;
	private LinearLayout loadingRow;
	private View progressBar;
	
	/**
	 * Total page count; 0 means unknown, and while it is 0 loadPage skips the end-of-list check.
	 */
	private int maxPage = 0;
	/**
	 * Last page requested; it starts at 0, so the first next-page load asks for page 1.
	 */
	private int currentPage = 0;
	/**
	 * Set at the start of every loadPage call and cleared on its early return or when sending
	 * fails.
	 */
	boolean isLoading = false;
	/**
	 * Backing list passed to the adapter in onCreate.
	 */
	List<VOHongBaoResponse> redpackages = new ArrayList<VOHongBaoResponse>();
	Handler handler = new MyRedpackageHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myredpackage);
		setupToolbar("我的红包");
		
		exchangeUrl = PrefsUtil.getPrefString(context, "hongbao.hongbao_exchange_url");
		 LogUtil.error("红包兑换URL", exchangeUrl + "...111");
		TextView exchangeButton = (TextView)findViewById(R.id.exchange);
		// With no usable URL the button keeps its layout-defined visibility and is only made
		// unclickable; otherwise it is made visible and given a click listener.
		if(exchangeUrl.equals("0") || exchangeUrl.isEmpty()) {
			exchangeButton.setClickable(false);
		} else {
			exchangeButton.setVisibility(View.VISIBLE);
			exchangeButton.setOnClickListener(new MyRedpackageClickListener(this));
		}
		refreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_grid);
		listView = refreshListView.getRefreshableView();
		// Only a pull down from the top triggers a refresh; there is no pull-up gesture.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		totalTitle = (TextView) findViewById(R.id.total_title);
		
		refreshListView.setOnRefreshListener(new MyRedpackageRefreshListener(this));
		adapter = new RedPacketAdapter(this, redpackages);
		// Must run after listView is assigned, because it attaches the empty view to the list's
		// parent.
		setupEmptyView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyRedpackageItemClickListener(this));
		
		TextView cannot = (TextView)findViewById(R.id.cannot);
		// Html.fromHtml renders the non-breaking spaces and colours the trailing link part of the
		// text.
		cannot.setText(Html.fromHtml("没有更多红包了&nbsp;&nbsp;&nbsp;&nbsp;<font color='#ffb001'>查看已使用/过期红包&nbsp;>></font>"));
		cannot.setOnClickListener(new MyRedpackageCannotClickListener(this));
		// First load: currentPage goes from 0 to 1.
		loadPage(1);
	}
	
	// pageType 1 loads the next page, 0 reloads from the first page
	void loadPage(int pageType) {
		isLoading = true;
		// Example: with maxPage 3 and currentPage 3, a next-page call returns without sending
		// anything; with maxPage 0 the counter always advances.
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
		// One timestamp is both signed into the token and sent as a field, so the two always
		// belong to the same request.
		String timestamp = String.valueOf(System.currentTimeMillis());
		// all_can_use is "1" and the page size is 20; uid falls back to an empty string when it is
		// not stored.
		String jsonString = ViewUtils.buildJson(
				Pair.create("all_can_use", "1"),
				Pair.create("maxShowPage", "20"),
				Pair.create("currentPage", ""+currentPage), 
				Pair.create("token",ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		
		try {
			// The handler receives pageType along with this activity, so the reply can be handled
			// according to the kind of load.
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_CANUSEHONGBAOS,
							jsonString, new MyRedpackageLoadHandler(this,pageType));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Reset here so the flag does not stay set after a request that was never sent.
			isLoading = false;
			dismissLoadingDialog();
		}
		
	}
	
	/**
	 * Builds the empty view: a vertical column holding an icon, a row with a spinner and a
	 * message, and a retry button that starts hidden.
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
		// setTextSize uses scaled pixels, while the setPadding calls below take raw pixels.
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
		// Opaque mid-grey in ARGB form.
		loadingText.setTextColor(0xFF666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		// Hidden at first; once it is the list's empty view, ListView shows it only while the
		// adapter has no items.
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);

		((ViewGroup)listView.getParent()).addView(emptyLayout);
		// It was added to the list's parent just above because ListView only switches an empty
		// view's visibility and never attaches it to the layout.
		listView.setEmptyView(emptyLayout);
		
		retryText.setOnClickListener(new MyRedpackageRetryClickListener(this));
	}
	
	@Override
	public void showLoading() {
		// The state is changed only while the empty view is showing; when the list has items the
		// call does nothing.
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
			// The error state keeps the loading icon, hides the spinner and reveals the retry
			// button.
			loadingText.setText("没有网络，请检查网络设置");
			retryText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		}
	}

	@Override
	public void showEmpty() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			// The empty state switches to the empty icon and hides both the spinner and the retry
			// button.
			loadingText.setText("你暂时没有可用的红包");
			retryText.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_empty);
		}
	}
}
