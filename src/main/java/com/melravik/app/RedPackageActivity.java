/*
 * Shows the user's red packets in a pull-to-refresh list, split into an unexpired tab (status "1")
 * and an expired tab (status "2"). The intent's "index" extra picks the starting tab. Tab clicks
 * and pulls in either direction all call loadRedPackages with currentStatus. That method
 * serialises a RedPackage carrying the uid and status and posts it, and RedPackageResponseHandler
 * handles the reply.
 */
package com.melravik.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melravik.app.adapter.RedPackageAdapter;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 红包界面，用于显示个人中心 --》红包记录
 * 
 */
public class RedPackageActivity extends CommonActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	private Button inProgressButton, overButton;
	/**
	 * Tab text colours: the selected tab uses inProgressColor and the other uses overColor.
	 */
	String inProgressColor = "#ffffff";
	String overColor = "#ffd400";
	RedPackageAdapter redPackageAdapter;
	List<RedPackage> redPackages = new ArrayList<RedPackage>();
	PullToRefreshListView listView;
	/**
	 * Static, so the last chosen status is shared by all instances and outlives this activity.
	 */
	private static String currentStatus = "1";// 1未过期，2已过期, 默认为未过期
	private String uid;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my_cloud_pay_recond);
		setupToolbar("红包记录");
		initView();
		initData();

	}

	private void initView() {
		inProgressButton = (Button) findViewById(R.id.button_inprogress);
		inProgressButton.setOnClickListener(this);
		overButton = (Button) findViewById(R.id.button_over);
		overButton.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		redPackageAdapter = new RedPackageAdapter(this, redPackages);
		listView.setAdapter(redPackageAdapter);
		View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_no_red_package_layout, null);
		listView.setOnItemClickListener(new RedPackageItemClickListener(this));
		listView.setEmptyView(emptyView);

		setTitle(R.string.text_my_red_package);
		backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		// Read once at setup; every later request reuses this uid.
		uid = PrefsUtil.getPrefString(this, "user.uid");
		listView.setOnRefreshListener(this);
	}

	private void initData() {
		if (this.getIntent() != null) {
			// Index 0 requests status "1" and index 1 requests "2". Both restyle the tabs and
			// update currentStatus.
			int index = this.getIntent().getIntExtra("index", 0);
			updateTabs(index);
			// Index 0 becomes "1" and 1 becomes "2"; an index of 2 would request "3" while
			// updateTabs leaves the tab styling unchanged.
			currentStatus = "" + (index + 1);
			loadRedPackages(currentStatus);
		}
	}

	private void updateTabs(int index) {
		switch (index) {
		case 0:
			inProgressButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			inProgressButton.setTextColor(Color.parseColor(inProgressColor));
			overButton.setTextColor(Color.parseColor(overColor));
			break;
		case 1:
			inProgressButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			inProgressButton.setTextColor(Color.parseColor(overColor));
			overButton.setTextColor(Color.parseColor(inProgressColor));
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_inprogress:
			updateTabs(0);
			currentStatus = "1";
			loadRedPackages(currentStatus);
			break;
		case R.id.button_over:
			updateTabs(1);
			currentStatus = "2";
			loadRedPackages(currentStatus);
			break;

		default:
			break;
		}
		// Runs after any click, so the adapter's filter follows currentStatus even when the click
		// matched no tab.
		redPackageAdapter.filterStatus = currentStatus;

	}

	/**
	 * Serves as the request body here: only uid, status and the fields set by initModelUid are
	 * filled before serialising. name starts as "无可用".
	 */
	public class RedPackage extends VOBase implements Serializable {
		private static final long serialVersionUID = -2252412559216338026L;

		public String sy_shengxiao_time;

		public String sy_shixiao_time;

		public String img;
		/** 红包id */
		public String member_hongbao_id;

		public String status;

		public String name = "无可用";

		/** 金额 */
		public String money;

	}

	private void loadRedPackages(String status) {
		RedPackage redPackage = new RedPackage();
		redPackage.uid = uid;
		// 1未过期，2已过期, 默认为未过期
		redPackage.status = status;
		redPackage.initModelUid(this);

		// The dialog is shown before the request; if sending fails, the catch block dismisses it
		// and ends the pull animation.
		showLoadingDialog();
		Gson gson = new Gson();
		String json = gson.toJson(redPackage);
		try {
			// The handler is given the activity so it can reach the list and the adapter when the
			// reply arrives.
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GETREDPACKAGEDETAIL, json, new RedPackageResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			listView.onRefreshComplete();
			dismissLoadingDialog();
			e.printStackTrace();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase arg0) {
		// No paging: both pull directions reload the full list for the current status.
		loadRedPackages(currentStatus);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase arg0) {
		loadRedPackages(currentStatus);
	}
}
