/*
 * Shows a pull-to-refresh list of the user's won items, fetched page by page from the member shop
 * info endpoint. onCreate wires the list, adapter and listeners, requests a refresh, and registers
 * a reload broadcast receiver that onDestroy unregisters. loadPage owns the shared paging state
 * (page, maxPage, loading): operate 0 restarts at page 1, and operate 1 advances one page unless
 * the last page is known and reached. Each request serializes a VOUser with Gson and passes the
 * operate value to CommodityListResponseHandler, so the response side knows whether it answered a
 * first-page load or a next-page load.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.melravik.app.adapter.ObtainCommodityAdapter;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOUser;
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

/**
 * 中奖记录
 */
public class Activity_ObtainCommodity extends CommonActivity
{

	private final String TAG5 = "Activity_Tab4_ObtainCommodity";
	@Override
	public void onClick(View v)
	{
		super.onClick(v);		
	}
	
	private ListView listView;

	PullToRefreshListView pullRefreshListView;

	ObtainCommodityAdapter adapter;
	/**
	 * Created when the activity instance is constructed, so it exists before onCreate runs and is
	 * bound to this instance.
	 */
	Handler handler = new CommodityListHandler(this);
	private String userId = "";
	List<VOProduct> products = new ArrayList<VOProduct>();
	int page = 1;
	int maxPage = 0;
	boolean loading = false; // 正在取数据

	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__obtain_commodity);
		setupToolbar("中奖记录");
		// Read once at creation; loadPage sends this same id, so a change of user takes effect
		// only in a new instance.
		userId = PrefsUtil.getPrefString(this, "user.uid");

		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = pullRefreshListView.getRefreshableView();
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		CommodityLoadMoreListener moreListener = new CommodityLoadMoreListener(
				this);

		// The adapter receives the same products list object this activity holds.
		adapter = new ObtainCommodityAdapter(this, listView, products,
				moreListener, userId, userId);
		pullRefreshListView
				.setOnRefreshListener(new CommodityRefreshListener(this));
		
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.activity_empty, null);
		pullRefreshListView.setEmptyView(emptyView);
		pullRefreshListView
				.setOnItemClickListener(new CommodityItemClickListener(this));
		listView.setAdapter(adapter);
		pullRefreshListView.setRefreshing(true);
		registerReloadReceiver();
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

		receiver = new RefreshBroadcastReceiver(this);
		// Reload broadcasts are delivered only between this call and releaseReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter(
				"com.melravik.broadcast.zhongjiang_record.reload"));
	}

	/**
	 * 调用接口获取中奖商品数据
	 * 
	 * @param operate
	 *            0：加载第一页， 1：加载下一页。
	 */
	void loadPage(int operate)
	{
		// loading is raised before the guard, so each exit must decide its value: the page-limit
		// return and the encoding failure clear it, while a sent request leaves it true.
		loading = true;
		if (operate == 1)
		{
			// maxPage 0 means the last page is not yet known, so paging is not blocked; e.g. page
			// 3 with maxPage 3 returns without a request, while page 2 with maxPage 3 moves to
			// page 3 and requests it.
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

		VOUser user = new VOUser();
		user.uid = userId;
		// Page number and page size are sent as strings, with 20 items asked for per page.
		user.currentPage = page + "";
		user.maxShowPage = "20";

		user.initModelUid(this);
		Gson gson = new Gson();
		String json = gson.toJson(user);
		try
		{
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext())
					.sendRequest(HttpRequest.GET_MEMBER_SHOPINFO, json,
							new CommodityListResponseHandler(this, operate));
		}
		catch (UnsupportedEncodingException e)
		{
			LogUtil.error(TAG5, "传递的JSon格式不对， json=" + gson.toJson(user));
			loading = false;
			e.printStackTrace();
		}	
	}
}
