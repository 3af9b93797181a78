/*
 * Shows a pull-to-refresh list of VOShaiDanRecord entries for the product or user passed in the
 * intent extras. onCreate sets up the toolbar and reads user, device, product and uid, then
 * initView wires the list, an adapter over the records list, an empty view built in code and two
 * broadcast receivers, and sends the first request. loadPage keeps the paging state in
 * currentPage, maxPage and loading, builds the JSON body and hands the reply to
 * ShaiDanPageResponseHandler along with the load mode. showError, showEmpty and showLoading
 * restyle the empty view only while it is showing.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.BaseApplication;
import com.melravik.app.CommonActivity;
import com.melravik.app.R;
import com.melravik.app.adapter.ShaiDanAdapter;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VODevice;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单列表页
 * 
 *
 */
public class Activity_ShaiDan_List extends CommonActivity implements View.OnClickListener {

	/** 上拉刷新控件 */
	PullToRefreshListView refreshLayout;
	private ListView listView;
	ShaiDanAdapter adapter;

	/**
	 * Receives the dianzan_pinglun_refresh broadcast; registered in initView and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver refreshReceiver;

	/** 记录前端切换Tab的标签 */
	BroadcastReceiver tabReceiver;

	/** 中间加载栏 */
	private TextView messageText;

	/** 中间加载栏 */
	private LinearLayout loadingLayout5;

	/** 刷新按钮 */
	private TextView retryButton;

	/** 中间加载栏 */
	private LinearLayout emptyLayout;

	/** 加载图片 */
	private ImageView iconView;

	/** 加载条 */
	private ProgressBar progressBar;

	Handler handler = new ShaiDanListHandler(this);

	/**
	 * Starts as an empty VOProduct and is replaced only when the extras carry one under the
	 * VOProduct class name.
	 */
	VOProduct product = new VOProduct();
	// 用户的UID
	String uid = "";
	// 滚动列表
	List<VOShaiDanRecord> records = new ArrayList<VOShaiDanRecord>();

	/**
	 * Static, so shared by every instance of this activity and replaced by each onCreate.
	 */
	static VOUser2 user = null;
	static VODevice device;

	/**
	 * Page index starting at 1; maxPage 0 means the page count is not known yet, so next-page
	 * loads are not capped.
	 */
	int currentPage = 1;
	int maxPage = 0;

	// 是否正在刷新, 是则为true, 否则为false
	// 用于控制前一次的页面没有加载完毕时, 禁止下一页的加载
	boolean loading = false;

	/**
	 * Non-static inner class, so each instance carries a reference to the enclosing activity; sid
	 * and other_uid default to "0".
	 */
	public class VOShanDanRequest extends VOBase {

		private static final long serialVersionUID = 1393696821465791088L;
		public String sid = "0";
		public String other_uid = "0";

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_join_list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		initToolbar(toolbar);
		getSupportActionBar().setTitle("晒单");

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 登陆返回的用户信息
		user = (VOUser2) getIntent().getExtras().getParcelable(VOUser2.class.getName());
		device = (VODevice) getIntent().getExtras().getParcelable(VODevice.class.getName());
		// 获取传递的商品的信息
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getSerializable(VOProduct.class.getName()) != null) {
				product = (VOProduct) bundle.getSerializable(VOProduct.class.getName());
			}
			// May be null when the extra is absent; loadPage treats null the same as an empty
			// string.
			uid = bundle.getString("user.uid");
		}
		// Runs last, since initView sends the first request and that request reads product and
		// uid.
		initView();
	}

	private void createEmptyView() {
		// 空记录
		messageText = new TextView(this);
		iconView = new ImageView(this);
		retryButton = new TextView(this);
		retryButton.setTextColor(getResources().getColor(R.color.button_text));
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setText("重新加载");
		retryButton.setBackgroundResource(R.drawable.common_button_yellow_selector);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
		retryButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		retryButton.setTextSize(14);

		iconView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		iconView.setBackgroundResource(R.drawable.icon_loading);
		messageText.setText("正在加载...");

		// layout
		emptyLayout = new LinearLayout(this);
		loadingLayout5 = new LinearLayout(this);
		loadingLayout5.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		int progressSize = getResources().getDimensionPixelSize(R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize, progressSize));
		loadingLayout5.addView(progressBar);
		loadingLayout5.addView(messageText);
		retryButton.setVisibility(View.GONE);

		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.addView(iconView);
		emptyLayout.addView(loadingLayout5);
		emptyLayout.addView(retryButton);

		messageText.setTextColor(0xff666666);
		loadingLayout5.setGravity(Gravity.CENTER_HORIZONTAL);
		// setPadding takes raw pixels, so these gaps look smaller on denser screens.
		loadingLayout5.setPadding(0, 15, 0, 15);
		messageText.setPadding(15, 0, 0, 15);

		// Starts hidden; once setEmptyView is applied the ListView shows or hides it by whether
		// the adapter has rows, and it must first sit in the list's parent to be drawn.
		emptyLayout.setVisibility(View.GONE);

		emptyLayout.setGravity(Gravity.CENTER);

		((ViewGroup) listView.getParent()).addView(emptyLayout);

		// 空记录
		listView.setEmptyView(emptyLayout);

		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showLoading();
				// The retry shows only while the list is empty, so it reloads the first page.
				loadPage(0);
			}
		});
	}

	@Override
	public void showError() {
		// Acts only while the empty view is visible, that is while the list has no rows, so a
		// populated list is left untouched.
		if (emptyLayout.getVisibility() == View.VISIBLE){
			messageText.setText("没有网络，请检查网络设置");
			retryButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_error);
		}
	}

	@Override
	public void showEmpty() {
		if (emptyLayout.getVisibility() == View.VISIBLE){
			messageText.setText("暂无数据！");
			retryButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_nodata);
		}
	}

	@Override
	public void showLoading() {
		if (emptyLayout.getVisibility() == View.VISIBLE){
			iconView.setBackgroundResource(R.drawable.icon_loading);
			messageText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件变量
	 */
	private void initView() {

		// listView must be set before createEmptyView, which adds the empty view to its parent.
		refreshLayout = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_grid);
		listView = refreshLayout.getRefreshableView();

		// Only the pull-down gesture is enabled on the refresh control.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

		ShaiDanLoadMoreListener handler = new ShaiDanLoadMoreListener(this);

		createEmptyView();

		adapter = new ShaiDanAdapter(this, listView, records, handler);

		// 注册 下拉刷新 监听器
		refreshLayout.setOnRefreshListener(new ShaiDanPullToRefreshListener(this));

		// 注册 listview点击事件
		listView.setOnItemClickListener(new ShaiDanItemClickListener(this));

		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText("空");
		listView.setAdapter(adapter);
		// Resets to page 1 and sends the first request.
		loadPage(0);

		tabReceiver = new ShaiDanTabReceiver(this);
		registerReceiver(tabReceiver, new IntentFilter("com.melravik.broadcast.select_tab"));

		refreshReceiver = new ShaiDanRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.melravik.broadcast.dianzan_pinglun_refresh"));
	}

	@Override
	protected void onDestroy() {
		// Both receivers are always registered in initView during onCreate, so they are
		// unregistered without null checks.
		unregisterReceiver(tabReceiver);
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	public void onDataLoaded() {

	}

	/**
	 * 加载数据: 0为重新加载第一页、1为加载下一页
	 * 
	 * @param i
	 *            加载方式
	 */
	void loadPage(final int i) {

		// Set before the checks: mode 1 at the last known page clears it and returns without a
		// request, mode 0 resets to page 1, any other mode keeps currentPage. E.g. maxPage 3 and
		// currentPage 3 with mode 1 returns at once, while currentPage 2 becomes 3 and is
		// requested. When a request is sent the flag stays true here.
		loading = true;
		if (i == 1) {
			// 控制最大页数
			if (maxPage != 0 && currentPage >= maxPage) {
				loading = false;
				return;
			}
			currentPage++;
		} else if (i == 0) {
			currentPage = 1;
		}

		// 产生要发送的JSon数据
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Asks for 20 rows per page, with a token signed over the same timestamp. With the passed
		// uid non-empty, sid is "0" and uid is that uid. Without one, sid comes from the passed
		// product and uid is "0".
		String json = ViewUtils.buildJson(new Pair<String, String>("currentPage", "" + currentPage), new Pair<String, String>("maxShowPage", "20"),
				new Pair<String, String>("sid", uid != null && !uid.equals("") ? "0" : product.sid), new Pair<String, String>(
						"other_uid", "0"), new Pair<String, String>("timestamp", timestamp), new Pair<String, String>("token", ViewUtils
						.getAuthSign(timestamp)), new Pair<String, String>("uid", uid != null && !uid.equals("") ? uid : "0"));
		try {
			// 将数据传送到服务器端
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_SHAIDAN_LIST, json, new ShaiDanPageResponseHandler(this, i));
		} catch (UnsupportedEncodingException e) {
			// Cleared so the flag does not stay set for a request that never went out.
			loading = false;
			e.printStackTrace();
		}

	}

}
