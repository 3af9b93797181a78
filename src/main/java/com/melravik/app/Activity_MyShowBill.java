/*
 * Pages a server list into a pull-to-refresh ListView with two working tabs, chosen by the "index"
 * intent extra and then by button clicks. onCreate styles the three buttons, builds the list with
 * its empty view and footer, and hands off to setupTab. setupTab wires listeners and an adapter
 * for the tab, loads page one and replaces the broadcast receiver. loadList shares the page,
 * maxPage and loading fields with those listeners and posts request JSON through ApiClient: tab 0
 * uses GET_SHAIDAN_LIST with records, and tab 1 uses GET_WEI_SHAIDAN with weiRecords. onDestroy
 * unregisters the receiver.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.adapter.ShaiDanAdapter;
import com.melravik.app.adapter.ShowBillAdapter;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.model.VOUser;
import com.melravik.app.model.VOWeiShaiDan;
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

public class Activity_MyShowBill extends CommonActivity implements View.OnClickListener {
	Button daiShaiButton;
	Button shenHeButton;
	Button okButton;
	PullToRefreshListView refreshListView;

	private ListView listView;
	ShaiDanAdapter recordAdapter;
	ShowBillAdapter weiShaiAdapter;
	private View footView;
	/**
	 * Both views live in footView, which is added once as a non-selectable footer in onCreate.
	 */
	TextView noDataView, haveDataView;

	/**
	 * Backing list for tab 0; tab 1 uses weiRecords. Both are fields, so they outlive tab switches
	 * and each new adapter is handed the same list object.
	 */
	List<VOShaiDanRecord> records = new ArrayList<VOShaiDanRecord>();
	List<VOWeiShaiDan> weiRecords = new ArrayList<VOWeiShaiDan>();
	/**
	 * Incremented only on tab-1 loads and used only in the log line there.
	 */
	private int loadCount = 0;
	
	// Page用来标识请求第几页的信息。
	int page = 1;
	// maxPage为总页数，为0时表示尚未获取
	int maxPage = 0;
	/**
	 * Set true at the start of every load; in the code here it is cleared only on the
	 * no-more-pages return and on an encoding failure.
	 */
	boolean loading = false;
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	BroadcastReceiver shaiDanReceiver;
	/**
	 * Written only here in onCreate; later tab switches pass their index straight to setupTab
	 * rather than storing it.
	 */
	private int tabIndex = 0;
	Handler handler = new BillHandler(this);

	/**
	 * White is the text colour of the selected button and yellow that of the others, as the
	 * onCreate and onClick branches apply them.
	 */
	String whiteColor ="#ffffff";
	String yellowColor ="#ffd400";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my_show_bill);
		setupToolbar("我的晒单");
		daiShaiButton = (Button) findViewById(R.id.shaidan_daishai);
		daiShaiButton.setOnClickListener(this);
		shenHeButton = (Button) findViewById(R.id.shaidan_shenhe);
		shenHeButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.shaidan_ok);
		okButton.setOnClickListener(this);
		// Defaults to 0 when the extra is absent. 1 styles the left button as selected, 0 the
		// right one, and any other value keeps the layout's own styling.
		tabIndex = getIntent().getIntExtra("index", 0);
		if(tabIndex == 1){

			okButton.setTextColor(Color.parseColor(yellowColor));
			daiShaiButton.setTextColor(Color.parseColor(whiteColor));
			shenHeButton.setTextColor(Color.parseColor(yellowColor));
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center_unselect);
		}else if(tabIndex == 0){

			okButton.setTextColor(Color.parseColor(whiteColor));
			daiShaiButton.setTextColor(Color.parseColor(yellowColor));
			shenHeButton.setTextColor(Color.parseColor(yellowColor));
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center_unselect);
		}else if(tabIndex == 2){
			
		}
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = refreshListView.getRefreshableView();

		//仅允许下拉刷新
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 添加空数据时的布局
		View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
		// PullToRefresh shows this view in place of the list while the adapter has no rows.
		refreshListView.setEmptyView(emptyView);

		//初始化并设置ListView的footview
		footView = LayoutInflater.from(this).inflate(R.layout.tab1_footview, null);
		noDataView = (TextView)footView.findViewById(R.id.noData);
		haveDataView = (TextView)footView.findViewById(R.id.haveData);
		
		// The false argument makes the footer unselectable. It is added before setupTab sets an
		// adapter, which older Android versions require for footers.
		listView.addFooterView(footView, null, false);
		listView.setOnScrollListener(new BillScrollListener(this));
		firstLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		secondLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		// Must come last, because setupTab uses refreshListView and listView, which are found
		// above.
		setupTab(tabIndex);
	}

	/**
	 * Starts a tab from page 1 with unknown maxPage. The refresh, load-more and receiver objects
	 * are built with this index, so their later calls stay on this tab. The lists are fields, so
	 * an adapter rebuilt for a tab reuses the rows already held. Each call unregisters the previous
	 * receiver and registers a new one.
	 */
	private void setupTab(int index) {
		// Resets paging so the first request asks for page 1; maxPage 0 means the total is not
		// known yet.
		page = 1;
		maxPage = 0;
		loading = true;
		
		//设置两个Adapter的点击和加载更多时事件
		ShowBillLoadMoreListener loadMoreListener = new ShowBillLoadMoreListener(this,index);
		// Both listeners are built on every call; case 0 gives loadMoreListener to its adapter and
		// case 1 gives callbackListener to its adapter.
		UnshowedLoadMoreListener callbackListener = new UnshowedLoadMoreListener(this,index);
		refreshListView.setOnRefreshListener(new ShowBillRefreshListener(this,index));
		refreshListView.setOnItemClickListener(new EmptyItemClickListener(this));
		
		// Only indexes 0 and 1 have a case; any other value keeps the adapter and item listener
		// already set.
		switch (index) {
		case 0:
			recordAdapter = new ShaiDanAdapter(this, listView, records, loadMoreListener);
			listView.setAdapter(recordAdapter);
			listView.setOnItemClickListener(new ShowBillItemClickListener(this));
			break;
		case 1:
			weiShaiAdapter = new ShowBillAdapter(this, listView, weiRecords, callbackListener);
			listView.setAdapter(weiShaiAdapter);
			listView.setOnItemClickListener(new UnshowedItemClickListener(this));
			break;
		}
		
		// Type 0 makes loadList reset page to 1 before sending.
		loadList(0, index);
		
		// Unregistering the old receiver first keeps a single registration; the null check covers
		// the first call, when none exists yet.
		if (shaiDanReceiver != null) {
			context.unregisterReceiver(shaiDanReceiver);
		}
		shaiDanReceiver = new RefreshReceiver(this,index);
		context.registerReceiver(shaiDanReceiver, new IntentFilter("com.melravik.broadcast.dianzan_pinglun_refresh"));
	}

	/**
	 * Type 1 asks for the next page and type 0 restarts at page 1; any other type resends the
	 * current page. Index picks the endpoint, request model and response handler.
	 */
	void loadList(final int type, final int index) {
		loading = true;
		if (type == 1) {
			// Example: with maxPage 3 and page 2, page becomes 3 and is requested; with page 3 the
			// method clears loading and returns without a request. While maxPage is 0 the page
			// always advances.
			if (maxPage == 0 || page < maxPage) {
				page++;
			} else {
				loading = false;
				return;
			}
		} else if (type == 0) {
			page = 1;
		}
		switch (index) {
		case 0:
			VOShanDanRequest shaidan_request = new VOShanDanRequest();
			// Page numbers and the page size of 20 go over the wire as strings.
			shaidan_request.currentPage = ""+page;
			shaidan_request.maxShowPage = "20";
			shaidan_request.uid = PrefsUtil.getPrefString(this, "user.uid");
			shaidan_request.initModelUid(this);
			showLoadingDialogWithMessage("正在加载数据...");
			String requestJson = new Gson().toJson(shaidan_request);
			LogUtil.error("Activity_MyShowBill", "request="+requestJson.toString());
			try {
				// The response handler receives type along with the activity.
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_SHAIDAN_LIST, requestJson, new ShowBillResponse(this, type));
			} catch (UnsupportedEncodingException e) {
				LogUtil.error("Activity_MyShowBill", "传递的JSon格式不对， json=" + new Gson().toJson(shaidan_request));
				loading = false;
				e.printStackTrace();
				dismissLoadingDialog();
			}
			break;
		case 1:
			showLoadingDialogWithMessage("正在加载数据...");
			loadCount+=1;
			LogUtil.error("dev_shai", ""+loadCount);
			VOUser waitRequest = new VOUser();
			waitRequest.currentPage = ""+page;
			waitRequest.maxShowPage = "20";
			waitRequest.uid = PrefsUtil.getPrefString(this, "user.uid");
			waitRequest.initModelUid(this);
			String sRequestJson = new Gson().toJson(waitRequest);
			LogUtil.error("Activity_MyShowBill", "request="+sRequestJson.toString());
			try {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_WEI_SHAIDAN, sRequestJson, new UnshowedBillResponse(this, type));
			} catch (UnsupportedEncodingException e) {
				LogUtil.error("Activity_MyShowBill", "传递的JSon格式不对， json=" + new Gson().toJson(waitRequest));
				loading = false;
				e.printStackTrace();
				dismissLoadingDialog();
			}
			break;
		}
		
		
	}

	@Override
	protected void onDestroy() {
		// Nulling the field after unregistering means a second pass here unregisters nothing.
		if (shaiDanReceiver != null) {
			context.unregisterReceiver(shaiDanReceiver);
			shaiDanReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Request body for tab 0. It inherits currentPage, maxShowPage and uid, which loadList sets,
	 * and adds sid and other_uid, both "0".
	 */
	public class VOShanDanRequest extends VOBase{
		private static final long serialVersionUID = 628446912646012911L;
		public String sid = "0";
		public String other_uid="0";
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.shaidan_daishai:
			// Calls setupTab before restyling; the styling is the same as onCreate's index 1
			// branch.
			setupTab(1);
			okButton.setTextColor(Color.parseColor(yellowColor));
			daiShaiButton.setTextColor(Color.parseColor(whiteColor));
			shenHeButton.setTextColor(Color.parseColor(yellowColor));
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center_unselect);
			break;
			
		case R.id.shaidan_shenhe:
			okButton.setTextColor(Color.parseColor(yellowColor));
			daiShaiButton.setTextColor(Color.parseColor(yellowColor));
			shenHeButton.setTextColor(Color.parseColor(whiteColor));
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center);
			break;
		case R.id.shaidan_ok:
			// Calls setupTab before restyling; the styling is the same as onCreate's index 0
			// branch.
			setupTab(0);
			okButton.setTextColor(Color.parseColor(whiteColor));
			daiShaiButton.setTextColor(Color.parseColor(yellowColor));
			shenHeButton.setTextColor(Color.parseColor(yellowColor));
			okButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			daiShaiButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			shenHeButton.setBackgroundResource(R.drawable.duobaorecord_btn_center_unselect);
			break;
		}
		
	}
}
