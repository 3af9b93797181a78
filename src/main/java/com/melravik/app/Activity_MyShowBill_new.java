/*
 * Shows one paged list across four tabs (0 to 3), all through a single ShaiDanRecordAdapter over
 * records. Each tab index is sent as the request's type field to GET_MYNEW_SHAIDAN. onCreate sets
 * up the toolbar, styles the buttons from the "index" intent extra, builds the list, the adapter
 * and an empty view made in code, then calls loadTab. loadTab resets paging and calls
 * requestRecords, which shares the page, maxPage and loading fields with the listeners and
 * response handler. showLoading, showError and showEmpty rewrite the empty view only while it is
 * visible.
 */
package com.melravik.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.adapter.ShaiDanRecordAdapter;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_MyShowBill_new extends CommonActivity implements View.OnClickListener {

	private Button allButton;

	private Button daiShaiButton;

	private Button shenHeButton;

	private Button okButton;

	PullToRefreshListView refreshListView;

	private ListView listView;

	ShaiDanRecordAdapter adapter;

	private View footView;

	TextView noDataView, haveDataView;

	/**
	 * The list handed to the adapter at creation; every tab reuses this one adapter and list.
	 */
	List<VOShaiDanRecord> records = new ArrayList<VOShaiDanRecord>();

	// Page用来标识请求第几页的信息。
	int page = 1;

	// maxPage为总页数，为0时表示尚未获取
	int maxPage = 0;

	/**
	 * Set true at the start of every request; in the code here it is cleared only on the
	 * no-more-pages return and on an encoding failure.
	 */
	boolean loading = false;

	Handler handler = new BillNewHandler(this);

	/**
	 * Written in onCreate and by loadTab; showEmpty reads it to choose its message.
	 */
	int tabIndex;

	private TextView loadingText;
	
	private ImageView loadingIcon;
	
	/**
	 * Doubles as the retry button after an error and as the action button in tab 1's empty state.
	 * RetryClickListener is its only click listener in both roles.
	 */
	TextView retryText;
	private LinearLayout emptyLayout;
	private LinearLayout loadingRow;
	private View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_show_bill_new);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		centerToolbarTitle(toolbar);
		getSupportActionBar().setTitle("我的晒单");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tabIndex = getIntent().getIntExtra("index", 0);
		LogUtil.error("Activity_MyShowBill_new", "index=" + tabIndex);

		allButton = (Button) findViewById(R.id.shaidan_all);
		allButton.setOnClickListener(this);

		daiShaiButton = (Button) findViewById(R.id.shaidan_daishai);
		daiShaiButton.setOnClickListener(this);

		shenHeButton = (Button) findViewById(R.id.shaidan_shenhe);
		shenHeButton.setOnClickListener(this);

		okButton = (Button) findViewById(R.id.shaidan_ok);
		okButton.setOnClickListener(this);

		// Each of the four indexes marks one button as selected; an index outside 0 to 3 keeps the
		// layout's own backgrounds.
		if (tabIndex == 0) {
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shenHeButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
		} else if (tabIndex == 1) {
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			shenHeButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
		} else if (tabIndex == 2) {
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
		} else if (tabIndex == 3) {
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			daiShaiButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shenHeButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = refreshListView.getRefreshableView();

		// 仅允许下拉刷新
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// 初始化并设置ListView的footview
		footView = LayoutInflater.from(this).inflate(R.layout.tab1_footview, null);
		noDataView = (TextView) footView.findViewById(R.id.noData);
		haveDataView = (TextView) footView.findViewById(R.id.haveData);
		// The false argument makes the footer unselectable. It is added before setAdapter further
		// down, which older Android versions require for footers.
		listView.addFooterView(footView, null, false);

		// Load More Listener
		BillNewLoadMoreListener loadMore = new BillNewLoadMoreListener(this);
		// 逻辑：Create Adapter -> Init EmptyView -> Set Scroll Listener ->
		// Set Adapter -> Request The Data -> OK
		// Create Adapter
		adapter = new ShaiDanRecordAdapter(this, listView, records, loadMore);
		// Init EmptyView
		initEmptyView();
		// Item Click Listener
		listView.setOnItemClickListener(new BillNewItemClickListener(this));
		// Refresh Listener
		refreshListView.setOnRefreshListener(new BillNewRefreshListener(this));
		// Scroll Listener
		listView.setOnScrollListener(new BillNewScrollListener(this));
		// Set Adapter
		listView.setAdapter(adapter);

		// Load Data
		loadTab(tabIndex);
	}

	/**
	 * attachType 1 asks for the next page and 0 restarts at page 1; any other value resends the
	 * current page. recordType is sent as the request's type, which is the tab index.
	 */
	void requestRecords(final int attachType, int recordType) {
		// Step 0: Mark as loading
		loading = true;
		// Step 1: Check Page to know what to get.
		if (attachType == 1) {
			// Example: with page 1 and maxPage 0 (unknown), page becomes 2 and is requested; with
			// maxPage 2 and page 2 the method clears loading and returns without a request.
			if (maxPage == 0 || page < maxPage) {
				page += 1;
			} else {
				loading = false;
				return;
			}
		} else if (attachType == 0) {
			page = 1;
		}
		// Step 2: Build Request params
		String uid = PrefsUtil.getPrefString(this, "user.uid");
		// The record model doubles as the request body; only uid, paging, type and whatever
		// initModelUid sets are filled.
		VOShaiDanRecord request = new VOShaiDanRecord();
		request.uid = uid;
		request.currentPage = "" + page;
		request.maxShowPage = "20";
		request.type = "" + recordType;
		request.initModelUid(this);
		String requestJson = new Gson().toJson(request);
		LogUtil.error("Activity_MyShowBill_new", "request=" + requestJson.toString());
		// Do Request
		try {
			// Only attachType is passed to the handler, not recordType.
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_MYNEW_SHAIDAN, requestJson,
					new BillNewResponseHandler(this, attachType));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			loading = false;
			dismissLoadingDialog();
		}
	}

	/**
	 * Stores the index for showEmpty and resets paging before asking for page 1.
	 */
	void loadTab(int index) {
		page = 1;
		maxPage = 0;
		this.tabIndex = index;
		requestRecords(0, index);
	}

	/**
	 * Each tab button clears the adapter, switches the empty view to its loading state, loads the
	 * tab and restyles the four buttons. showLoading acts only when the empty view is visible, and
	 * ListView shows that view only once its adapter reports no rows.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shaidan_daishai:
			adapter.clear();
			showLoading();
			loadTab(1);
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			shenHeButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			break;

		case R.id.shaidan_shenhe:
			adapter.clear();
			showLoading();
			loadTab(2);
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			break;
		case R.id.shaidan_ok:
			adapter.clear();
			showLoading();
			loadTab(3);
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			daiShaiButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shenHeButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			break;
		case R.id.shaidan_all:
			loadTab(0);
			showLoading();
			adapter.clear();
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shenHeButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			break;
		}
	}

	/**
	 * Builds the empty view in code: an icon, then a row holding a spinner and a text, then a
	 * retry text that starts hidden.
	 */
	private void initEmptyView() {
		loadingText = new TextView(this);
		loadingIcon = new ImageView(this);
		retryText = new TextView(this);
		retryText.setTextColor(getResources().getColor(R.color.button_text));
		retryText.setGravity(Gravity.CENTER);
		retryText.setText("重新加载");
		retryText.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryText.setTextSize(14);
		// icon_loading
		loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		loadingText.setText("正在加载...");

		emptyLayout = new LinearLayout(this);
		loadingRow = new LinearLayout(this);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		// The same dimension is used for both width and height of the spinner.
		int ivSize = getResources().getDimensionPixelSize(R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ivSize, ivSize));
		loadingRow.addView(progressBar);
		loadingRow.addView(loadingText);
		retryText.setVisibility(View.GONE);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.addView(loadingIcon);
		emptyLayout.addView(loadingRow);
		emptyLayout.addView(retryText);

		loadingText.setTextColor(0xFF666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		// These paddings are raw pixels, not dp.
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);
		// setEmptyView only toggles visibility, so the layout must first be added to the list's
		// parent to have a place on screen. It starts GONE and ListView shows it while the adapter
		// is empty.
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.addView(emptyLayout);
		listView.setEmptyView(emptyLayout);
		// Set Click Listener
		retryText.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * Resets every part of the empty view to the loading state: loading icon, loading text,
	 * spinner shown, retry hidden.
	 */
	@Override
	public void showLoading() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the spinner with the retry text; the icon stays the loading icon.
	 */
	@Override
	public void showError() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			loadingText.setText("没有网络，请检查网络设置");
			retryText.setText(" 重新加载 ");
			retryText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		}
	}

	/**
	 * Tabs 0, 2 and 3 show the same message with no button. Tab 1 instead shows retryText with a
	 * new label, so the same RetryClickListener also serves this case.
	 */
	@Override
	public void showEmpty() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			switch (tabIndex) {
			case 0:
				retryText.setVisibility(View.GONE);
				loadingText.setText("你还没有晒单记录，快去中奖晒人品吧~");
				break;
			case 1:
				retryText.setText(" 我要中奖 ");
				retryText.setVisibility(View.VISIBLE);
				loadingText.setText("中奖后才可晒人品哦，快去试试手气吧~");
				break;
			case 2:
				retryText.setVisibility(View.GONE);
				loadingText.setText("你还没有晒单记录，快去中奖晒人品吧~");
				break;
			case 3:
				retryText.setVisibility(View.GONE);
				loadingText.setText("你还没有晒单记录，快去中奖晒人品吧~");
				break;
			}

			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_empty);
		}
	}
}
