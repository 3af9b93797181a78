/*
 * Shows the detail screen for a prize the user has won, driven by a chain of network calls.
 * onCreate reads the product passed in the intent, binds every view and sends a shop-detail
 * request. bindDetail then fills the header from that product and requests the prize detail.
 * bindStatus turns the loaded detail into a five-step progress list, the receiver address, the
 * logistics section and the prize text. The detail field and statusList are shared state, read
 * both by these methods and by the inner StatusAdapter, whose row buttons hand their work to
 * listener classes; two broadcast receivers live from onCreate to onDestroy.
 */
package com.melravik.app;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.adapter.LogisticsAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOAddress;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOProductWuLiuAddress;
import com.melravik.app.model.VOZhongJiangDetail;
import com.melravik.app.model.VOZhongJiangStatus;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.CryptoUtil;
import com.melravik.app.util.ExiugeUtil;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.ListViewForScrollView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends CommonActivity, whose toolbar helpers, loading dialog and click handling are used
 * throughout.
 */
public class Activity_ZhongjiangDetail extends CommonActivity {
	private ImageView iconImage;
	private TextView titleView;
	private TextView totalTimesView;
	private TextView joinedTimesView;
	private TextView revealTimeView;
	private TextView luckyNumView;
	private TextView prizeCodeView;
	private TextView receiverView;
	private TextView mobileView;
	private TextView addressView;
	private TextView prizeInfoView;
	ListViewForScrollView statusListView;
	private ListViewForScrollView wuliuListView;

	private LinearLayout addressLayout;
	private LinearLayout wuliuInfoLayout;
	private LinearLayout detailInfoLayout;

	private VOAddress address = new VOAddress();
	boolean loaded = false;
	private VOProductWuLiuAddress wuliuAddress = new VOProductWuLiuAddress();
	List<VOZhongJiangStatus> statusList = new ArrayList<VOZhongJiangStatus>();
	private TextView wuliuCompanyView;
	private TextView wuliuCodeView;
	private LogisticsAdapter wuliuAdapter;
	RelativeLayout prizeLayout;
	TextView prizePasswordView;
	TextView showPasswordView;
	BroadcastReceiver reloadReceiver;
	BroadcastReceiver refreshReceiver;
	VOProduct product;
	TextView shareText;
	StatusAdapter statusAdapter;
	/**
	 * The four share values stay null until bindDetail copies them from a product that passes its
	 * checks.
	 */
	String shareImage = null;
	String shareUrl = null;
	String shareTitle = null;
	String shareContent = null;
	private int retryCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongjiang_detail);
		Toolbar mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.initToolbar(mToolbar);
		centerToolbarTitle(mToolbar);
		getSupportActionBar().setTitle("中奖详情");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		shareText = (TextView) findViewById(R.id.tv_share_shake);
		// The banner text is read from preferences and parsed as HTML, so markup in the stored
		// string is rendered rather than shown literally.
		shareText.setText(Html.fromHtml(PrefsUtil.getPrefString(this, "voApplication.lottery_share_big_text")));
		shareText.setTextColor(Color.WHITE);
		shareText.setTextSize(12f);
		registerReceivers();
		// Any failure reading the extra, including a missing bundle, is swallowed and leaves
		// product null. loadShopDetail reads product.pid, so the product must arrive serialized
		// under VOProduct's class name.
		try {
			product = (VOProduct) (getIntent().getExtras()
				.getSerializable(VOProduct.class.getName()));
		} catch (Exception e) {
		}

		
		iconImage = (ImageView) findViewById(R.id.imageview_icon);
		titleView = (TextView) findViewById(R.id.tv_title);
		totalTimesView = (TextView) findViewById(R.id.tv_total_renci);
		joinedTimesView = (TextView) findViewById(R.id.tv_yicanyu_renci);
		revealTimeView = (TextView) findViewById(R.id.tv_jiexiao_time);
		wuliuCompanyView = (TextView) findViewById(R.id.tv_wuliuCompany);
		wuliuCodeView = (TextView) findViewById(R.id.tv_wuliuCompanyCode);
		luckyNumView = (TextView) findViewById(R.id.tv_lucky_num);
		receiverView = (TextView) findViewById(R.id.textview_shouhuoren);
		mobileView = (TextView) findViewById(R.id.textview_mobile);
		prizeCodeView = (TextView) findViewById(R.id.prize_code);
		prizePasswordView = (TextView) findViewById(R.id.prize_password);
		showPasswordView = (TextView) findViewById(R.id.show_password);
		prizeInfoView = (TextView) findViewById(R.id.prize_info);
		addressView = (TextView) findViewById(R.id.textview_address);
		statusListView = (ListViewForScrollView) findViewById(R.id.lv_jiangpin_status);
		prizeLayout = (RelativeLayout) findViewById(R.id.rl_prize);
		wuliuListView = (ListViewForScrollView) findViewById(R.id.listview_wuliu);
		addressLayout = (LinearLayout) findViewById(R.id.linearlayout_detail_address);
		wuliuInfoLayout = (LinearLayout) findViewById(R.id.linearlayout_wuliuInfo);
		detailInfoLayout = (LinearLayout) findViewById(R.id.linearlayout_detailinfo);
		
		
		// Clicks on the address block are routed to this activity's onClick.
		addressLayout.setOnClickListener(this);
		
		// The load chain starts last, after every view field is assigned, because bindDetail and
		// bindStatus later write the responses into those fields.
		loadShopDetail();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activitry_zhongjiang, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Receivers are removed before the superclass teardown; the null checks skip any receiver
		// that was never created.
		unregisterReceivers();
		super.onDestroy();
	}
	
	private void unregisterReceivers() {
		if(reloadReceiver != null) {
			this.unregisterReceiver(reloadReceiver);
		}
		if(refreshReceiver != null) {
			this.unregisterReceiver(refreshReceiver);
		}
	}

	private void registerReceivers() {
		// Each receiver is handed this activity; the first listens for the prize-record reload
		// action and the second for the refresh action.
		reloadReceiver = new DetailFinishReceiver(this);
        this.registerReceiver(reloadReceiver, new IntentFilter("com.melravik.broadcast.zhongjiang_record.reload"));
        
        refreshReceiver = new DetailRestartReceiver(this);
        this.registerReceiver(refreshReceiver, new IntentFilter("com.melravik.broadcast.reflush"));
		
	}

	/**
	 * Fills the header from product and then requests the prize detail. If product is null or
	 * lacks a lucky code, title or end time, nothing is bound and no detail request is sent, so
	 * the screen keeps its layout defaults.
	 */
	final void bindDetail() {
		if (product != null
				&& !TextUtils.isEmpty(product.q_user_code)
				&& !TextUtils.isEmpty(product.title)
				&& !TextUtils.isEmpty(product.q_end_time)) {
			Picasso.with(Activity_ZhongjiangDetail.this).load(AppConfig.getFullImageUrl(product.thumb))
					.placeholder(R.drawable.loading).error(R.drawable.noimage).into(iconImage);

			// The texts are built as HTML so that the lucky number and the joined count can be
			// coloured inline. The title is prefixed with the issue number, e.g. qishu 12 gives
			// "(第12期) " before the title.
			luckyNumView.setText(Html.fromHtml("幸运号码: <font color = '#ff0000'>" + product.q_user_code + "</font>"));
			titleView.setText(Html.fromHtml("(第"+ product.qishu + "期) "+ product.title));
			totalTimesView.setText("总需: " + product.zong_renshu
					+ "人次");
			joinedTimesView.setText(Html.fromHtml("本期已参与 <font color = '#ff0000'> " +  product.member_object.gonumber +
					"</font><font color = '#000000'> 人次</font>"));
			
			if (!product.q_end_time.equals("")) {
				revealTimeView.setText("揭晓时间: "
						+ TimeFormatUtils
								.formatTimestampToSecond(product.q_end_time));
			}
			
			// The share image path is expanded to a full URL by AppConfig; the other share values
			// are copied as they are.
			shareImage = AppConfig.getFullImageUrl(product.share_img);
			shareUrl = product.share_url;
			shareTitle = product.share_title;
			shareContent = product.share_content;

			// Within this class this is the only call that starts the prize-detail request, so the
			// status section depends on the header data passing the check above.
			requestZhongjiangDetail();

		}
	}
	
	/**
	 * Sends the shop-detail request for product.pid, with sid fixed to "0". The loading dialog
	 * shown first is dismissed in this method only when encoding the request fails.
	 */
	private void loadShopDetail() {
		showLoadingDialogWithMessage("Loading...");
		String jsonParams = ViewUtils
				.buildJson(Pair.create("pid", product.pid),
						Pair.create("sid", "0"));
		try {
			ApiClient
					.getInstance(BaseApplication.getInstance()
							.getApplicationContext())
					.sendRequest(HttpRequest.GET_SHOP_DETAIL, jsonParams,
							new ProductLoadResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.dismissLoadingDialog();
		} finally {

		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(this, Activity_UsualAddress.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.linearlayout_detail_address:
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Forward the result to the Umeng SSO handler
	    UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode) ;
	    // When no SSO handler matches the request code, only the switch below handles the result.
	    if(ssoHandler != null){
	    	ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	        
		// Request codes 1 and 2 are handled identically. On RESULT_OK the screen finishes and
		// relaunches itself with the same product, so the whole load chain from onCreate runs
		// again with fresh server data. Any other code, or a result that is not OK, leaves the
		// screen as it is.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				finish();
				Intent intent = new Intent(this,
						Activity_ZhongjiangDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(VOProduct.class.getName(), product);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
			
		case 2:
			if (resultCode == RESULT_OK) {
				finish();
				Intent intent = new Intent(this,
						Activity_ZhongjiangDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(VOProduct.class.getName(), product);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
			
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A non-static inner value type whose two courier fields default to empty strings; each
	 * instance holds a reference to the enclosing activity.
	 */
	public class VOWuLiu extends VOBase {
		private static final long serialVersionUID = 3318677878525003975L;
		public String comp = "";
		public String code = "";
	}
	
	/**
	 * Holds the server's prize detail. bindStatus, the helpers it calls and StatusAdapter all read
	 * it, so it must be filled before bindStatus runs.
	 */
	VOZhongJiangDetail detail = new VOZhongJiangDetail();
	
	/**
	 * Splits the pipe-separated address, escaping the pipe because split takes a regex. The long
	 * form "addr|x|name|phone" puts the name at index 2 and the phone at index 3. If that throws,
	 * e.g. on "addr|name|phone" where index 3 is out of range, the short form reads indices 1 and
	 * 2 and overwrites any partial writes. If both forms fail, as with a null address, the block's
	 * visibility is left unchanged.
	 */
	void fillReceiverAddress() {
		try {
			String shouhuo = detail.shouhuo_address;
			receiverView.setText(shouhuo.split("\\|")[2]);
			mobileView.setText(shouhuo.split("\\|")[3]);
			addressView.setText(shouhuo.split("\\|")[0]);
			addressLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Fall back to the shorter address format
			try {
				String shouhuo = detail.shouhuo_address;
				receiverView.setText(shouhuo.split("\\|")[1]);
				mobileView.setText(shouhuo.split("\\|")[2]);
				addressView.setText(shouhuo.split("\\|")[0]);
				addressLayout.setVisibility(View.VISIBLE);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends the five progress steps in display order, each unflagged and with an empty time; the
	 * label of the second step depends on whether virtual_type is "0". Nothing is cleared first,
	 * so the indices 0 to 4 used by bindStatus line up with these steps only while the list starts
	 * empty.
	 */
	void buildStatusList() {
		statusList.add(new VOZhongJiangStatus("获得奖品", "", "1", false));
		if (detail.virtual_type.equals("0")) {
			statusList.add(new VOZhongJiangStatus("确认收货地址", "", "2", false));
		} else {
			statusList.add(new VOZhongJiangStatus("选择使用方式", "", "2", false));
		}
		statusList.add(new VOZhongJiangStatus("奖品派发", "", "3", false));
		statusList.add(new VOZhongJiangStatus("确认收货", "", "4", false));
		statusList.add(new VOZhongJiangStatus("订单完成", "", "5", false));
		
	}
	
	/**
	 * Asks for the courier trace using the tracking number and courier short code from detail. The
	 * request is signed with a token derived from the current millisecond timestamp, which is sent
	 * alongside it, plus the stored auth key and uid (empty when none is stored). An encoding
	 * failure is only logged.
	 */
	private void requestWuliuDetail() {
		String timestamp = String.valueOf(System.currentTimeMillis());
		String params = ViewUtils
				.buildJson(Pair.create("code", detail.kuaidi_hao),
						Pair.create("comp", detail.kuaidi_jianxie),
						Pair.create("token", ViewUtils.getAuthSign(timestamp)),
						Pair.create("timestamp", timestamp),
						Pair.create("auth_key",
								PrefsUtil.getPrefString(Activity_ZhongjiangDetail.this,
										"user.auth_key")),
						Pair.create("uid", PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(Activity_ZhongjiangDetail.this),
								"user.uid", "")));
		try {
			ApiClient
					.getInstance(BaseApplication.getInstance()
							.getApplicationContext())
					.sendRequest(
							HttpRequest.GETZHONGJIANGWULIUDETAIL,
							params,
							new AddressListResponseHandler2(
									Activity_ZhongjiangDetail.this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	List<VOProductWuLiuAddress> wuliuAddressList = new ArrayList<VOProductWuLiuAddress>();
	
	/**
	 * Binds wuliuAddressList to a new LogisticsAdapter, then calls the height helper once the
	 * adapter is attached, so the helper works on the bound rows.
	 */
	protected void setupWuliuList() {
		wuliuAdapter = new LogisticsAdapter(getApplicationContext(),
				wuliuAddressList);

		wuliuListView.setAdapter(wuliuAdapter);
		ExiugeUtil.setListViewHeight(wuliuListView);
	}

	/**
	 * Shows the loading dialog, then sends the prize-detail request for product.pid with the same
	 * signed parameter set as the other authenticated calls here. ZhongjiangInfoResponseHandler
	 * receives this activity. On an encoding failure the dialog is dismissed at once.
	 */
	private void requestZhongjiangDetail() {
		showLoadingDialogWithMessage("正在加载中...");
		String timestamp = String.valueOf(System.currentTimeMillis());
		String jsonParams = ViewUtils.buildJson(
				Pair.create("pid", product.pid),
				Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"user.uid", "")));
		try {
			ApiClient
					.getInstance(BaseApplication.getInstance()
							.getApplicationContext())
					.sendRequest(HttpRequest.GETZHONGJIANGDETAIL, jsonParams,
							new ZhongjiangInfoResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.dismissLoadingDialog();
		}
	}
	
	
	protected void bindStatus() {
		
		// The step list is built from the loaded detail before the indexing below.
		buildStatusList();
		// The address is filled for every status, including those that hide the logistics section.
		fillReceiverAddress();
		
		// go_status must be a decimal integer string, or parseInt throws before any step is
		// marked. Cases 1 to 4 flag the step at that index and enable its action button; 0 marks
		// nothing, and 5 flags the last step without a button. Example: "3" enables step 3's
		// receive button and, for virtual_type "0", shows the courier views.
		switch (Integer.parseInt(detail.go_status)) {
		case 0:
			//未编辑
			wuliuInfoLayout.setVisibility(View.GONE);
			wuliuListView.setVisibility(View.GONE);
			break;
		case 1:
			//未选择地址
			statusList.get(1).button_select_address = true;
			statusList.get(1).flag = true;
			wuliuInfoLayout.setVisibility(View.GONE);
			wuliuListView.setVisibility(View.GONE);
			break;
		case 2:
			//待发货
			statusList.get(2).flag = true;
			statusList.get(2).button_daifahuo = true;
			if (detail.virtual_type.equals("0")) {
				wuliuInfoLayout.setVisibility(View.GONE);
				wuliuListView.setVisibility(View.GONE);
			} else {
				// For a non-physical prize the detail block is shown in place of the courier
				// section.
				detailInfoLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			//已发货
			statusList.get(3).button_shuhuo = true;
			statusList.get(3).flag = true;
			if (detail.virtual_type.equals("0")) {
				wuliuInfoLayout.setVisibility(View.VISIBLE);
				wuliuListView.setVisibility(View.VISIBLE);
			} else {
				detailInfoLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			//已收货
			statusList.get(4).button_shandan = true;
			statusList.get(4).flag = true;
			if (detail.virtual_type.equals("0")) {
				wuliuInfoLayout.setVisibility(View.VISIBLE);
				wuliuListView.setVisibility(View.VISIBLE);
			} else {
				detailInfoLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			//已晒单
			statusList.get(4).flag = true;
			if (detail.virtual_type.equals("0")) {
				wuliuInfoLayout.setVisibility(View.VISIBLE);
				wuliuListView.setVisibility(View.VISIBLE);
			} else {
				detailInfoLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		
		// The nested loop copies times pairwise by position, which is the same as copying the
		// first min of both sizes. With five steps and three server entries, steps 0 to 2 get
		// times, and steps 3 and 4 keep an empty string that the adapter shows as no time.
		for (int i = 0;i < statusList.size();i++) {
			for (int j = 0;j < detail.zhongjiang_status_list.size();j++) {
				if (i == j) {
					statusList.get(i).create_time = detail.zhongjiang_status_list.get(j).create_time;
				}
			}
		}

		// A fresh adapter is set each time, so getView reads the flags just set.
		// updateWuliuVisibility then hides the courier views for go_status 2 or lower, whatever
		// the switch chose.
		statusAdapter = new StatusAdapter(this);
		statusListView.setAdapter(statusAdapter);
		updateWuliuVisibility();
		updatePrizeInfo();
	}
	
	/**
	 * Returns the view's on-screen bounds, or null for a null view or on a NullPointerException.
	 * Example: a 200×50 view at screen position (40, 100) gives left 40, top 100, right 240,
	 * bottom 150.
	 */
	public Rect getViewRect(View v) {
		try {
			int location[] = new int[2];
			if (v == null)
				return null;
			v.getLocationOnScreen(location);
			Rect frame = new Rect();

			frame.left = location[0];
			frame.top = location[1];
			frame.right = frame.left + v.getWidth();
			frame.bottom = frame.top + v.getHeight();
			return frame;
		} catch (NullPointerException e) {
			return null;
		}
	}

	
	/**
	 * Renders statusList as a vertical progress timeline. The count and items come straight from
	 * the activity's statusList, so any change to that list needs the adapter notified.
	 */
	public class StatusAdapter extends BaseAdapter {

		/**
		 * The single holder field is reassigned at the top of each getView, so it is only valid
		 * within that call.
		 */
		private ViewHolder holder;
		Context context;
		final Activity_ZhongjiangDetail activity = Activity_ZhongjiangDetail.this;
		
		public StatusAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return statusList.size();
		}

		@Override
		public Object getItem(int position) {
			return statusList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VOZhongJiangStatus vo = statusList.get(position);
			// Recycled rows carry their ViewHolder in the view tag, so the lookups below run only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_zhongjiang_detail_status_item,
						parent, false);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_wuliu_status);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_wuliu_time);
				holder.pointImage = (ImageView) convertView.findViewById(R.id.iv_wuliu_point);
				holder.lineTopImage = (ImageView) convertView.findViewById(R.id.iv_wuliu_line_top);
				holder.lineBottomImage = (ImageView) convertView.findViewById(R.id.iv_wuliu_line_bottom);
				holder.selectAddressButton = (Button) convertView.findViewById(R.id.button_selectAddress);
				holder.receiveButton = (Button) convertView.findViewById(R.id.button_shuohuo);
				holder.shareOrderButton = (Button) convertView.findViewById(R.id.button_shaidan);
				holder.deliveryButton = (Button) convertView.findViewById(R.id.button_daifahuo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.statusText.setText(vo.name);
			holder.timeText.setText(TextUtils.isEmpty(vo.create_time)?"":TimeFormatUtils.formatTimestampToSecond(vo.create_time));
			// A flagged step, the current one set by bindStatus, gets the yellow dot.
			if (vo.flag == false) {
				holder.pointImage.setImageResource(R.drawable.wuliu_point);
			} else {
				holder.pointImage.setImageResource(R.drawable.wuliu_point_yellow);
			}
			
			// The top connector is hidden on the first row and the bottom connector on the last,
			// so the timeline line begins and ends at the dots.
			if (position == 0) {
				holder.lineTopImage.setVisibility(View.INVISIBLE);
				holder.lineBottomImage.setVisibility(View.VISIBLE);
			}
			
			if (position == statusList.size() - 1) {
				holder.lineTopImage.setVisibility(View.VISIBLE);
				holder.lineBottomImage.setVisibility(View.INVISIBLE);
			}
			
			if (vo.button_select_address) {
				holder.selectAddressButton.setVisibility(View.VISIBLE);
				
				// For a physical prize the row queues HelpPopupRunnable on the status list's UI
				// thread and wires up the address picker. Other prize types relabel the button and
				// use CardUseClickListener2. The runnable is posted each time this row is bound.
				if (detail.virtual_type.equals("0")) {
					statusListView.post(new HelpPopupRunnable(this));
					
					holder.selectAddressButton.setOnClickListener(new SelectAddressClickListener(
							this));
					
				} else {
					holder.selectAddressButton.setText("确认使用方式");
					holder.selectAddressButton.setOnClickListener(new CardUseClickListener2(
							this));
				}
			} else {
				holder.selectAddressButton.setVisibility(View.GONE);
			}
			
			// The delivery-pending button is only shown or hidden; no click listener is attached
			// to it.
			if (vo.button_daifahuo) {
				holder.deliveryButton.setVisibility(View.VISIBLE);
			} else {
				holder.deliveryButton.setVisibility(View.GONE);
			}
			
			if (vo.button_shuhuo) {
				holder.receiveButton.setVisibility(View.VISIBLE);
				holder.receiveButton.setOnClickListener(new RefreshClickListener(
						this));
			} else {
				holder.receiveButton.setVisibility(View.GONE);
			}
			
			if (vo.button_shandan) {
				holder.shareOrderButton.setVisibility(View.VISIBLE);
				holder.shareOrderButton.setOnClickListener(new ShaiDanClickListener(
						this));
			} else {
				holder.shareOrderButton.setVisibility(View.GONE);
			}
			return convertView;
		}

		
		/**
		 * Sends the receipt confirmation for product.pid with the signed parameter set; here the
		 * auth key is read through the application context. The loading dialog is dismissed in
		 * this method only when encoding fails.
		 */
		protected void confirmReceipt() {
			String timestamp = String.valueOf(System.currentTimeMillis());
			String jsonParams = ViewUtils
					.buildJson(
							Pair.create(
									"auth_key",
									PrefsUtil.getPrefString(
											BaseApplication.getInstance()
													.getApplicationContext(),
											"user.auth_key")),
							Pair.create("pid", product.pid),
							Pair.create("token",
									ViewUtils.getAuthSign(timestamp)),
							Pair.create("timestamp", timestamp),
							Pair.create("uid", PrefsUtil.getStringWithDefault(
									PrefsUtil.getDefaultPrefs(Activity_ZhongjiangDetail.this),
									"user.uid", "")));

			Activity_ZhongjiangDetail.this.showLoadingDialogWithMessage("正在确认收货中...");
			try {
				ApiClient
						.getInstance(BaseApplication.getInstance()
								.getApplicationContext())
						.sendRequest(HttpRequest.QUERENS_HOUHUO, jsonParams,
								new ConfirmReceiptResponseHandler2(this));
			} catch (UnsupportedEncodingException e) {
				dismissLoadingDialog();
				e.printStackTrace();
			}

		}
		
		/**
		 * Caches a row's views, which are looked up once per inflated row.
		 */
		private class ViewHolder {
			TextView statusText;
			TextView timeText;
			ImageView pointImage;
			ImageView lineBottomImage;
			ImageView lineTopImage;
			Button selectAddressButton;
			Button receiveButton;
			Button shareOrderButton;
			Button deliveryButton;
		}
		
	}
	
	/**
	 * Shows the courier section and starts the trace request only when go_status is above 2,
	 * virtual_type is "0", and both the courier name and the tracking number are non-null. For
	 * go_status 2 or lower both courier views are hidden. For a higher status that fails the other
	 * checks, visibility stays as bindStatus left it.
	 */
	private void updateWuliuVisibility() {
		if ( Integer.parseInt(detail.go_status) > 2) {
			if (detail.virtual_type.equals("0")) {
				if (detail.kuaidi_zhongwen != null && detail.kuaidi_hao != null) {
					wuliuInfoLayout.setVisibility(View.VISIBLE);
					wuliuListView.setVisibility(View.VISIBLE);
					wuliuCompanyView.setText("快递公司：" + detail.kuaidi_zhongwen);
					wuliuCodeView.setText("快递单号：" + detail.kuaidi_hao);
					requestWuliuDetail();
				}
			}
		} else {
			wuliuInfoLayout.setVisibility(View.GONE);
			wuliuListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Chooses the prize summary from user_select_type, go_status and virtual_type. Type "1" shows
	 * the chosen target at status 2 and the completed top-up or card at 3 or more. Type "2" shows
	 * the coin exchange as done from status 4 upward, otherwise as chosen. Any other type leaves
	 * the text unchanged.
	 */
	private void updatePrizeInfo() {
		if (detail.user_select_type.equals("1")) {
			if (Integer.parseInt(detail.go_status) == 2) {
				if (detail.virtual_type.equals("1")) {
					prizeInfoView.setText(Html.fromHtml("已选择：充值到手机号<font color = '#1b77ff'> " + detail.mobile
							+ "</font>"));
				}
				if (detail.virtual_type.equals("2")) {
					prizeInfoView.setText(Html.fromHtml("已选择：充值到QQ号<font color = '#1b77ff'> " + detail.qq
							+ "</font>"));
				}
				if (detail.virtual_type.equals("3")) {
					prizeInfoView.setText(Html.fromHtml("已选择：使用卡密"));
				}
			}
			if (Integer.parseInt(detail.go_status) >= 3) {
				if (detail.virtual_type.equals("1")) {
					prizeInfoView.setText(Html.fromHtml("你的<font color = '#ff0000'> " + detail.ori_price
							+ "</font>元电话卡已充值到：<font color = '#1b77ff'> " + detail.mobile + "</font>"));
				}
				if (detail.virtual_type.equals("2")) {
					prizeInfoView.setText(Html.fromHtml("你的<font color = '#ff0000'> " + detail.ori_price
							+ "</font>个Q币已充值到：QQ号<font color = '#1b77ff'> " + detail.qq
							+ "</font>"));
				}
				if (detail.virtual_type.equals("3")) {
					prizeInfoView.setText(Html
							.fromHtml("你已获得<font color = '#1b77ff'> " + "1"
									+ "</font>张<font color = '#ff0000'> " + detail.ori_price
									+ "</font>元京东卡<br>卡密信息（长按可复制）"));
					// For a card prize the card block is revealed, the password is masked, and
					// PasswordToggleClickListener handles the show-password view.
					prizeLayout.setVisibility(View.VISIBLE);
					// A failed decrypt is logged and leaves the card number view at its previous
					// text, while the rest of the card block still shows.
					try {
						prizeCodeView.setText(Html.fromHtml("卡号："
								+ CryptoUtil.decrypt(detail.jd_cart_no)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					prizePasswordView.setText(Html.fromHtml("密码：" + "****************"));
					showPasswordView.setOnClickListener(new PasswordToggleClickListener(
							Activity_ZhongjiangDetail.this));
					
				}
				
			}
		} else 	if (detail.user_select_type.equals("2")) {
			if (Integer.parseInt(detail.go_status) >= 4) {
				prizeInfoView.setText(Html.fromHtml("已成功兑换<font color = '#ff0000'> " + detail.ori_price
						+ "</font>夺宝币"));
			} else {
				prizeInfoView.setText(Html.fromHtml("已选择：兑换<font color = '#ff0000'> " + detail.ori_price
						+ "</font>夺宝币"));
			}
		}
	}
	
	/**
	 * Builds a rotation shake but does not start it. The angle alternates between -10 and 10
	 * degrees at every tenth of the run, starting and ending at 0. With the 1500 ms duration this
	 * gives ten segments of 150 ms each.
	 */
	public static ObjectAnimator createShakeAnimator(View view) {
		Keyframe k0 = Keyframe.ofFloat(0, 0f);
		Keyframe k1 = Keyframe.ofFloat(0.1f, -10f);
		Keyframe k2 = Keyframe.ofFloat(0.2f, 10f);
		Keyframe k3 = Keyframe.ofFloat(0.3f, -10f);
		Keyframe k4 = Keyframe.ofFloat(0.4f, 10f);
		Keyframe k5 = Keyframe.ofFloat(0.5f, -10f);
		Keyframe k6 = Keyframe.ofFloat(0.6f, 10f);
		Keyframe k7 = Keyframe.ofFloat(0.7f, -10f);
		Keyframe k8 = Keyframe.ofFloat(0.8f, 10f);
		Keyframe k9 = Keyframe.ofFloat(0.9f, -10f);
		Keyframe k10 = Keyframe.ofFloat(1.0f, 0f);
		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
				"rotation", k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10);
		ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(
				view, pvhRotation).setDuration(1500);
		return rotationAnimator;
	}
}
