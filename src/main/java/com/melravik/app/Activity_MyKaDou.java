/*
 * Shows a paged list of account entries for two filters, requesting pages of 20 from the same
 * member account endpoint as Activity_MyDuoBaoBi, with a Gson-serialised VOUser as the request
 * body. Unlike that screen it builds no empty-list panel; instead loadDetails shows a loading
 * dialog for every request it sends. onCreate sends no request itself and only sets the
 * pull-to-refresh control refreshing once its listener is registered. The two buttons call setType
 * with -1 or 1 and swap backgrounds, text colours and the visible header layout.
 */
package com.melravik.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.adapter.MyKaDouAdapter;
import com.melravik.app.model.VOAccountDetail;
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

public class Activity_MyKaDou extends CommonActivity implements
		View.OnClickListener {
	PullToRefreshListView refreshList;// 下拉列表刷新控件
	private ListView listView;// 展示ListView
	MyKaDouAdapter adapter;
	List<VOAccountDetail> details = new ArrayList<VOAccountDetail>();

	/**
	 * 1-based page number; a maxPage of 0 means the page count is unknown.
	 */
	int page = 1;
	int maxPage = 0;
	boolean loading = false;
	/**
	 * -1 for button_xiaofei, which is the default, and 1 for button_huode; Activity_MyDuoBaoBi
	 * maps the same two button ids the other way round.
	 */
	int type = -1;
	Handler handler = new MyKaDouHandler(
			this);
	/**
	 * Parsed with Color.parseColor on each tab click: the selected button gets activeTextColor and
	 * the other gets inactiveTextColor.
	 */
	private String activeTextColor = "#ffffff";
	private String inactiveTextColor = "#ffd400";
	private Button consumeButton;
	private Button earnButton;
	private LinearLayout consumeTitleLayout;
	private LinearLayout earnTitleLayout;
	private View footerView;
	TextView noDataText;
	TextView haveDataText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ka_dou);
		setupToolbar("我的积分");
		consumeButton = (Button) findViewById(R.id.button_xiaofei);
		consumeButton.setOnClickListener(this);
		earnButton = (Button) findViewById(R.id.button_huode);
		earnButton.setOnClickListener(this);
		consumeTitleLayout = (LinearLayout) findViewById(R.id.title_layout_1);
		earnTitleLayout = (LinearLayout) findViewById(R.id.title_layout_2);
		// 下拉控件
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = refreshList.getRefreshableView();// 下拉刷新控件
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		footerView = LayoutInflater.from(this).inflate(
				R.layout.tab1_footview, null);
		noDataText = (TextView) footerView.findViewById(R.id.noData);
		haveDataText = (TextView) footerView.findViewById(R.id.haveData);
		listView.addFooterView(footerView, null, false);

		MyKaDouLoadMoreListener listener = new MyKaDouLoadMoreListener(
				this);
		adapter = new MyKaDouAdapter(this, listView, details,
				listener);
		refreshList.setOnRefreshListener(new MyKaDouRefreshListener(
				this));
		listView.setOnScrollListener(new MyKaDouScrollListener(
				this));
		listView.setAdapter(adapter);
		// Set only after the refresh listener above is registered; no request is sent from
		// onCreate directly.
		refreshList.setRefreshing(true);
	}

	void setType(int type) {
		this.page = 1;
		this.maxPage = 0;
		this.type = type;
		loadDetails(0, type);
	}

	/**
	 * 0 restarts at page 1; 1 advances unless page already equals a known maxPage, in which case
	 * it returns with loading cleared and no dialog; any other value resends the current page.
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
		// Reached only when a request will be attempted; the end-of-pages return above skips the
		// dialog.
		showLoadingDialogWithMessage("正在加载数据...");
		// The body is a VOUser serialised by Gson; maxShowPage 20 sets the page size and type
		// carries the current filter. initModelUid runs after the fields above are set.
		VOUser user = new VOUser();
		user.uid = PrefsUtil.getPrefString(this, "user.uid");
		user.pay = "福分";
		user.currentPage = "" + page;
		user.maxShowPage = "20";
		user.type = "" + type;
		user.initModelUid(this);
		String request = new Gson().toJson(user);
		LogUtil.error("Activity_MyDuoBaoBi", "request=" + request.toString());

		try {
			ApiClient.getInstance(
					BaseApplication.getInstance()
							.getApplicationContext()).sendRequest(
					HttpRequest.GET_MEMBER_ACCOUNT, request,
					new MyKaDouResponseHandler(this, mode));
		} catch (UnsupportedEncodingException e) {
			// On encoding failure no response will arrive, so loading is cleared and the dialog
			// opened above is dismissed.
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
			// Each tab reloads page 1 of its type, then restyles both buttons and shows the
			// matching header layout; the list is not cleared here.
			setType(-1);
			consumeButton
					.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			earnButton
					.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			consumeButton.setTextColor(Color.parseColor(activeTextColor));
			earnButton.setTextColor(Color.parseColor(inactiveTextColor));
			consumeTitleLayout.setVisibility(View.VISIBLE);
			earnTitleLayout.setVisibility(View.GONE);
			break;
		case R.id.button_huode:
			setType(1);
			consumeButton
					.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			earnButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			consumeButton.setTextColor(Color.parseColor(inactiveTextColor));
			earnButton.setTextColor(Color.parseColor(activeTextColor));
			consumeTitleLayout.setVisibility(View.GONE);
			earnTitleLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
