/*
 * Loads red packets for the products in the shared cart map so that one can be chosen before
 * confirming. onCreate sets a placeholder selection, an inflated empty view and refresh handling,
 * then calls loadPage(1) before the adapter, the item listener and the confirm button are
 * attached. loadPage turns cart entries into a VOHongBaoRequest, serialises it with Gson and sends
 * it with a load handler holding this activity and the page type. loadInBackground runs a
 * ProductLoader on a new thread.
 */
package com.melravik.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.adapter.RedPackagePayAdapter;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOHongBaoRequest;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOProduct_Request;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 *
 */
public class Activity_MyRedpackage_Pay extends CommonActivity {

	protected static final String logTag = null;

	PullToRefreshListView refreshListView;
	TextView totalTitle;
	TextView emptyText3;
	private Button confirmButton;
	/**
	 * selectedRedpackage holds the current choice and starts as a placeholder.
	 */
	String selectedKey;
	VOHongBaoResponse selectedRedpackage;
	RedPackagePayAdapter adapter;
	private ListView listView;
	/**
	 * 0 means the total is unknown, and while it is 0 no end check is made.
	 */
	private int maxPage = 0;
	private int currentPage = 0;
	boolean isLoading = false;

	List<VOHongBaoResponse> redpackages = new ArrayList<VOHongBaoResponse>();
	List<VOProduct> products = new ArrayList<VOProduct>();
	Handler handler = new PayListHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myredpackage_pay);
		setupToolbar("选择红包");
		

		// Placeholder selection worth "0" with a "nothing chosen" title, used until the user picks
		// a real packet.
		selectedRedpackage = new VOHongBaoResponse();
		selectedRedpackage.hongbao_money = "0";
		selectedRedpackage.title = "未选择红包";

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		View lay = LayoutInflater.from(this).inflate(R.layout.activity_empty,
				null);
		emptyText3 = (TextView) lay.findViewById(R.id.text_content_nodata);

		totalTitle = (TextView) findViewById(R.id.total_title);

		emptyText3.setText("红包加载中...");
		// The empty view is set on the PullToRefreshListView wrapper, and its text starts as a
		// loading message.
		refreshListView.setEmptyView(lay);

		refreshListView.setOnRefreshListener(new PayRefreshListener(this));
		// Called before adapter and confirmButton are assigned; loadPage uses neither.
		loadPage(1);
		confirmButton = (Button) findViewById(R.id.button_confirm);

		adapter = new RedPackagePayAdapter(this, redpackages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PayItemClickListener(this));
		confirmButton.setOnClickListener(new PayConfirmClickListener(this));
		// Shows the pull-to-refresh indicator while the first page loads.
		refreshListView.setRefreshing(true);

	}

	// pageType 1 loads the next page, 0 reloads from the first page
	void loadPage(int pageType) {
		isLoading = true;
		if (pageType == 1) {
			// The loading dialog is shown before the end-of-list check.
			showLoadingDialog();
			if (maxPage != 0) {
				if (currentPage >= maxPage) {
					isLoading = false;
					return;
				}
			}

			currentPage++;
		} else if (pageType == 0) {
			currentPage = 1;
		}

		VOHongBaoRequest request = new VOHongBaoRequest();
		request.product_list.clear();
		// getInt returns 0 when "size" is missing, and then no products are added.
		int sendType = getIntent().getExtras().getInt("size");
		for (int i = 0; i < sendType; i++) {
			// Keys 0 to size-1 are looked up in the cart's static productMap; missing keys are
			// skipped.
			if (com.melravik.app.fragment.Activity_Cart.productMap.get(i) != null) {
				try {

					VOProduct product = Activity_Cart.productMap.get(i);
					VOProduct_Request product_Request = new VOProduct_Request();
					product_Request.pid = product.pid;
					product_Request.sid = product.sid;
					product_Request.cateid = product.cateid;
					// Example: a count of "3" gives total_money "3"; a non-numeric count throws
					// NumberFormatException, which is caught, so that product is left out of the
					// request.
					product_Request.total_money = String.valueOf((Integer
							.parseInt(product.count) * 1));
					request.product_list.add(product_Request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		request.uid = PrefsUtil.getPrefString(this, "user.uid");
		request.currentPage = "" + currentPage;
		request.maxShowPage = "20";
		// all_can_use is "0" for this request, and the page size is 20.
		request.all_can_use = "0";
		request.initModelUid(this);

		Gson gson = new Gson();
		// Gson turns the request's fields, including product_list, into the JSON body.
		String jsonString = gson.toJson(request);
		
		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext())
					.sendRequest(HttpRequest.GET_CANUSEHONGBAOS, jsonString,
							new PayLoadHandler(this, pageType));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Reset so the flag does not stay set when the request was never sent.
			isLoading = false;
			dismissLoadingDialog();
		}

	}

	void loadInBackground(int pageType) {


		// Each call starts a new thread; nothing here limits how many run at once.
		ProductLoader loader = new ProductLoader(this, pageType);
		Thread thread = new Thread(loader);
		thread.start();

	}

}
