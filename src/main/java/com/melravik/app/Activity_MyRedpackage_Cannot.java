/*
 * Lists red packets from the GET_CANNOTUSEHONGBAOS endpoint in a pull-to-refresh list, titled as
 * used or expired packets. onCreate builds an empty view in code, sets up refresh, and gives the
 * adapter the list, the ListView and a load-more listener before starting with loadPage(0).
 * loadPage moves currentPage, signs a JSON body with a timestamp and sends it with a load handler
 * that holds this activity and the page type. The show methods update the empty view only while it
 * is visible.
 */
package com.melravik.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.adapter.UnusableRedPacketAdapter;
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

public class Activity_MyRedpackage_Cannot extends CommonActivity {
	
	PullToRefreshListView refreshListView;
	UnusableRedPacketAdapter adapter;
	
	private ListView listView;
	private TextView loadingText;
	private ImageView loadingIcon;
	private TextView retryText;
	private LinearLayout emptyLayout;
	private LinearLayout loadingRow;
	private View progressBar;
	
	/**
	 * Package-visible, unlike the other paging fields in this class; 0 means the total is unknown
	 * and no end check is made.
	 */
	int maxPage = 0;
	/**
	 * Starts at 1, and the loadPage(0) call in onCreate sets it to 1 again, so the first next-page
	 * call asks for page 2.
	 */
	int currentPage = 1;
	boolean isLoading = false;
	List<VOHongBaoResponse> redpackages = new ArrayList<VOHongBaoResponse>();
	/**
	 * Created along with the activity, before onCreate runs.
	 */
	Handler handler = new CannotListHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myredpackage_cannot);
		setupToolbar("过期/已用红包");
		
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_grid);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		// Made before the adapter so it can be passed to the adapter's constructor together with
		// listView.
		CannotLoadMoreListener loadMoreListener =new CannotLoadMoreListener(this);
		// Runs after listView is assigned, since it needs the list's parent.
		setupEmptyView();
		refreshListView.setOnRefreshListener(new CannotRefreshListener(this));
		adapter = new UnusableRedPacketAdapter(this, redpackages,listView,loadMoreListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CannotItemClickListener(this));
		
		// A reset load: currentPage is set to 1 and page 1 is requested.
		loadPage(0);
		
	}
	
	// pageType 1 loads the next page, 0 reloads from the first page
	void loadPage(int pageType) {
		isLoading = true;
		// Example: with maxPage 4, currentPage 4 returns early and currentPage 3 advances to 4;
		// with maxPage 0 it always advances.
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
		// The token and the timestamp field come from one reading of the clock.
		String timestamp = String.valueOf(System.currentTimeMillis());
		// There is no all_can_use field for this endpoint; the page size is 20 and uid defaults to
		// an empty string.
		String jsonString = ViewUtils.buildJson(
				Pair.create("maxShowPage", "20"), 
				Pair.create("currentPage", ""+currentPage), 
				Pair.create("token",ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_CANNOTUSEHONGBAOS,
							jsonString, new CannotLoadHandler(this,pageType));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Reset so the flag does not stay set when nothing was sent.
			isLoading = false;
			dismissLoadingDialog();
		}
		
	}
	
	/**
	 * Builds the empty view: an icon, a row with a spinner and a message, and a hidden retry
	 * button, stacked vertically.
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
		loadingText.setTextColor(0xFF666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		// Hidden at first; ListView shows it while the adapter is empty.
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);

		((ViewGroup)listView.getParent()).addView(emptyLayout);
		// The view was added to the parent just above because ListView only toggles an empty view
		// and does not attach it.
		listView.setEmptyView(emptyLayout);
		
		retryText.setOnClickListener(new CannotRetryClickListener(this));
	}
	
	@Override
	public void showLoading() {
		// Does nothing unless the empty view is showing; the loading message here differs from the
		// other screens.
		if(emptyLayout.getVisibility()==View.VISIBLE) {
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("红包加载中...");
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
			// Empty state uses its own message and the empty icon.
			loadingText.setText("你暂时没有用完/过期的红包");
			retryText.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_empty);
		}
	}
}
