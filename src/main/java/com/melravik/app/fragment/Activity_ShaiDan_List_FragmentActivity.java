/*
 * Hosts a fragment that shows the GET_SHAIDAN_LIST records as a full-screen list with its own
 * title bar. onCreate reads user, device, product and uid from the extras, then either adds a new
 * IndexFragment under android.R.id.content or hands product and uid to the one the fragment
 * manager restored. IndexFragment builds its view once, caching it in rootView, and wires the
 * title bar, list, adapter, a code-built empty view and two broadcast receivers that stay on the
 * host activity until onDestroy. loadPage keeps currentPage, maxPage and loading as paging state,
 * fills a VOShanDanRequest, serializes it with Gson and passes the reply to
 * IndexPageResponseHandler with the load mode.
 */
package com.melravik.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.Activity_Tab;
import com.melravik.app.BaseApplication;
import com.melravik.app.CommonFragment;
import com.melravik.app.R;
import com.melravik.app.adapter.ShaiDanAdapter;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VODevice;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_ShaiDan_List_FragmentActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Static, so shared by all instances and replaced whenever onCreate finds extras.
	 */
	static VODevice device;
	static VOUser2 user = null;
	/**
	 * Defaults handed to the fragment when the intent carries no extras.
	 */
	VOProduct product = new VOProduct();
	String uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called first: the fragment manager takes transactions only once super.onCreate has
		// attached it to this activity.
		super.onCreate(savedInstanceState);

		FragmentManager fs = getSupportFragmentManager();
		// 获取传递的商品的信息
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// 登陆返回的用户信息
			user = (VOUser2) bundle.getParcelable(VOUser2.class.getName());
			device = (VODevice) bundle.getParcelable(VODevice.class.getName());
			if (bundle.getSerializable(VOProduct.class.getName()) != null) {
				product = (VOProduct) bundle.getSerializable(VOProduct.class.getName());
			}
			uid = bundle.getString("user.uid");
		}
		// A fragment already in android.R.id.content means the activity is being recreated; null
		// means a first start.
		if (fs.findFragmentById(android.R.id.content) == null) {
			// This constructor only runs on first creation. A restored instance is built through
			// the no-argument constructor, so it is handed product and uid below.
			IndexFragment rootFragment = new IndexFragment(product,uid,this);
			fs.beginTransaction().remove(rootFragment);
			// Adds the fragment straight under android.R.id.content, so this activity sets no
			// layout of its own.
			fs.beginTransaction().add(android.R.id.content, rootFragment).commit();
		} else {
			// Its view, and so its first request, is made only after this.
			IndexFragment restored = (IndexFragment) fs.findFragmentById(android.R.id.content);
			// Reassigned on each recreation, since the restored instance starts with a fresh
			// VOProduct and an empty uid.
			restored.product = product;
			restored.uid = uid;
		}
	}

	@Override
	public void onClick(View view) {
	}

	public static class IndexFragment extends CommonFragment implements View.OnClickListener {

		/** 上拉刷新控件 */
		PullToRefreshListView refreshLayout;
		private ListView listView;
		ShaiDanAdapter adapter;

		BroadcastReceiver refreshReceiver;

		/** 记录前端切换Tab的标签 */
		BroadcastReceiver tabReceiver;

		/** 中间加载栏 */
		private TextView loadingText;

		/** 中间加载栏 */
		private LinearLayout loadingLayout;

		/** 刷新按钮 */
		private TextView retryButton;

		/** 中间加载栏 */
		private LinearLayout emptyLayout;

		/** 加载图片 */
		private ImageView loadingIcon;

		/** 加载条 */
		private ProgressBar progressBar;

		/** 标题栏 */
		@SuppressWarnings("unused")
		private View titleBar;
		/** 标题栏标题 */
		private TextView titleText;
		/** 标题栏右部标题 */
		@SuppressWarnings("unused")
		private TextView titleRightText;
		/** 标题栏左图标 */
		private ImageView titleLeftIcon;
		/** 标题栏右图标 */
		private ImageView titleRightIcon;

		Handler handler2 = new IndexShaiDanHandler(this);

		VOProduct product = new VOProduct();
		// 用户的UID
		String uid = "";
		// 滚动列表
		List<VOShaiDanRecord> records = new ArrayList<VOShaiDanRecord>();

		/**
		 * Set only by the three-argument constructor; an instance built by the no-argument
		 * constructor keeps it null.
		 */
		private Context context;

		/**
		 * Cached across onCreateView calls, so initView, and with it receiver registration, runs
		 * once per fragment instance.
		 */
		View rootView;

		int currentPage = 1;
		int maxPage = 0;

		// 是否正在刷新, 是则为true, 否则为false
		// 用于控制前一次的页面没有加载完毕时, 禁止下一页的加载
		boolean loading = false;

		public IndexFragment(){
			super();
		}
		@SuppressLint("ValidFragment")
		public IndexFragment(VOProduct product,String uid,Context context){
			this.product = product;
			this.context = context;
			this.uid = uid;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The first call inflates and wires the view; a later call returns the same tree.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.activity_join_list, container, false);
				initView();
			} else {
				// The cached tree may still sit in its previous container; that container is
				// cleared of all its children, rootView included, so returning it does not break
				// the rule that a view has only one parent.
				if (rootView.getParent() != null) {
					ViewGroup parent = (ViewGroup) rootView.getParent();
					parent.removeAllViews();
				}
			}

			return rootView;
		}
		/**
		 * Must run after listView is set, since the empty view is added to the list's parent and
		 * registered as its empty view.
		 */
		private void initEmptyView() {
			// 空记录
			loadingText = new TextView(getActivity());
			loadingIcon = new ImageView(getActivity());
			retryButton = new TextView(getActivity());
			retryButton.setTextColor(getResources().getColor(R.color.button_text));
			retryButton.setGravity(Gravity.CENTER);
			retryButton.setText("重新加载");
			retryButton.setBackgroundResource(R.drawable.common_button_yellow_selector);
			// -2 is WRAP_CONTENT.
			retryButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			retryButton.setTextSize(14);

			loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("正在加载...");

			// layout
			emptyLayout = new LinearLayout(getActivity());
			loadingLayout = new LinearLayout(getActivity());
			loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
			progressBar = new ProgressBar(getActivity());
			int progressSize = getResources().getDimensionPixelSize(R.dimen.progress_size);
			progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize, progressSize));
			loadingLayout.addView(progressBar);
			loadingLayout.addView(loadingText);
			retryButton.setVisibility(View.GONE);

			emptyLayout.setOrientation(LinearLayout.VERTICAL);
			emptyLayout.addView(loadingIcon);
			emptyLayout.addView(loadingLayout);
			emptyLayout.addView(retryButton);

			loadingText.setTextColor(0xff666666);
			loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			loadingLayout.setPadding(0, 15, 0, 15);
			loadingText.setPadding(15, 0, 0, 15);

			// Starts hidden; the ListView then shows it whenever the adapter has no rows.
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

		final void showNetworkError() {
			// Like the other two state methods, acts only while the empty view is visible, so a
			// list with rows is left as it is.
			if (emptyLayout.getVisibility() == View.VISIBLE){
				loadingText.setText("没有网络，请检查网络设置");
				retryButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			}
		}

		final void showNoData() {
			if (emptyLayout.getVisibility() == View.VISIBLE){
				loadingText.setText("暂无数据！");
				retryButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				loadingIcon.setBackgroundResource(R.drawable.icon_empty);
			}
		}

		final void showLoading() {
			if (emptyLayout.getVisibility() == View.VISIBLE){
				loadingIcon.setBackgroundResource(R.drawable.icon_loading);
				loadingText.setText("正在加载...");
				progressBar.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			// Logged at error level each time the fragment is shown or hidden.
			LogUtil.error("Activity_ShaiDan_List_FragmentActivity", "tab1.hidden= " + hidden);
			super.onHiddenChanged(hidden);
		}
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}


		private void initTitleBar(){
			titleBar = rootView.findViewById(R.id.main_title);
			titleText = (TextView) rootView.findViewById(R.id.title);
			titleLeftIcon = (ImageView) rootView.findViewById(R.id.title_left);
			titleRightIcon = (ImageView) rootView.findViewById(R.id.title_right);
			// Replaces the references found in rootView above: the title bar is inflated from
			// fos_decor_title, put first in rootView, and the title views are looked up inside it.
			titleBar = LayoutInflater.from(getActivity()).inflate(R.layout.fos_decor_title, null);
			((ViewGroup) rootView).addView(titleBar, 0);

			// 标题内容
			titleText = (TextView) titleBar.findViewById(R.id.title);
			// 标题右内容
			titleRightText = (TextView) titleBar.findViewById(R.id.title_right_textview);
			// 标题左图标
			titleLeftIcon = (ImageView) titleBar.findViewById(R.id.title_left);
			// 标题右图标
			titleRightIcon = (ImageView) titleBar.findViewById(R.id.title_right);

			titleBar.setBackgroundResource(R.color.title_color);
			titleText.setText(R.string.text_shaidan);

			// Read after addView: the bar was inflated with no parent and has no layout params
			// until addView gives it the container's defaults; its height then becomes
			// BaseApplication.titleBarHeight.
			ViewGroup.LayoutParams buttons = titleBar.getLayoutParams();
			buttons.height = BaseApplication.titleBarHeight;
			titleBar.setLayoutParams(buttons);

			titleLeftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(getActivity(), Activity_Tab.class);
					// With CLEAR_TOP, an Activity_Tab already in the task is brought forward and
					// the activities above it, this one included, are finished.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
			titleRightIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		private void initView() {
			// 初始化标题栏
			initTitleBar();
			ImageView titleBackground = (ImageView) rootView.findViewById(R.id.title_bg);
			titleBackground.setBackgroundColor(getResources().getColor(R.color.actionbar_bg_white_color));
			refreshLayout = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_grid);
			listView = refreshLayout.getRefreshableView();

			// Only the pull-down gesture is enabled.
			refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			refreshLayout.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());

			IndexLoadMoreListener handler = new IndexLoadMoreListener(this);

			initEmptyView();

			adapter = new ShaiDanAdapter(getActivity(), listView, records, handler);

			// 注册 下拉刷新 监听器
			refreshLayout.setOnRefreshListener(new IndexPullToRefreshListener(this));

			// 注册 listview点击事件
			listView.setOnItemClickListener(new IndexItemClickListener(this));

			TextView textView = new TextView(getActivity());
			textView.setGravity(Gravity.CENTER);
			textView.setText("空");
			listView.setAdapter(adapter);
			// Puts the control in its refreshing state; initView makes no direct loadPage call.
			refreshLayout.setRefreshing(true);

			tabReceiver = new IndexTabReceiver(this);
			// Registered on the host activity, so the same activity must unregister them in
			// onDestroy.
			this.getActivity().registerReceiver(tabReceiver, new IntentFilter("com.melravik.broadcast.select_tab"));

			refreshReceiver = new IndexShaiDanRefreshReceiver(this);
			this.getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.melravik.broadcast.dianzan_pinglun_refresh"));
		}

		public void onSelected() {

		}

		@Override
		public void onDestroy() {
			// The null checks cover a fragment destroyed before its view, and so initView, was
			// ever created.
			if (tabReceiver != null) {
				this.getActivity().unregisterReceiver(tabReceiver);
			}
			if (refreshReceiver != null) {
				this.getActivity().unregisterReceiver(refreshReceiver);
			}
			super.onDestroy();
		}
		@Override
		public void onClick(View v) {

		}

		/**
		 * Inner request model whose sid and other_uid default to "0"; loadPage fills in the paging
		 * fields and sid or uid.
		 */
		public class VOShanDanRequest extends VOBase {

			private static final long serialVersionUID = 1393696821465791088L;
			public String sid = "0";
			public String other_uid = "0";

		}

		/**
		 * 加载数据: 0为重新加载第一页、1为加载下一页
		 * 
		 * @param i
		 *            加载方式
		 */
		void loadPage(final int i) {

			// Mode 1 stops at maxPage once it is known, mode 0 resets to page 1, and any other
			// mode resends currentPage. E.g. maxPage 0 and currentPage 4 with mode 1 requests page
			// 5.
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

			VOShanDanRequest json = new VOShanDanRequest();
			// 准备JSON数据
			json.currentPage = currentPage + "";
			json.maxShowPage = "20";
			// Without a uid the request names the product's sid; with one, sid keeps its default
			// "0" and uid is set.
			if (uid == null || uid.equals("")) {
				json.sid = product.sid;
			} else {
				json.uid = uid;
			}
			// 给json赋值
			((VOBase) json).initModelNoUid(getActivity());
			// 产生要发送的JSon数据
			Gson gson = new Gson();
			// Serialized only after initModelNoUid(getActivity()), so loadPage needs the fragment
			// attached to an activity.
			String jsonStr = gson.toJson(json);
			try {
				// 将数据传送到服务器端
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.GET_SHAIDAN_LIST, jsonStr, new IndexPageResponseHandler(this, i));
			} catch (UnsupportedEncodingException e) {
				// Logs the request by serializing it a second time, then clears loading since no
				// request went out.
				LogUtil.error("Activity_ShaiDan_List_FragmentActivity", "传递的JSon格式不对， json=" + (new Gson().toJson(json)));
				loading = false;
				e.printStackTrace();
			}
		}
	}

}
