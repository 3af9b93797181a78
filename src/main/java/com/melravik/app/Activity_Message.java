/*
 * Shows the user's messages in a pull-to-refresh list, filtered by a category code stored in
 * preferences. A popup opened from the title picks the category; the choice is saved, and
 * switchListType resets paging and puts the list into the refreshing state. loadMessages sends one
 * signed page request per call: a full reload for index 0, or the next page for index 1. The
 * result is handed to MessageListResponseHandler with that index. An empty view built in code sits
 * under the list and switches between loading, error and empty states.
 */
package com.melravik.app;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.adapter.MessageAdapter;
import com.melravik.app.model.VOMessage;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.BasePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class Activity_Message extends CommonActivity{

	PullToRefreshListView refreshList;

	private ListView listView;

	private TextView titleText;

	private View popupView;

	private LinearLayout allCategory;

	private LinearLayout hongbaoCategory;

	private LinearLayout kaijiangCategory;
	
	TextView noDataText;
	TextView haveDataText;
	
	private View footView;
	RelativeLayout loadingFoot;//加载更多视图

	MessageAdapter adapter;
	private TextView emptyText2;
	private ImageView emptyIcon2;
	private TextView retryButton;
	private LinearLayout emptyLayout;
	private LinearLayout loadingLayout2;
	private View loadingProgress;

	/**
	 * Paging state. currentPage is the last page requested. pageCount of 0 means the total is
	 * unknown, and it never blocks loading more. loading stays true from a request until its page is applied.
	 */
	String listType = null;
	int pageCount = 1;
	int currentPage = 0;
	/**
	 * Sent as maxShowPage, so each page request asks for up to 10 messages.
	 */
	private final int pageSize=10;
	boolean loading = false;

	Toolbar toolbar;

	BasePopupWindow categoryPopup;
	List<VOMessage> messages = new ArrayList<VOMessage>();

	Handler handler = new MessageListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleText = (TextView) findViewById(R.id.message_title);
		setSupportActionBar(toolbar);
		initToolbar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// An absent or empty preference falls back to "0". A value other than "0", "1" or "2"
		// leaves the title text as the layout set it.
		listType = PrefsUtil.getPrefString(context, "message.list_type");
		if (TextUtils.isEmpty(listType)) {
			listType = "0";
		}
		if (listType.equals("0")) {
			titleText.setText("全部消息");
		} else if (listType.equals("1")){
			titleText.setText("中奖消息");
		} else if (listType.equals("2")){
			titleText.setText("红包消息");
		}

		Drawable nav_up = getResources().getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
		// arrow draws with zero size.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, nav_up, null);
		titleText.setCompoundDrawablePadding(12);

        initPopup();

		refreshList = (PullToRefreshListView)findViewById(R.id.pull_refresh_messagelist);
		listView = refreshList.getRefreshableView();
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		footView = LayoutInflater.from(this).inflate(R.layout.tab1_footview, null);
		loadingFoot = (RelativeLayout) footView.findViewById(R.id.jiazai_foot);
		noDataText = (TextView) footView.findViewById(R.id.noData);
		haveDataText = (TextView) footView.findViewById(R.id.haveData);

        // The footer is added before setAdapter and is not selectable. On older Android versions,
        // addFooterView must come before setAdapter.
        listView.addFooterView(footView, null, false);

		refreshList.setOnRefreshListener(new MessageRefreshListener(this));

		MessageLoadMoreListener loadMoreListener = new MessageLoadMoreListener(this);

		listView.setOnScrollListener(new MessageScrollListener(this));

		adapter = new MessageAdapter(context,listView,messages,loadMoreListener);

		// initEmptyView needs listView's parent and creates emptyLayout, which showLoading reads,
		// so it must run after listView is obtained and before showLoading.
		initEmptyView();
        listView.setAdapter(adapter);

		showLoading();
		// Index 0 means a fresh load starting at page 1 for the stored category.
		loadMessages(0,listType);
	}

	// 初始化浮框
	private void initPopup() {
		categoryPopup = new BasePopupWindow();
		popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_message, null);
		categoryPopup.setAnimationStyle(R.style.popwin__style);

		popupView.setOnKeyListener(new MessagePopupKeyListener(this));

		allCategory = (LinearLayout) popupView.findViewById(R.id.category_all);
		hongbaoCategory = (LinearLayout) popupView.findViewById(R.id.category_hongbao);
		kaijiangCategory = (LinearLayout) popupView.findViewById(R.id.category_kaijiang);

		allCategory.setOnClickListener(this);
		hongbaoCategory.setOnClickListener(this);
		kaijiangCategory.setOnClickListener(this);

		categoryPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		categoryPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		// The popup is not focusable; its key listener is set on popupView instead.
		categoryPopup.setFocusable(false);
		categoryPopup.setContentView(popupView);
		categoryPopup.update();

		titleText.setOnClickListener(new MessagePopupToggleListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each popup entry passes the same code to selectCategory and to the preference. Red
			// packets are "2" and winning messages are "1", which matches the titles restored in
			// onCreate on the next launch.
			case R.id.category_all:
				selectCategory(0);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "message.list_type", "0");
				break;
			case R.id.category_hongbao:
				selectCategory(2);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "message.list_type", "2");
				break;
			case R.id.category_kaijiang:
				selectCategory(1);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "message.list_type", "1");
				break;
		}
		super.onClick(v);
	}

	private void selectCategory(int index) {
		switch (index) {
			case 0:
				titleText.setText("全部消息");
				break;
			case 1:
				titleText.setText("中奖消息");
				break;
			case 2:
				titleText.setText("红包消息");
				break;
		}
		getSupportActionBar().setTitle("");
		categoryPopup.dismiss();

		showLoading();

		// The int index becomes the string code that later goes out as type.
		switchListType(index + "");
	}

	// 切换消息类型并触发下拉刷新
	private void switchListType(String type) {
		// currentPage 1 and pageCount 0 return paging to an unknown total, so no next-page request
		// is blocked. This method only sets the refreshing state and does not send a request
		// itself.
		currentPage = 1;
		pageCount = 0;
		listType = type;
		refreshList.setRefreshing(true);

	}
	
	/**
	 * With index 1 the method stops early and clears loading once a known pageCount has been
	 * reached; for example, currentPage 3 with pageCount 3 returns without a request. With
	 * pageCount 0 it always asks for currentPage+1. Index 0 restarts at page 1, and any other
	 * index keeps currentPage.
	 */
	void loadMessages(final int index,String listType){
		loading = true;
		if (index == 1) {
			if (pageCount != 0 && currentPage >= pageCount) {
				loading = false;
				return;
			}
			currentPage += 1;
		} else if (index == 0) {
			currentPage = 1;
		}
		
		String timestamp = String.valueOf(System.currentTimeMillis());
		// The listType parameter, not the field, is sent as type, so each caller chooses the
		// category for that request.
		String jsonData = ViewUtils.buildJson(Pair.create("type", listType),
				Pair.create("maxShowPage", pageSize+""),
				Pair.create("currentPage", "" + currentPage),
				Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));

		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.MESSAGE_LIST, jsonData,
					new MessageListResponseHandler(this,index));
		} catch (UnsupportedEncodingException e) {
			// No request was sent, so loading is cleared here; otherwise later page loads would
			// keep seeing a request in flight.
			e.printStackTrace();
			loading = false;
			dismissLoadingDialog();
		}
	}

	/**
	 * The empty view stacks an icon, a row with a spinner and a text, and a hidden retry button.
	 * It is added to the list's parent and registered with setEmptyView, so ListView shows it only
	 * while the adapter has no items.
	 */
	private void initEmptyView() {
		emptyText2 = new TextView(this);
		emptyIcon2 = new ImageView(this);
		retryButton = new TextView(this);
		retryButton.setTextColor(getResources().getColor(R.color.button_text));
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setText("重新加载");
		retryButton.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryButton.setTextSize(14);
		emptyIcon2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		emptyIcon2.setBackgroundResource(R.drawable.icon_loading);
		emptyText2.setText("正在加载...");
		emptyLayout = new LinearLayout(this);
		loadingLayout2 = new LinearLayout(this);
		loadingLayout2.setOrientation(LinearLayout.HORIZONTAL);
		loadingProgress = new ProgressBar(this);
		int loadingSize = getResources().getDimensionPixelSize(R.dimen.progress_size);
		loadingProgress.setLayoutParams(new ViewGroup.LayoutParams(loadingSize, loadingSize));
		loadingLayout2.addView(loadingProgress);
		loadingLayout2.addView(emptyText2);
		retryButton.setVisibility(View.GONE);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.addView(emptyIcon2);
		emptyLayout.addView(loadingLayout2);
		emptyLayout.addView(retryButton);
		emptyText2.setTextColor(0xff666666);
		loadingLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingLayout2.setPadding(0, 15, 0, 15);
		emptyText2.setPadding(15, 0, 0, 15);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);
		((ViewGroup) listView.getParent()).addView(emptyLayout);
		listView.setEmptyView(emptyLayout);

		retryButton.setOnClickListener(new MessageRefreshClickListener(this));
	}

	@Override
	public void showLoading() {
		// Each state method changes the empty view only while it is visible, so these calls do
		// nothing once messages are shown.
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			emptyIcon2.setBackgroundResource(R.drawable.icon_loading);
			emptyText2.setText("正在加载...");
			loadingProgress.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			// Only the error state shows the retry button; the loading and empty states hide it
			// again.
			emptyText2.setText("没有网络，请检查网络设置");
			retryButton.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			emptyIcon2.setBackgroundResource(R.drawable.icon_loading);
		}
	}

    @Override
    public void showEmpty(){
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyText2.setText("你暂时还没有消息哦");
            retryButton.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            emptyIcon2.setBackgroundResource(R.drawable.icon_empty);
        }
    }
}
