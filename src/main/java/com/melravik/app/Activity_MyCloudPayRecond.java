/*
 * Shows the user's records in a pull-to-refresh list with three filter tabs (0, 1 and 2),
 * requesting pages of 20 from the member record endpoint. onCreate picks the starting tab from the
 * "index" intent extra, wires the adapter and listeners, and builds a status panel that the
 * ListView shows whenever the list is empty. Each tab click clears the adapter and calls
 * setRecordType, which resets paging and asks loadRecords for page 1; later pages come through
 * loadRecords mode 1. Paging state lives in package-visible fields, and the listener, handler and
 * receiver objects created here are each given this activity.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.adapter.ProductListAdapter3;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.session.AppSession;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_MyCloudPayRecond extends CommonActivity implements
		View.OnClickListener {
	PullToRefreshListView refreshList;
	private ListView listView;
	private Button buttonAll;
	private Button buttonInProgress;
	private Button buttonOver;
	ProductListAdapter3 adapter;
	/**
	 * Backing list for the adapter, which is constructed over this same list object.
	 */
	List<VOProduct> records = new ArrayList<VOProduct>();
	protected final String tag = Activity_MyCloudPayRecond.class.getSimpleName();

	/**
	 * 1-based page number sent as currentPage; setRecordType and loadRecords mode 0 both reset it
	 * to 1.
	 */
	int currentPage = 1;
	/**
	 * 0 means the page count is unknown, and in that state loadRecords mode 1 still advances a
	 * page; nothing in this class sets it above 0.
	 */
	int totalPages = 0;
	/**
	 * Active filter, 0, 1 or 2, sent as the request type and matching the three buttons.
	 */
	int recordType = 0;
	/**
	 * Set by loadRecords on every call; that method clears it itself only when it skips the
	 * request or fails to encode it.
	 */
	boolean loading = false;
	int initialTab = 0;

	VOProduct product = new VOProduct();
	private String uid = "";

	Handler handler = new PayRecordHandler(this);

	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my_cloud_pay_recond);
		setupToolbar("夺宝记录");
		if (getIntent() != null) {
			// Without an "index" extra the first tab (0) is used.
			initialTab = getIntent().getIntExtra("index", 0);
		}
		AppSession.getInstance().registerListener(new PayRecordRefreshListener(this));
		// Read once here and passed to the adapter twice; loadRecords reads the uid again from the
		// default preferences on every request.
		uid = PrefsUtil.getPrefString(this, "user.uid");
		buttonAll = (Button) findViewById(R.id.button_all);
		buttonAll.setVisibility(View.VISIBLE);
		buttonAll.setOnClickListener(this);
		buttonInProgress = (Button) findViewById(R.id.button_inprogress);
		buttonInProgress.setOnClickListener(this);
		buttonInProgress.setText("进行中");
		buttonOver = (Button) findViewById(R.id.button_over);
		buttonOver.setOnClickListener(this);
		buttonOver.setText("已揭晓");
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = refreshList.getRefreshableView();// 下拉刷新控件
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PayRecordLoadMoreListener listener = new PayRecordLoadMoreListener(
				this);
		adapter = new ProductListAdapter3(this, listView, records, listener,
				uid, uid);
		// Must run after listView is obtained, because it attaches the status panel to the list's
		// parent and registers it as the empty view.
		initLoadingViews();
		refreshList.setOnRefreshListener(new PayRecordPullListener(this));
		
		listView.setOnItemClickListener(new CloudPayRecordItemClickListener(
				this));
		
		listView.setAdapter(adapter);
		
		this.recordType = initialTab;
		// Highlight the starting tab; an index outside 0 to 2 keeps the layout's default
		// backgrounds but is still passed to setRecordType as the request type.
		if (initialTab == 0) {
			buttonAll.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			buttonInProgress
					.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			buttonOver
					.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
		} else if (initialTab == 1) {
			buttonAll
					.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			buttonInProgress
					.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			buttonOver
					.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
		} else if (initialTab == 2) {
			buttonAll
					.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			buttonInProgress
					.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			buttonOver.setBackgroundResource(R.drawable.duobaorecord_btn_right);
		}
		setRecordType(initialTab);
		receiver = new CloudPayRecordReceiver(
				this);
		// Unregistered in onDestroy, so the receiver stays active for the whole activity lifetime,
		// not only while it is in the foreground.
		registerReceiver(receiver, new IntentFilter(
				"com.melravik.broadcast.prodcut_payOk"));
	}

	/**
	 * Switches filter: resets paging to page 1 with an unknown page count, stores the type, then
	 * sends a mode 0 request for it.
	 */
	void setRecordType(int type) {
		currentPage = 1;
		totalPages = 0;
		this.recordType = type;

		loadRecords(0, type);
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.button_all:
			// Each tab clears the adapter, refreshes the status panel, reloads page 1 of its type,
			// then marks itself selected and the other two unselected.
			adapter.clear();
			showLoading();
			setRecordType(0);
			buttonAll.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			buttonInProgress
					.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			buttonOver
					.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			break;
		case R.id.button_inprogress:
			adapter.clear();
			setRecordType(1);
			// 显示加载框
			showLoading();
			buttonAll
					.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			buttonInProgress
					.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			buttonOver
					.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			break;
		case R.id.button_over:
			adapter.clear();
			// 显示加载框
			showLoading();
			setRecordType(2);

			buttonAll
					.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			buttonInProgress
					.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			buttonOver.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			break;
		}
	}

	/**
	 * mode 0 reloads page 1, mode 1 advances one page, and mode 2 or any other value resends the
	 * current page unchanged. Example: with totalPages 3 and currentPage 2, mode 1 requests page
	 * 3; with currentPage 3 it clears loading and returns without a request.
	 */
	void loadRecords(int mode, int type) {
		loading = true;
		switch (mode) {
		case 0:// 初始加载
			currentPage = 1;
			break;
		case 1:// 下一页
			if (totalPages == 0 || currentPage < totalPages) {
				currentPage++;
			} else {
				loading = false;
				return;
			}
			break;
		case 2:// 上一页
			break;
		}

		// The same timestamp string is sent as a field and signed into the token, so both must
		// come from this one value.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String request = ViewUtils.buildJson(
				Pair.create("auth_key", PrefsUtil
						.getPrefString(BaseApplication.getInstance()
								.getApplicationContext(), "user.auth_key")),
				Pair.create("currentPage", "" + currentPage),
				Pair.create("maxShowPage", "" + 20),
				Pair.create("other_uid", "0"),
				Pair.create("type", "" + type),
				Pair.create("timestamp", timestamp),
				Pair.create("token",
						ViewUtils.getAuthSign(timestamp)), Pair.create(
						"uid",
						PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(this),
								"user.uid", "")));
		try {
			// The response handler is given the mode of this request; when sending succeeds,
			// loading stays set after this method returns.
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_MEMBER_GORECORD, request,
							new CloudPayRecordResponseHandler(this, mode));
		} catch (UnsupportedEncodingException e) {
			// No request goes out when the body cannot be encoded, so loading is cleared and any
			// loading dialog is dismissed.
			e.printStackTrace();
			loading = false;
			// 提示关闭加载
			dismissLoadingDialog();
		}
	}

	/**
	 * Status panel views, built in code by initLoadingViews and changed in place by showLoading,
	 * showError and showEmpty.
	 */
	private LinearLayout loadingLayout3;
	private LinearLayout loadingRow;
	private ImageView loadingIcon;
	private TextView loadingText;
	private View progressBar;
	TextView retryText;

	/**
	 * 初始化数据加载提示视图
	 */
	private void initLoadingViews() {
		// The panel is a vertical stack: an icon, then a row holding a spinner and a message, then
		// a retry button that starts hidden.
		loadingText = new TextView(this);
		loadingIcon = new ImageView(this);
		retryText = new TextView(this);
		// 加载失败提示文字
		retryText.setTextColor(getResources().getColor(R.color.button_text));
		retryText.setGravity(Gravity.CENTER);
		retryText.setText("重新加载");
		retryText.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryText.setTextSize(14f);
		// 无网络，失败图标
		loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		loadingText.setText("正在加载...");
		loadingLayout3 = new LinearLayout(this);
		loadingRow = new LinearLayout(this);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		// The spinner is square, sized from the progress_size dimension.
		int progressSize = getResources().getDimensionPixelSize(
				R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize,
				progressSize));
		loadingRow.addView(progressBar);
		loadingRow.addView(loadingText);
		retryText.setVisibility(View.GONE);
		loadingLayout3.setOrientation(LinearLayout.VERTICAL);
		loadingLayout3.addView(loadingIcon);
		loadingLayout3.addView(loadingRow);
		loadingLayout3.addView(retryText);
		loadingText.setTextColor(0xff666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		// These paddings are raw pixel values and are not scaled by screen density.
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
		// Starts GONE; once it is the empty view, the ListView itself shows or hides it as the
		// adapter becomes empty or not.
		loadingLayout3.setVisibility(View.GONE);
		loadingLayout3.setGravity(Gravity.CENTER);
		((ViewGroup) listView.getParent()).addView(loadingLayout3);
		// The panel was added to the list's parent on the line above because setEmptyView only
		// controls visibility and does not place the view in the layout.
		listView.setEmptyView(loadingLayout3);
		// The retry button keeps this one listener for both the error and the empty states; only
		// its label changes.
		retryText.setOnClickListener(new CloudPayRecordButtonListener(
				this));
	}

	@Override
	public void showLoading() {
		// Changes the panel only while it is visible, which the ListView allows only when the
		// adapter is empty; with rows present the call does nothing.
		if (loadingLayout3.getVisibility() == View.VISIBLE) {
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError() {
		if (loadingLayout3.getVisibility() == View.VISIBLE) {
			// Error state: hides the spinner, shows the retry button and keeps the loading icon.
			loadingText.setText("没有网络，请检查网络设置");
			retryText.setText(" 重新加载 ");
			retryText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		}
	}

	@Override
	public void showEmpty() {
		if (loadingLayout3.getVisibility() == View.VISIBLE) {

			// Empty state: the same layout as the error state, but with the empty icon and a
			// different label on the button.
			loadingText.setText("你还没有记录哦\n  快去夺宝收获惊喜吧！");
			retryText.setText(" 马上夺宝 ");
			retryText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_empty);
		}
	}
}
