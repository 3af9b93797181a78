/*
 * Shows the user's won items filtered by a record type tab (0 all, 2 unshipped, 3 shipped, 4
 * completed, per the tab comments), with pull-to-refresh, a footer and an empty-state panel built
 * in code. The starting tab comes from the "index" intent extra: onCreate highlights its button,
 * builds the list, footer and empty panel, then loads page 1 of that type. A tab click clears the
 * adapter, refreshes the empty panel and calls switchTab, which resets paging and reloads.
 * loadPage and confirmReceipt each build a JSON body with auth_key, uid, a timestamp and a token
 * derived from that timestamp, then send it through ApiClient to a handler given this activity.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.adapter.ProductListAdapter;
import com.melravik.app.model.VOProduct;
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

/**
 * 中奖记录
 */
public class Activity_ObtainCommodity_new extends CommonActivity implements android.view.View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		// Each tab case empties the adapter before reloading so rows of the previous type are not
		// shown while the new type loads.
		switch (v.getId())
		{
		case R.id.zhongjiang_daifahuo:
			// 未发货
			adapter.clearProducts();
			showLoading();
			switchTab(2);
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			shippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			break;
		case R.id.zhongjiang_all:
			// 全部
			adapter.clearProducts();
			showLoading();
			switchTab(0);
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			unshippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			shippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			break;
		
		case R.id.zhongjiang_yifahuo:
			// 已发货
			adapter.clearProducts();
			showLoading();
			switchTab(3);
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			shippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			break;
			
		case R.id.zhongjiang_ok:
			// 完成
			adapter.clearProducts();
			showLoading();
			switchTab(4);
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			shippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
			break;

		default:
			break;
		}
	}
	
	private Button allButton;
	private Button unshippedButton;
	private Button shippedButton;
	private Button completedButton;	
	
	private ListView listView;
	private View footView;
	private TextView titleView;
	PullToRefreshListView pullRefreshListView;

	ProductListAdapter adapter;
	/**
	 * Created when the instance is constructed, before onCreate, and bound to this instance.
	 */
	Handler handler = new NewCommodityListHandler(this);
	List<VOProduct> products = new ArrayList<VOProduct>();
	int page = 1;
	int maxPage = 0;
	/**
	 * Current record type, sent as the "type" field; the tabs use 0, 2, 3 and 4.
	 */
	int tabIndex;
	/**
	 * True while a page request is in flight; loadPage sets it and clears it only on the
	 * page-limit exit or an encoding failure.
	 */
	boolean loading = false; // 正在取数据

	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_new);
		registerReloadReceiver();
		
		setupToolbar("中奖记录");
	
		// Falls back to 0, the all tab, when the extra is absent.
		tabIndex = getIntent().getIntExtra("index", 0);
		LogUtil.error("Activity_MyShowBill_new", "index="+tabIndex);
		
		allButton = (Button) findViewById(R.id.zhongjiang_all);
		allButton.setOnClickListener(this);
		
		unshippedButton = (Button) findViewById(R.id.zhongjiang_daifahuo);
		unshippedButton.setOnClickListener(this);
		
		shippedButton = (Button) findViewById(R.id.zhongjiang_yifahuo);
		shippedButton.setOnClickListener(this);
		
		completedButton = (Button) findViewById(R.id.zhongjiang_ok);
		completedButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.aaa);
		titleView.setOnClickListener(new OpenCommodityClickListener(this));
		
		// Only 0, 2, 3 and 4 change button backgrounds; any other index keeps the layout's
		// defaults.
		if (tabIndex == 0)
		{
			//全部
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			shippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
		}
		else if(tabIndex == 2)
		{
			//未发货
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			shippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
		}
		else if(tabIndex == 3)
		{
			//已发货
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			shippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
		}
		else if (tabIndex == 4)
		{
			//完成
			unshippedButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			completedButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			shippedButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
		}
		
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = pullRefreshListView.getRefreshableView();
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		
		// The footer holds a loading row plus no-data and has-data text views, and it is added as
		// non-selectable so item clicks skip it.
		footView = LayoutInflater.from(this).inflate(R.layout.tab1_footview,null);
		loadingFooter = (RelativeLayout) footView.findViewById(R.id.jiazai_foot);
		noDataView = (TextView) footView.findViewById(R.id.noData);
		haveDataView = (TextView) footView.findViewById(R.id.haveData);

		// 先在listview中添加footView，再添加listview的adapter
		listView.addFooterView(footView, null, false);
		NewCommodityLoadMoreListener moreListener = new NewCommodityLoadMoreListener(this);
		listView.setOnItemClickListener(new NewCommodityItemClickListener(this));

		adapter = new ProductListAdapter(this, listView, products,moreListener);
		// Must run after listView is obtained, since the panel is added to the list's parent and
		// set as its empty view.
		setupEmptyView();
		pullRefreshListView.setOnRefreshListener(new NewCommodityRefreshListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));

		listView.setAdapter(adapter);
		// The first load is started directly with operate 0, not through the pull-to-refresh
		// listener.
		loadPage(0, tabIndex);
	}
	

	@Override
	protected void onDestroy()
	{
		releaseReceiver();
		super.onDestroy();
	}

	private void releaseReceiver()
	{
		if (receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}

	private void registerReloadReceiver()
	{
		receiver = new NewRefreshBroadcastReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				"com.melravik.broadcast.zhongjiang_record.reload"));
	}

	/**
	 * 调用接口获取中奖商品数据
	 * 
	 * @param operate
	 *            0：加载第一页， 1：加载下一页。
	 * @param type
	 *            记录类型
	 */
	void loadPage(int operate,int type)
	{
		loading = true;
		if (operate == 1)
		{
			// Same limit rule: maxPage 0 never blocks, so after switchTab the first next-page
			// request is allowed until a response sets maxPage.
			if (maxPage != 0 && page >= maxPage)
			{
				loading = false;
				return;
			}
			page++;
		}
		else if (operate == 0)
		{
			page = 1;
		}

		// One timestamp feeds both the timestamp field and the token, so the two always match in a
		// request.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String json = ViewUtils.buildJson(
				Pair.create("auth_key", PrefsUtil.getPrefString(
						BaseApplication.getInstance().getApplicationContext(),
						"user.auth_key")),
						 Pair.create("currentPage", page+""), 
						 Pair.create("maxShowPage", "20"),
						 Pair.create("other_uid", "0"),
						 Pair.create("type", type+""),
						 Pair.create("timestamp", timestamp),
						 Pair.create("token",ViewUtils.getAuthSign(timestamp)),
						 Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		
		try
		{
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext())
					.sendRequest(HttpRequest.GET_MEMBER_SHOPINFO, json,
							new BillListResponseHandler(this, operate));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			loading = false;
			// On an encoding failure no request is sent, so the flag and any loading dialog are
			// cleared here.
			this.dismissLoadingDialog();
		}
	}
	
	/**
	 * 确认收货
	 * @param pid
	 */
	public void confirmReceipt(String pid)
	{
		// The request carries only pid plus the auth fields, with the timestamp taken once for
		// both timestamp and token.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String json = ViewUtils.buildJson(
				Pair.create("auth_key", PrefsUtil.getPrefString(
						BaseApplication.getInstance().getApplicationContext(),
						"user.auth_key")),
						 Pair.create("pid", pid), 
						 Pair.create("token",ViewUtils.getAuthSign(timestamp)),
						 Pair.create("timestamp", timestamp),
						 Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		
		// The dialog is shown before sending; this method dismisses it only on an encoding failure
		// and leaves it up once a request is sent.
		this.showLoadingDialogWithMessage("正在确认收货中...");
		try {
			
			ApiClient
			.getInstance(
					BaseApplication.getInstance()
							.getApplicationContext())
			.sendRequest(HttpRequest.QUERENS_HOUHUO,json ,
					new ConfirmReceiptResponseHandler(this));
		} catch (UnsupportedEncodingException e1) {
			this.dismissLoadingDialog();
			e1.printStackTrace();
		} 
	}
	
	/**
	 * 切换Tab
	 * @param index
	 */
	private void switchTab(int index)
	{
		// maxPage goes back to 0 so the previous type's page limit cannot block paging in the new
		// type; page is also reset inside loadPage(0).
		page = 1;
		maxPage = 0;
		this.tabIndex = index;		
		loadPage(0,index);
	}
	
	RelativeLayout loadingFooter;
	TextView noDataView,haveDataView;
	private TextView emptyText4;
	private ImageView emptyIcon3;
	TextView retryButton;
	private LinearLayout loadingRow;
	private LinearLayout emptyLayout;
	private View progressBar;

	/**
	 * Builds a vertical panel in code: a status icon, a row with a progress bar and text, and a
	 * retry button that starts hidden. The panel starts GONE and, as the list's empty view, is
	 * shown by the ListView only while the adapter has no items.
	 */
	private void setupEmptyView() {
		emptyText4 = new TextView(this);
		emptyIcon3 = new ImageView(this);
		retryButton = new TextView(this);
		retryButton
				.setTextColor(getResources().getColor(R.color.button_text));
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setText("重新加载");
		retryButton
				.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryButton.setTextSize(14);
		emptyIcon3.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		emptyIcon3.setBackgroundResource(R.drawable.icon_loading);
		emptyText4.setText("正在加载...");
		emptyLayout = new LinearLayout(this);

		loadingRow = new LinearLayout(this);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		int progressSize = getResources().getDimensionPixelSize(
				R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize,
				progressSize));
		loadingRow.addView(progressBar);
		loadingRow.addView(emptyText4);
		retryButton.setVisibility(View.GONE);

		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.addView(emptyIcon3);
		emptyLayout.addView(loadingRow);
		emptyLayout.addView(retryButton);
		emptyText4.setTextColor(0xff666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingRow.setPadding(0, 15, 0, 15);
		emptyText4.setPadding(15, 0, 0, 15);
		emptyText4.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);
		((ViewGroup) listView.getParent()).addView(emptyLayout);
		// From here on the ListView switches this panel's visibility itself as the adapter gains
		// or loses items.
		listView.setEmptyView(emptyLayout);
		// One listener serves both labels the button can carry, the retry text from showError and
		// the call-to-action text from showEmpty.
		retryButton.setOnClickListener(new ReloadOrNoDataClickListener(this));
	}

	@Override
	public void showLoading() {
		// Like showError and showEmpty, this only changes the panel while it is visible, i.e.
		// while the list has no rows; with rows shown it does nothing.
		if (emptyLayout.getVisibility()==View.VISIBLE) {
			emptyIcon3.setBackgroundResource(R.drawable.icon_loading);
			emptyText4.setText("正在加载...");

			progressBar.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 出错显示
	 */
	@Override
	public void showError() {
		if (emptyLayout.getVisibility()==View.VISIBLE) {
			// Error state: the progress bar is hidden and the button is revealed for another
			// attempt.
			emptyText4.setText("没有网络，请检查网络设置");
			retryButton.setText(" 重新加载 ");
			retryButton.setVisibility(View.VISIBLE);

			progressBar.setVisibility(View.GONE);

			emptyIcon3.setBackgroundResource(R.drawable.icon_error);
		}
	}

	/**
	 * 没有数据显示
	 */
	@Override
	public void showEmpty() {
		if (emptyLayout.getVisibility()==View.VISIBLE) {
			// Empty state: the button stays visible with its label changed, so the same button now
			// offers a different action.
			emptyText4.setText("你还没有纪录哦\n  快来赢取超高中奖率商品吧！");
			retryButton.setVisibility(View.VISIBLE);
			retryButton.setText(" 我要中奖 ");
			progressBar.setVisibility(View.GONE);
			emptyIcon3.setBackgroundResource(R.drawable.icon_nodata);
		}
	}
}
