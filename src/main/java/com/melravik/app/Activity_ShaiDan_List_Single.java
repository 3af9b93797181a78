/*
 * Shows one product's share records in a pull-to-refresh list. onCreate reads the product and
 * wires the adapter, item clicks, pull-down refresh and a broadcast receiver to helper classes
 * that each hold this activity, then requests the first page. loadPage is static and takes the
 * activity as a parameter. It keeps currentPage, maxPage and loading on that activity and passes
 * the mode to ShaiDanListResponseHandler, which handles the reply. The receiver registered in
 * onCreate is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.widget.ListView;

import com.melravik.app.adapter.ShaiDanAdapter;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个商品的晒单列表：按商品 sid 分页加载，下拉刷新，点击进入晒单详情。商品由调用方以 VOProduct 类名为键传入。
 */
public class Activity_ShaiDan_List_Single extends CommonActivity {

	PullToRefreshListView pullToRefreshView;
	ShaiDanAdapter adapter;
	List<VOShaiDanRecord> records = new ArrayList<VOShaiDanRecord>();
	Handler handler = new ShaiDanListHandler(this);
	BroadcastReceiver refreshReceiver;
	VOProduct product;

	/**
	 * Paging starts at 1; a maxPage of 0 means the page count is not known yet, and loadPage then
	 * never stops a next-page request.
	 */
	int currentPage = 1;
	int maxPage = 0;
	/**
	 * True while a request is out; loadPage clears it again on its early return and on an encoding
	 * failure.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_list);
		setupToolbar("晒单");

		// The product must be present, because loadPage reads product.sid for every request.
		product = (VOProduct) getIntent().getSerializableExtra(VOProduct.class.getName());

		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView listView = pullToRefreshView.getRefreshableView();
		attachEmptyView(listView);

		adapter = new ShaiDanAdapter(this, listView, records, new ShaiDanListLoadMoreListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShaiDanListItemClickListener(this));
		pullToRefreshView.setOnRefreshListener(new ShaiDanListRefreshListener(this));

		refreshReceiver = new ShaiDanListRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.melravik.broadcast.dianzan_pinglun_refresh"));

		loadPage(this, 0);
	}

	@Override
	public void onEmptyState() {
		showLoading();
		loadPage(this, 0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/**
	 * 加载数据: 0为重新加载第一页、1为加载下一页（已到最后一页时不发请求）
	 */
	static void loadPage(Activity_ShaiDan_List_Single activity, int mode) {
		activity.loading = true;
		if (mode == 1) {
			// Example: with maxPage 3 and currentPage 3, no request is sent; with maxPage 0,
			// currentPage just advances.
			if (activity.maxPage != 0 && activity.currentPage >= activity.maxPage) {
				activity.loading = false;
				return;
			}
			activity.currentPage++;
		} else {
			// Any mode other than 1 restarts at page 1.
			activity.currentPage = 1;
		}
		// Asks for 20 records a page for this product's sid, with other_uid and uid both sent as
		// "0".
		String json = ViewUtils.buildJson(Pair.create("currentPage", "" + activity.currentPage), Pair.create("maxShowPage", "20"),
				Pair.create("sid", activity.product.sid), Pair.create("other_uid", "0"), Pair.create("uid", "0"));
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_SHAIDAN_LIST, json, new ShaiDanListResponseHandler(activity, mode));
		} catch (UnsupportedEncodingException e) {
			// No response handler will run, so loading is cleared here.
			activity.loading = false;
			e.printStackTrace();
		}
	}
}
