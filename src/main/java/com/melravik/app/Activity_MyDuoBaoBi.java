/*
 * Shows the user's account detail entries for one of two filters in a pull-to-refresh list,
 * requesting pages of 30 from the member account endpoint. onCreate adds a non-selectable footer,
 * wires the adapter and the refresh and scroll listeners, builds the empty-list status panel, and
 * loads type 1. The two buttons switch between type 1 and type -1 through setType. onResume
 * reloads page 1 of the current type whenever no request is in flight, and the recharge link
 * forwards the user from the intent to the recharge screen.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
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

import com.melravik.app.adapter.MyDuoBaoBiAdapter;
import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的夺宝币
 */
public class Activity_MyDuoBaoBi extends CommonActivity implements
		View.OnClickListener {
	PullToRefreshListView refreshList;// 下拉列表刷新控件
	private ListView listView;// 展示ListView
	MyDuoBaoBiAdapter adapter;
	List<VOAccountDetail> details = new ArrayList<VOAccountDetail>();

	/**
	 * 1-based page number sent as currentPage.
	 */
	int page = 1;
	/**
	 * 0 means the page count is unknown, which lets loadDetails mode 1 keep advancing.
	 */
	int maxPage = 0;
	boolean loading = false;
	/**
	 * 1 while consumeButton is selected and -1 for earnButton; showEmpty also picks its text from
	 * this.
	 */
	int type = 1;// 类型
	private int filterIndex = 0;
	Handler handler = new MyDuoBaoBiHandler(this);
	private Button consumeButton;
	private Button earnButton;
	private VOUser user;
	private TextView rechargeText;
	private View footerView;
	TextView noDataText;
	TextView haveDataText;
	TextView balanceText;

	@Override
	public void onResume() {
		// If loading is still set by the request that onCreate started, no second request is sent;
		// once it is cleared, every resume reloads page 1 of the current type.
		if (!loading) {
			loadDetails(0, type);
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_duo_bao_bi);
		setupToolbar("我的夺宝币");
		// Null when the extra is absent; the user is only passed on to the recharge screen.
		user = (VOUser) getIntent().getSerializableExtra(
				VOUser.class.getName());
		balanceText = (TextView) findViewById(R.id.rest_duobaobi);
		rechargeText = (TextView) findViewById(R.id.recharge);
		rechargeText.setOnClickListener(this);
		consumeButton = (Button) findViewById(R.id.button_xiaofei);
		consumeButton.setOnClickListener(this);
		earnButton = (Button) findViewById(R.id.button_huode);
		earnButton.setOnClickListener(this);

		// 下拉控件
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = refreshList.getRefreshableView();// 下拉刷新控件
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.tab1_footview, null);
		noDataText = (TextView) footerView.findViewById(R.id.noData);
		haveDataText = (TextView) footerView.findViewById(R.id.haveData);
		// The footer is added before setAdapter, which older Android versions require, and is
		// excluded from item selection.
		listView.addFooterView(footerView, null, false);
		DuoBaoBiLoadMoreListener listener = new DuoBaoBiLoadMoreListener(
				this);
		adapter = new MyDuoBaoBiAdapter(this, listView, details,
				listener);

		// Must run after listView is obtained and before any show method is called, since those
		// read the panel fields it creates.
		initLoadingViews();
		refreshList.setOnRefreshListener(new DuoBaoBiRefreshListener(
				this));
		listView.setOnScrollListener(new DuoBaoBiScrollListener(this));
		listView.setAdapter(adapter);
		// Loads the default type 1, starting from page 1.
		setType(type);// 加载详细

	}

	/**
	 * Resets paging to page 1 with an unknown page count, stores the type, and sends a mode 0
	 * request.
	 */
	void setType(int type) {
		this.page = 1;
		this.maxPage = 0;
		this.type = type;
		loadDetails(0, type);
	}

	/**
	 * mode 0 restarts at page 1, mode 1 moves one page forward, and mode 2 or any other value
	 * resends the current page. Example: maxPage 0 with page 4 still advances to page 5, while
	 * maxPage 5 with page 5 clears loading and sends nothing.
	 */
	void loadDetails(int mode, int type) {
		loading = true;
		switch (mode) {
		case 0:// 初始加载
			this.page = 1;
			break;
		case 1:// 下一页//
			if (maxPage == 0 || page < maxPage) {
				page++;
			} else {
				loading = false;
				return;
			}
			break;
		case 2:// 上一页
			break;
		}

		// The timestamp is both sent and signed into the token, so both must share this value.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String request = ViewUtils.buildJson(
				Pair.create("maxShowPage", "" + 30),
				Pair.create("currentPage", "" + page),
				Pair.create("type", "" + type),
				Pair.create("pay", "账户"),
				Pair.create("platform", "android"),
				Pair.create("version",
						VersionInfo.getVersionName(this)),
				Pair.create("token",
						ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key",
						PrefsUtil.getPrefString(this,
								"user.auth_key")),
				Pair.create(
						"uid",
						PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(this),
								"user.uid", "")));
		try {

			// The handler is given the mode of this request; loading stays set when the send
			// succeeds.
			ApiClient.getInstance(
					BaseApplication.getInstance()
							.getApplicationContext()).sendRequest(
					HttpRequest.GET_MEMBER_ACCOUNT, request,
					new DuoBaoBiResponseHandler(this, mode));
		} catch (UnsupportedEncodingException e) {
			// No request goes out when encoding fails, so loading is reset and any dialog is
			// closed.
			e.printStackTrace();
			loading = false;
			// 提示关闭加载
			dismissLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_xiaofei:
			// Each filter button clears the list, refreshes the status panel, reloads page 1 of
			// its type, and swaps the left and right backgrounds.
			adapter.clear();
			showLoading();
			setType(1);
			consumeButton
					.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			earnButton
					.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);

			break;
		case R.id.button_huode:
			adapter.clear();
			showLoading();
			setType(-1);
			consumeButton
					.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			earnButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);

			break;
		case R.id.recharge:
			// 充值
			Intent i2 = new Intent(this, Activity_Recharge.class);
			// The user is stored under VOUser's class name, the same key that onCreate reads it
			// from.
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable(VOUser.class.getName(), this.user);
			i2.putExtras(bundle2);
			startActivity(i2);
			break;
		}
	}

	/**
	 * Status panel views, built in code by initLoadingViews and updated in place by the show
	 * methods.
	 */
	private LinearLayout loadingLayout4;
	private LinearLayout loadingRow;
	private ImageView loadingIcon;
	private TextView loadingText;
	private View progressBar;
	TextView retryText;

	/**
	 * 初始化数据加载提示视图
	 */
	private void initLoadingViews() {
		// Builds a vertical stack: an icon, then a spinner beside a message, then a retry button
		// that starts hidden.
		loadingText = new TextView(this);
		loadingIcon = new ImageView(this);
		retryText = new TextView(this);
		// 加载失败提示文字
		retryText.setTextColor(getResources().getColor(R.color.button_text));
		retryText.setGravity(Gravity.CENTER);
		retryText.setText("重新加载");
		retryText
				.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		retryText.setTextSize(14f);
		// 无网络，失败图标
		loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		loadingText.setText("正在加载...");
		loadingLayout4 = new LinearLayout(this);
		loadingRow = new LinearLayout(this);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		int progressSize = getResources().getDimensionPixelSize(
				R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize, progressSize));
		loadingRow.addView(progressBar);
		loadingRow.addView(loadingText);
		retryText.setVisibility(View.GONE);
		loadingLayout4.setOrientation(LinearLayout.VERTICAL);
		loadingLayout4.addView(loadingIcon);
		loadingLayout4.addView(loadingRow);
		loadingLayout4.addView(retryText);
		loadingText.setTextColor(0xff666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
		// Starts GONE; as the ListView's empty view, it is shown only while the adapter is empty.
		loadingLayout4.setVisibility(View.GONE);
		loadingLayout4.setGravity(Gravity.CENTER);
		((ViewGroup) listView.getParent()).addView(loadingLayout4);
		listView.setEmptyView(loadingLayout4);
		retryText
				.setOnClickListener(new DuoBaoBiButtonListener(
						this));
	}

	@Override
	public void showLoading() {
		// Each show method changes the panel only while it is visible; with rows in the list it
		// does nothing.
		if (loadingLayout4.getVisibility() == View.VISIBLE) {
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError() {
		if (loadingLayout4.getVisibility() == View.VISIBLE) {
			loadingText.setText("没有网络，请检查网络设置");
			retryText.setText(" 重新加载 ");
			retryText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		}
	}

	@Override
	public void showEmpty() {
		if (loadingLayout4.getVisibility() == View.VISIBLE) {

			// The generic text is replaced in both branches below: type -1 gets one prompt and
			// button label, and every other type gets another.
			loadingText.setText("暂无数据！");
			retryText.setVisibility(View.VISIBLE);
			if (type == -1) {
				loadingText.setText("你还没有夺宝过哦\n  快去试试手气，收获惊喜！");
				retryText.setText(" 马上夺宝 ");
			} else {

				loadingText.setText("你还没有夺宝币哦");
				retryText.setText(" 马上充值 ");
			}
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_empty);
		}
	}

}
