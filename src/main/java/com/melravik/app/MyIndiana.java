/*
 * Shows the user's purchase records in a pull-to-refresh list, with two tabs: all records (filter
 * -1) and expired records (filter 1). The launching intent's "type" extra sets the title, the
 * adapters' mode and the pay value sent with each request. initView builds the views and loads the
 * first page, and the tab buttons go through resetAndLoad. loadAccounts keeps currentPage,
 * totalPages and hasMore up to date and posts a JSON request. MyIndianaJsonHandler receives the
 * response together with the filter type it was sent for.
 */
package com.melravik.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;

import com.melravik.app.adapter.AccountDetailAdapter;
import com.melravik.app.adapter.AccountDetailHtmlAdapter;
import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 我的夺宝记录
 * 
 */
public class MyIndiana extends CommonActivity implements View.OnClickListener {

	PullToRefreshListView pullRefreshList;
	private ArrayList<VOAccountDetail> accounts = new ArrayList<VOAccountDetail>();
	AccountDetailAdapter allAdapter;
	AccountDetailHtmlAdapter overAdapter;
	private ImageView backButton;
	/**
	 * Set to true at the start of every loadAccounts call; set to false when there are no more
	 * pages or the request cannot be sent.
	 */
	boolean hasMore;
	protected int totalPages;
	/**
	 * Page number of the last request; loadAccounts increments it for the next page or resets it
	 * to 1.
	 */
	private int currentPage;
	private Button allButton, overButton;
	private View allTitleLayout, overTitleLayout;
	private String payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_indiana);
		setupToolbar("我的夺宝记录");
		initView();
	}

	private void initView() {
		String type = getIntent().getStringExtra("type");
		// Only "indiana" and "kadou" set payType; any other value leaves it null, so requests are
		// sent without a pay value.
		if (type.equals("indiana")) {
			payType = "账户";
			setTitleText(getString(R.string.my_indiana_title));
		} else if (type.equals("kadou")) {
			setTitleText(getString(R.string.my_kadou_title));
			payType = "福分";
		}
		allButton = (Button) findViewById(R.id.button_all);
		overButton = (Button) findViewById(R.id.button_over);
		overTitleLayout = findViewById(R.id.title_layout_2);
		allTitleLayout = findViewById(R.id.title_layout_1);

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		pullRefreshList.setRefreshing(true);
		allButton.setOnClickListener(this);
		overButton.setOnClickListener(this);
		// Handle pulling events
		pullRefreshList.setOnRefreshListener(new MyIndianaRefreshListener(MyIndiana.this));

		// Both adapters are built from the accounts list with the same initial text colour; which
		// one is attached decides how the rows are rendered.
		allAdapter = new AccountDetailAdapter(this, accounts, Color.parseColor("#9BCD9B"));
		overAdapter = new AccountDetailHtmlAdapter(this, accounts, Color.parseColor("#9BCD9B"));
		allAdapter.mode = type;
		overAdapter.mode = type;
		
		attachEmptyView((AbsListView) pullRefreshList.getRefreshableView());
		pullRefreshList.setAdapter(allAdapter);

		backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(new MyIndianaFinishListener(this));

		// The first load goes through the next-page branch: currentPage 0 and totalPages 0 make
		// currentPage 1, and filterType is still its initial -1.
		loadAccounts(1, filterType);
	}

	/**
	 * Empty views on first load, reload data;
	 */
	@Override
	public void onEmptyState() {
		// Puts the list back into its refreshing state after the empty view is shown for a first
		// load.
		pullRefreshList.setRefreshing(true);
	}

	int filterType = -1;// 全部-1，过期1

	/**
	 * Switching tabs resets paging. An adapter that already has rows is simply re-attached, and
	 * only an empty one triggers a page-1 request for that filter.
	 */
	private void resetAndLoad(int type) {
		currentPage = 1;
		totalPages = 0;
		filterType = type;
		if (type == -1) {
			if (allAdapter.isEmpty()) {
				loadAccounts(0, type);
			} else {
				pullRefreshList.setAdapter(allAdapter);
			}
		} else {
			if (overAdapter.isEmpty()) {
				loadAccounts(0, type);
			} else {
				pullRefreshList.setAdapter(overAdapter);
			}
		}

	}

	/**
	 * reFlush 1 requests the next page, reFlush 0 restarts at page 1, and any other value resends
	 * the current page. Example: currentPage 3 with totalPages 3 sets hasMore to false and returns
	 * without sending anything, while totalPages 0 (unknown) always allows the next page.
	 */
	void loadAccounts(int reFlush, int type) {
		hasMore = true;
		if (reFlush == 1) {
			if (totalPages == 0 || currentPage < totalPages) {
				currentPage++;
			} else {
				hasMore = false;
				return;
			}
		} else if (reFlush == 0) {
			currentPage = 1;
		}
		VOUser vo = new VOUser();
		vo.uid = PrefsUtil.getPrefString(this, "user.uid");
		vo.pay = payType;
		vo.currentPage = "" + currentPage;
		// The server is asked for 20 rows per page.
		vo.maxShowPage = "" + 20;
		vo.type = "" + type;
		vo.initModelUid(context);
		Gson gson = new Gson();
		String json = gson.toJson(vo);
		try {
			// The handler is given the filter type so the response can be matched to the tab that
			// requested it.
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_MEMBER_ACCOUNT, json, new MyIndianaJsonHandler(this, type));
		} catch (UnsupportedEncodingException e) {
			hasMore = false;
			LogUtil.error("MyIndiana", "传递的JSon格式不对， json=" + new Gson().toJson(vo));
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Selecting a tab restyles both buttons, recolours both adapters and shows that tab's
		// header layout before reloading.
		case R.id.button_all:
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
			overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
			allAdapter.setTextColor(Color.parseColor("#9BCD9B"));
			overAdapter.setTextColor(Color.parseColor("#9BCD9B"));
			allTitleLayout.setVisibility(View.VISIBLE);
			overTitleLayout.setVisibility(View.GONE);
			resetAndLoad(-1);
			break;
		case R.id.button_over:
			allTitleLayout.setVisibility(View.GONE);
			overTitleLayout.setVisibility(View.VISIBLE);
			allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
			overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
			allAdapter.setTextColor(Color.parseColor("#ff0000"));
			overAdapter.setTextColor(Color.parseColor("#ff0000"));
			resetAndLoad(1);
			break;
		default:
			break;
		}
	}
}
