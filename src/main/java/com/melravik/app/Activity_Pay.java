/*
 * Builds the checkout screen: it totals the products being bought and applies a hongbao discount,
 * a kadou deduction taken from the user's score and a yue deduction taken from the stored money.
 * It then decides which external payment option (alipay, wxpay, ylpay) is checked or clickable,
 * using minimum amounts and switches kept in shared preferences. refreshPayView is the core step;
 * onCreate calls it and refreshHongbao calls it again, and it rewrites the shared numeric fields
 * that the payment and order methods later read. Payments go out through AlipayPayer, a web order
 * page or server recharge requests. buyGoods posts the order, and pollPayResult keeps re-querying
 * the payment status through queryPayCode until it reaches a retry limit. The listener, handler
 * and runnable objects it creates each receive this activity when constructed.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.adapter.PayListAdapter;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOCartPay_Request;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOProduct_Request;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.pay.AlipayPayer;
import com.melravik.app.util.CryptoUtil;
import com.melravik.app.util.ExiugeUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_Pay extends CommonActivity implements View.OnClickListener {
    
	/**
	 * Read in refreshPayView from the "product_detail" extra; when non-null, both refreshPayView
	 * and loadMemberInfo use this single product instead of scanning Activity_Cart.productMap.
	 */
	VOProduct productDetail;//直接购买商品
    /**
     * Starts as an empty response and is replaced in onActivityResult; its money text is parsed as
     * a double and subtracted from the total, so it must hold numeric text whenever refreshPayView
     * runs.
     */
    public VOHongBaoResponse hongbao = new VOHongBaoResponse();//抵扣卷
	/********** 购物车 *********/
	int cartSize;
	/**
	 * From the "count" extra; used only for the header's total-count text.
	 */
	private int cartCount;
	String fromSource;//跳转来源

	/**
	 * Parsed from the "WEB_PAY_BUY" preference text; when true, onResume queries the status of the
	 * code stored under "voWebPay.code".
	 */
	boolean webPayPending;
	/********* 页面布局 **********/
	private ListView listView;
	TextView yueKadouView;//可抵扣卡豆
	TextView yueYueView;//可抵扣夺宝币
	TextView priceView;//总价
	Button payButton;

	PullToRefreshListView pullRefreshList;

	LinearLayout redPackageLayout;//红包选择
	private TextView hongbaoTitleView;//红包展示

	private View headerView;//数量总额布局
	private View footerView;//支付方式布局
	/**
	 * Compared with "1" to decide whether the first-recharge box starts checked; it defaults to
	 * "0", which leaves the box unchecked.
	 */
	String defaultExchangeSelect;//首次充值默认是否选中
	String newGuyRechargeText;//新手首次充值提示语
	String newGuyRechargeMoney;//新手首次充值金额
	/**
	 * Parsed into maxWechatScore in onCreate only when the preference is non-empty; otherwise the
	 * int field stays 0.
	 */
	String maxWechatPayScore;//最大赠送积分
	String wechatPayAwardScale;//赠送积分比例

	TextView useAlipayView;//使用支付控件
	TextView totalCountView;//总数量
	TextView totalDuobaobiView;//支付夺宝币总额

	LinearLayout wxpayLayout;//微信布局
	LinearLayout alipayLayout;//支付宝布局
	LinearLayout ylpayLayout;//银联
	LinearLayout yueLayout;//余额
	LinearLayout firstRechargeLayout;//新手首次充值布局
	CheckBox kadouCheck;//卡豆布局
	CheckBox yueCheck;//余额布局
	CheckBox alipayCheck;//支付宝布局
	CheckBox wxpayCheck;//微信布局
	CheckBox ylpayCheck;//银联布局
	CheckBox firstRechargeCheck;//首次支付布局
	TextView wxZengsongView;//微信赠送积分

	TextView kadouAmountView;//卡豆支付金额
	TextView yueAmountView;//余额支付金额
	TextView duobaobiAmountView;//夺宝币支付金额
	TextView ylHelpView;//银联文字布局
	TextView aliHelpView;//支付宝提示文字布局
	TextView wxHelpView;//微信提示文字布局
	TextView webPayTextView;//网页支付提示文字布局
	TextView firstRechargeTextView;//首次充值提示文字布局
	TextView firstRechargeChangeView;//首次充值找零布局
	ImageView showListImage;//弹出布局

	/****** 相关变量 ******/
	List<VOProduct> selectedProducts = new ArrayList<VOProduct>();
	/**
	 * Backing list handed to PayListAdapter; refreshPayView refreshes the adapter after rebuilding
	 * the totals.
	 */
	List<VOProduct> listProducts = new ArrayList<VOProduct>();
	/**
	 * Sum of count times canyuqishu over the products, minus the hongbao money and clamped at 0;
	 * refreshPayView rebuilds it from 0 on every call.
	 */
	int totalPayMoney = 0;
	int userScore = 0;
	/**
	 * Score points consumed, always a whole multiple of 100 and never more than totalPayMoney*100.
	 */
	int scoreDeduction = 0;
	/**
	 * firstRecharge minus payAmount, shown as the extra amount needed to reach the first-recharge
	 * sum; it is negative when payAmount already exceeds it.
	 */
	int firstRechargeRemain = 0;
	int unusedCount = 0;
	int quantity = 1;
	/**
	 * Money taken off by score: scoreDeduction/100. Orders send it back as kadouDeduction*100
	 * points.
	 */
	int kadouDeduction = 0;
	int yueDeduction = 0;
	/**
	 * Amount left for the external payment method; the first-recharge rules can raise it to the
	 * first-recharge sum or set it to 0.
	 */
	int payAmount = 0;
	int unusedAmount = 0;
	int maxWechatScore = 0;
	int wechatAwardScale = 0;

	boolean useDefaultFlag = true;
	boolean useScoreFlag = false;
	boolean useYueFlag = false;
	/**
	 * When set and payAmount reaches the alipay minimum, refreshPayView checks alipay and makes
	 * its box unclickable; the allinFirstFlag step runs after it and overrides it when both apply.
	 */
	boolean forceAlipayFlag = false;   //是否强制支付宝支付
	/**
	 * Consulted only when nothing is left to pay externally after the deductions.
	 */
	boolean wxFirstFlag = false;
	boolean allinFirstFlag = false;
	boolean ylFirstFlag = false;
	VOUser currentUser = new VOUser();//当前用户信息
	PayListAdapter payAdapter;
	BroadcastReceiver payReceiver;
	/**
	 * Sent by queryPayCode and appended to the alipay title and description; starts empty.
	 */
	String orderCode = "";
	/**
	 * Starts at 0 and becomes 3000 when pollPayResult makes its second attempt.
	 */
	int retryDelay = 0;

	/**
	 * Counts pollPayResult calls; on the 14th call polling stops and an alert is shown instead of
	 * another query.
	 */
	int retryCount = 0;

	/**
	 * Sends orderCode to the status endpoint, and PayResponseHandler gets the reply. If the JSON
	 * cannot be encoded it calls pollPayResult, so the retry count still advances and the loop
	 * ends at its limit instead of stalling.
	 */
	protected void queryPayCode() {//查询支付状态
		PayRequest request = new PayRequest();
		request.code = orderCode;
		request.initModelUid(Activity_Pay.this);

		Gson gson = new Gson();
		String json = gson.toJson(request);

		try {
			ApiClient.getInstance(Activity_Pay.this)
					.getAliPayStatus(json, new PayResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			pollPayResult();
			e.printStackTrace();
		}
	}

	IWXAPI wxApi;

	/***
	 * 解注册
	 */
	private void unregisterPayReceiver() {

		// The receiver may never have been created, so unregisterReceiver is called only with a
		// real instance.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}

	}

	/**
	 * The toolbar's home arrow records the back-click analytics event and closes the screen
	 * through hideKeyboardAndFinish; every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				// 响应事件
				MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PAY_BACK_CLICK.englishName);
				hideKeyboardAndFinish();
				flag = true;
				break;
			default:
				flag = super.onOptionsItemSelected(item);
				break;
		}
		return flag;
	}

	/**
	 * Sets up the screen in a fixed order. Views are looked up inside the inflated footer and
	 * header, preference-driven defaults are applied, the header and footer are attached before
	 * setAdapter, refreshPayView computes the first totals, and then the config and member-info
	 * requests start. loadMemberInfo must follow refreshPayView because that is where
	 * productDetail gets set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay);
	
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		centerToolbarTitle(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		SharedPreferences prefs = PrefsUtil.getDefaultPrefs(this);
		// Any text other than "true" (ignoring case) parses as false, so a missing preference
		// leaves webPayPending off.
		webPayPending = Boolean.parseBoolean(PrefsUtil.getStringWithDefault(prefs,
				"WEB_PAY_BUY", "false"));

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		listView = (ListView) pullRefreshList.getRefreshableView();
		footerView = getLayoutInflater().inflate(R.layout.activity_pay_footer, null);
 
		
		
		// 首次充值布局
		firstRechargeLayout = (LinearLayout) footerView
				.findViewById(R.id.first_recharge_ll);

		ImageView payGuildeImage = (ImageView) findViewById(R.id.pay_guilde_image);
		payGuildeImage.setVisibility(View.GONE);
		// 首次充值默认是否选中
		defaultExchangeSelect = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "register.exchange_money_default_select", "0");
		// 首次充值提示语
		newGuyRechargeText = PrefsUtil.getPrefString(this, "register.new_guy_recharge_text");
		// 新手首次充值金额
		newGuyRechargeMoney = PrefsUtil.getPrefString(this, "register.new_guy_recharge_money");
		// 最大赠送积分
		maxWechatPayScore = PrefsUtil.getPrefString(this, "voApplication.max_wechat_pay_score");
		// 赠送积分比例
		wechatPayAwardScale = PrefsUtil.getPrefString(this, "voApplication.wechat_pay_award_scale");
		// Only non-empty values are parsed; non-numeric text would throw NumberFormatException
		// here.
		if (!TextUtils.isEmpty(maxWechatPayScore)){
			maxWechatScore = Integer.parseInt(maxWechatPayScore);
		}
		
		if(!TextUtils.isEmpty(wechatPayAwardScale)){
			wechatAwardScale = Integer.parseInt(wechatPayAwardScale);
		}
		
		headerView = getLayoutInflater().inflate(
				R.layout.activity_pay_header, null);
		
		wxpayLayout = (LinearLayout) footerView
				.findViewById(R.id.linearlayout_wxpay);
		alipayLayout = (LinearLayout) footerView
				.findViewById(R.id.linearlayout_alipay);
		ylpayLayout = (LinearLayout) footerView
				.findViewById(R.id.linearlayout_ylpay);
		yueLayout = (LinearLayout) footerView
				.findViewById(R.id.linearlayout_yue);

		wxpayLayout.setOnClickListener(new WxpayCheckClickListener(this));
		alipayLayout.setOnClickListener(new AlipayCheckClickListener(this));
		yueLayout.setOnClickListener(new YueCheckClickListener(this));
		ylpayLayout.setOnClickListener(new YlpayCheckClickListener(this));
		
		kadouCheck = (CheckBox) footerView.findViewById(R.id.checkBox_kadou);
		alipayCheck = (CheckBox) footerView.findViewById(R.id.checkBox_alipay);
		ylpayCheck = (CheckBox) footerView.findViewById(R.id.checkBox_ylpay);
		firstRechargeCheck = (CheckBox) footerView
				.findViewById(R.id.checkBox_first_recharge);
		wxpayCheck = (CheckBox) footerView.findViewById(R.id.checkBox_wxpay);
		yueCheck = (CheckBox) footerView.findViewById(R.id.checkBox_yue);

		// is_ali_pay defaults to "1", so alipay stays visible unless the preference is "0".
		// is_wechat_pay defaults to "0", so wxpay is hidden unless it is set to something else.
		// When both are hidden, the second block runs last and alipay ends up checked. The
		// listeners are not attached yet, so these setChecked calls notify no one.
		if (
				PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_ali_pay", "1").equals("0")) {
			alipayLayout.setVisibility(View.GONE);
			wxpayCheck.setChecked(true);
			alipayCheck.setChecked(false);
		}
		if (
				PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_wechat_pay", "0").equals("0")) {
			wxpayLayout.setVisibility(View.GONE);
			alipayCheck.setChecked(true);
		}
 
		// Listeners are attached before yueCheck is given its default below, so that call reaches
		// BalanceCheckedListener whenever it changes the box's state.
		kadouCheck.setOnCheckedChangeListener(new PointsDeductionListener(this));
		firstRechargeCheck.setOnCheckedChangeListener(new DeductionToggleListener(this));
		yueCheck.setOnCheckedChangeListener(new BalanceCheckedListener(this));
		alipayCheck.setOnCheckedChangeListener(new FirstMethodCheckedListener(this));
		wxpayCheck.setOnCheckedChangeListener(new SecondMethodCheckedListener(this));
		ylpayCheck.setOnCheckedChangeListener(new ThirdMethodCheckedListener(this));

		priceView = (TextView) footerView.findViewById(R.id.textview_price);
		yueKadouView = (TextView) footerView.findViewById(R.id.textview_yue_kadou);
		yueYueView = (TextView) footerView.findViewById(R.id.textview_yue_yue);
		aliHelpView = (TextView) footerView.findViewById(R.id.ali_help);
		wxHelpView = (TextView) footerView.findViewById(R.id.wx_help);
		wxZengsongView = (TextView) footerView.findViewById(R.id.wx_zengsong);
		webPayTextView = (TextView) footerView.findViewById(R.id.webpay_text);
		ylHelpView =  (TextView) footerView.findViewById(R.id.yl_help);
		firstRechargeTextView= (TextView)footerView.findViewById(R.id.first_recharge_text);
		firstRechargeChangeView = (TextView)footerView.findViewById(R.id.first_recharge_change);
		
	 
		if (!TextUtils.isEmpty(PrefsUtil.getPrefString(this,"voApplication.title_wap_pay"))) {
			webPayTextView.setText(PrefsUtil.getPrefString(this,"voApplication.title_wap_pay"));
		}
		
	    useAlipayView = (TextView) findViewById(R.id.textview_use_alipay);
		hongbaoTitleView = (TextView) footerView.findViewById(R.id.text_hongbao_title);
		redPackageLayout = (LinearLayout) footerView.findViewById(R.id.choose_redpackage);
		redPackageLayout.setOnClickListener(new OpenRedpacketListener(this));
		kadouAmountView = (TextView) footerView.findViewById(R.id.textview_need_kadou);
		yueAmountView = (TextView) footerView.findViewById(R.id.textview_yue_yue);
		duobaobiAmountView = (TextView) footerView.findViewById(R.id.textview_need_duobaobi);
		
		totalDuobaobiView = (TextView) headerView.findViewById(R.id.textview_total_duobaobi);
 
		showListImage = (ImageView) headerView.findViewById(R.id.show_list);
		totalCountView = (TextView) headerView.findViewById(R.id.textview_total_count);
 
 
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		payButton = (Button) findViewById(R.id.button_pay0);
		payButton.setOnClickListener(new PayConfirmClickListener2(this));

		
		// The list is used only as a scroll container here, so pull-to-refresh is turned off.
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);

		PayAmountListener amountListener = new PayAmountListener(this);
 
		
		// Missing extras give 0 for size and count and null for "from".
		cartSize = getIntent().getIntExtra("size",0);
		cartCount = getIntent().getIntExtra("count",0);
		fromSource = getIntent().getStringExtra("from");

		payAdapter = new PayListAdapter(this, listView, listProducts, amountListener);

		showListImage.setOnClickListener(new ToggleListClickListener(this));// 商品
		
		pullRefreshList.setOnRefreshListener(new PayRefreshListener2(this));

		TextView empty = new TextView(this);
		empty.setGravity(Gravity.CENTER);

		// Mode 2 is ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL.
		listView.setTranscriptMode(2);
		listView.setAdapter(payAdapter);

		// Yue is checked by default; refreshPayView later re-syncs this box to whether a yue
		// deduction actually applies.
		yueCheck.setChecked(true);//默认选中余额

		// The first-recharge row is shown only when a uid is stored, "user.first_recharge" is "1"
		// and the prompt text is non-empty; its box is then checked only when the default-select
		// preference is "1". The firstRechargeCheck listener is already attached, so this
		// setChecked reaches DeductionToggleListener whenever it changes the state.
		if (!PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(),
				"user.uid").equals("")) {

			String firstRecharge = PrefsUtil.getPrefString(this,//首次充值是否展示
					"user.first_recharge");
			if (!TextUtils.isEmpty(firstRecharge)) {
				if (firstRecharge.equals("1")) {
					if (!TextUtils.isEmpty(newGuyRechargeText)) {
						firstRechargeTextView.setText
						(Html.fromHtml(newGuyRechargeText));
						firstRechargeLayout.setVisibility(View.VISIBLE);
						
						if (defaultExchangeSelect.equals("1")) {//默认选中首次充值
							firstRechargeCheck.setChecked(true);
						} else {
							firstRechargeCheck.setChecked(false);
						}
					}
				}
			}
		}

		refreshPayView();//界面初始化
		getAlipayConfig();//支付方式初始化
		loadMemberInfo();
	}

    /**
     * Asks the server to start a web-page recharge for payAmount. Amounts below 1 are rejected
     * with a toast before any request is made. The loading dialog is shown before sending and
     * closed here only when encoding fails; otherwise PayWebPayHandler receives the reply.
     */
    final void webRecharge(){//网站支付
		VOWxReCharge_Request_Step request = new VOWxReCharge_Request_Step();
		request.money = String.valueOf(payAmount);
		request.uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"user.uid", "");
		request.pay_type = "";
		request.initModelUid(this);

		if (Double.parseDouble(request.money) < 1) {
			showToast("充值必须要大于1元！");
		} else {

			showLoadingDialogWithMessage("");

			Gson gson = new Gson();
			String json = gson.toJson(request);
			try {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.RECHARGE_WEBSTE_PINITRECHARGE,
								json, new PayWebPayHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				dismissLoadingDialog();
			}
		}
	}

	/***
	 * 获取支付宝配置
	 *
	 */
	private void getAlipayConfig() {

		VOBase request = new VOBase();
		request.initModelNoUid(Activity_Pay.this);
		Gson gson = new Gson();
		String json = gson.toJson(request);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GETALIPAYCONFIG, json,
							new AlipayInfoHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recomputes every amount and payment-option state from the shared fields and preferences, and
	 * is called again after each hongbao change. The steps run in order: minimums, login check,
	 * product total, hongbao, kadou and yue deductions, payAmount, first-recharge adjustment,
	 * default method, single-method auto-check, the forced-method flags, minimum gating, and the
	 * bonus-score label. Later steps override the check and clickable states set by earlier ones.
	 */
	final void refreshPayView() {

		String minAliPay = PrefsUtil.getPrefString(this,"voApplication.min_ali_pay");
		String minWechatPay = PrefsUtil.getPrefString(this,"voApplication.min_wechat_pay");
		String minAllinPay = PrefsUtil.getPrefString(this,"voApplication.min_allin_pay");
		
		// Empty minimums count as 0; non-numeric text would make Integer.parseInt throw.
		if (TextUtils.isEmpty(minAliPay)) {
			minAliPay = "0";
		}
		if (TextUtils.isEmpty(minWechatPay)) {
			minWechatPay = "0";
		}
		if (TextUtils.isEmpty(minAllinPay)) {
			minAllinPay = "0";
		}
		int minAliPayAmount = Integer.parseInt(minAliPay);
		int minWechatPayAmount = Integer.parseInt(minWechatPay);
		int minAllinPayAmount = Integer.parseInt(minAllinPay);

		//大于1就展示
		if (minAllinPayAmount>1){
			ylHelpView.setVisibility(View.VISIBLE);
			ylHelpView.setText(""+minAllinPay+"");
		}

		if (minAliPayAmount > 1) {
			aliHelpView.setVisibility(View.VISIBLE);
			aliHelpView.setText("" + minAliPay + "");
		}

		if (minWechatPayAmount > 1) {
			wxHelpView.setVisibility(View.VISIBLE);
			wxHelpView.setText("" + minWechatPay + "");
		}

		// The pay button is re-enabled at the start of each pass because later branches may
		// disable it.
		payButton.setBackgroundColor(Color.parseColor("#000000"));
		payButton.setClickable(true);
		wxZengsongView.setVisibility(View.GONE);
		String uid = PrefsUtil.getStringWithDefault(
				PrefsUtil.getDefaultPrefs(((BaseApplication)getApplication()).getAppContext()), "user.uid", "");

		// Without a uid the registration screen is started, but the method still goes on and uses
		// whatever score and money currentUser already holds.
		if (uid.equals("")) {
			showToastWithContext(this,
					"你目前还没有登录，请登录");
			Intent login = new Intent(this,
					Activity_Regist.class);
			startActivity(login);
		} else {
			currentUser.uid = uid;
			currentUser.score = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.score", "0");
			currentUser.money = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.money", "0");
		}

		// The score row is hidden below 100 because deductions use whole hundreds: with a score of
		// 99, (99/100)*100 gives 0.
		if (Integer.parseInt(currentUser.score) < 100) {
			LinearLayout jifen = (LinearLayout) footerView
					.findViewById(R.id.linealayout_jifen);
			jifen.setVisibility(View.GONE);
			footerView.findViewById(R.id.view_jifen).setVisibility(View.GONE);
		} else {
			LinearLayout jifen = (LinearLayout) footerView
					.findViewById(R.id.linealayout_jifen);
			jifen.setVisibility(View.VISIBLE);
			footerView.findViewById(R.id.view_jifen).setVisibility(View.VISIBLE);
		}

		// Cleared so that repeated calls rebuild the total instead of adding to the previous one.
		totalPayMoney = 0;
		selectedProducts.clear();

		if (getIntent() != null) {
			productDetail = (VOProduct) getIntent().getSerializableExtra("product_detail");
		}

		if (productDetail != null) {

			// The int cast applies only to the parsed count, and the product is taken after it:
			// count "10" with canyuqishu "3" gives 30, while count "2.5" gives 2*3 = 6.
			totalPayMoney += (int) Double.parseDouble(productDetail.count)* 1 * Integer.parseInt(productDetail.canyuqishu);	
			selectedProducts.add(productDetail);
		} else {
			// Every non-null cart entry up to cartSize adds to the total, while only entries
			// flagged isSelected go into selectedProducts, which is the list the order payloads
			// are built from.
			for (int i = 0; i < cartSize; i++) {
				if (Activity_Cart.productMap.get(i) != null) {
					VOProduct product = Activity_Cart.productMap.get(i);
					totalPayMoney += (int) Double.parseDouble(product.count) * 1 * Integer.parseInt(product.canyuqishu);
					if (product.isSelected)
						selectedProducts.add(product);
				}
			}
		}

		payAdapter.notifyDataSetChanged();

		totalCountView.setText(Html
				.fromHtml("" + cartCount
						+ ""));
		// The header shows the total before the hongbao is taken off.
		totalDuobaobiView.setText(Html.fromHtml("" + totalPayMoney + ".00</font>"));

		// If the hongbao exceeds the total, every method box is cleared and the total is clamped
		// to 0; for example, total 5 with hongbao 8 gives -3, which becomes 0.
		if (hongbao != null) {
			totalPayMoney -= (int) Double.parseDouble(hongbao.money);
			
			if (totalPayMoney < 0){
				alipayCheck.setChecked(false);
				kadouCheck.setChecked(false);
				yueCheck.setChecked(false);
				wxpayCheck.setChecked(false);
			}
			
			//防止小于0情况
			totalPayMoney = totalPayMoney < 0 ? 0 : totalPayMoney;
		}

		priceView.setText(Html.fromHtml("" + totalPayMoney + ""));

		userScore = Integer.parseInt(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.score", "0"));
		yueKadouView.setText(userScore + "");

		int balance = (int) Double.parseDouble(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.money", "0"));
		yueYueView.setText(balance + "");

		// These labels first show the deductions from the previous pass; they are redrawn below
		// once the values are recomputed. They use grey text when a deduction is 0 and red text
		// otherwise.
		if (kadouDeduction == 0) {
			kadouAmountView.setText(Html
					.fromHtml("<font color = '#999999'>￥"
							+ kadouDeduction + ".00"));
		} else {
			kadouAmountView.setText(Html
					.fromHtml("<font color = 'red'>￥"
							+ kadouDeduction + ".00"));
		}

		if (yueDeduction == 0) {
			duobaobiAmountView.setText(Html
					.fromHtml("<font color = '#999999'>￥"
							+ yueDeduction + ".00"));
		} else {
			duobaobiAmountView.setText(Html
					.fromHtml("<font color = 'red'>￥"
							+ yueDeduction + ".00"));
		}

		if (useScoreFlag) {

			// Uses whole hundreds of score, capped at the total. For example, total 12 with score
			// 750: 1200 > 750, so 700 points are used and kadouDeduction becomes 7. Total 3 with
			// score 750 uses 300 points, so kadouDeduction becomes 3.
			scoreDeduction = totalPayMoney*100 > userScore ? (userScore / 100) * 100: totalPayMoney*100;
			kadouDeduction = scoreDeduction / 100;

		} else {
			kadouDeduction = 0;
		}

		if (kadouDeduction == 0) {
			kadouAmountView.setText(Html
					.fromHtml("<font color = '#969696'>￥"
							+ kadouDeduction + ".00"));
		} else {
			kadouAmountView.setText(Html
					.fromHtml("<font color = 'red'>￥"
							+ kadouDeduction + ".00"));
		}

		if (yueDeduction == 0) {
			duobaobiAmountView.setText(Html
					.fromHtml("<font color = '#969696'>￥"
							+ yueDeduction + ".00"));

		} else {
			duobaobiAmountView.setText(Html
					.fromHtml("<font color = 'red'>￥"
							+ yueDeduction + ".00"));

		}

		if (useYueFlag) {
			// Yue covers what the kadou deduction leaves, up to the integer part of the stored
			// money. Total 12 with kadou 7 and balance 20 gives 5; with balance 3 it gives 3.
			yueDeduction = totalPayMoney - kadouDeduction;
			yueDeduction = balance <= yueDeduction ? balance
					: yueDeduction;

			if (yueDeduction == 0) {
				duobaobiAmountView.setText(Html
						.fromHtml("<font color = '#969696'>￥"
								+ yueDeduction + ".00"));

			} else {
				duobaobiAmountView.setText(Html
						.fromHtml("<font color = 'red'>￥"
								+ yueDeduction + ".00"));

			}
		} else {
			yueDeduction = 0;
			duobaobiAmountView.setText(Html
					.fromHtml("<font color = '#969696'>￥"
							+ yueDeduction + ".00"));
		}

		// Keeps the yue box consistent with whether any yue deduction was applied in this pass.
		if (yueDeduction == 0) {
			yueCheck.setChecked(false);
		} else {
			yueCheck.setChecked(true);
		}
		
		//微信商户号，如果被关闭就隐藏
		if(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_wechat_pay", "0").equals("0")){
			wxpayLayout.setVisibility(View.GONE);
		}
		
		//联动商户号，如果被关闭就隐藏
		if(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_allin_pay", "0").equals("0")){
			ylpayLayout.setVisibility(View.GONE);
		}
		
		//支付宝商户号，如果被关闭就隐藏
		if(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_ali_pay", "0").equals("0")){
			alipayLayout.setVisibility(View.GONE);
		}
		
		// The first-recharge sum is 0 when the preference is empty.
		int firstRecharge = TextUtils.isEmpty(newGuyRechargeMoney) ? 0 : Integer.parseInt(newGuyRechargeMoney);

		// An external payment is still needed. For example, total 12 with kadou 7 and yue 3 gives
		// payAmount 2.
		if (totalPayMoney - kadouDeduction - yueDeduction > 0) {
			payAmount = totalPayMoney - kadouDeduction - yueDeduction;
			useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ payAmount + ".00"));
			// When the total is below the first-recharge sum and the box is checked, payAmount is
			// raised to that sum. For example, firstRecharge 50, total 12 and payAmount 2 give
			// firstRechargeRemain 48, and payAmount becomes 50.
			if (firstRechargeLayout.getVisibility() == View.VISIBLE) {
				firstRechargeRemain = firstRecharge - payAmount;

				if (totalPayMoney < firstRecharge) {
				    if (firstRechargeCheck.isChecked()){
						useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ firstRecharge + ".00</font>"));//实付款
						payAmount = firstRecharge;
						//再充xxx
						firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRechargeRemain + ""));
					}else{
						useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ payAmount + ".00"));//实付款
						firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRechargeRemain + ""));
					}
				}else{
					// The total reaches the first-recharge sum. The threshold is that sum minus
					// the hongbao, and when payAmount meets it the box is forced on. payAmount
					// itself is not changed here, but the label shows totalPayMoney while yue is
					// unchecked.
					int firstRechargeAfterDeduction = firstRecharge;
					 //抵扣后实际首次充值金额
					 if(hongbao != null){
						 firstRechargeAfterDeduction = firstRecharge - (int) Double.parseDouble(hongbao.money);
					 }
					if (payAmount >= firstRechargeAfterDeduction) {
						firstRechargeCheck.setChecked(true);
						
						if(!yueCheck.isChecked()){
							firstRechargeChangeView.setText("");
							useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ totalPayMoney + ".00"));
						}else{
							firstRechargeChangeView.setText("");
							useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ payAmount + ".00"));
						}
					}else{
						if (firstRechargeCheck.isChecked()){
							useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ firstRecharge + ".00</font>"));//实付款
							payAmount = firstRecharge;
							firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRechargeRemain + ""));
						}else{
							useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ payAmount + ".00"));//实付款
							firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRechargeRemain + ""));
						}
					}
				}
			}
 
			if (TextUtils.isEmpty(minAliPay)) {
				minAliPay = "";
			}
			if (TextUtils.isEmpty(minWechatPay)) {
				minWechatPay = "";
			}
			if (TextUtils.isEmpty(minWechatPay)) {
				minAllinPay = "";
			}

			//默认支付宝
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.default_pay_type", "").equals("1")) {
				if (payAmount < minAliPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
					payButton.setBackgroundColor(Color.parseColor("#000000"));
					payButton.setClickable(false);
				}else if(payAmount < minWechatPayAmount && payAmount < minAllinPayAmount){
						alipayCheck.setChecked(true);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				} else if (payAmount < minWechatPayAmount && payAmount < minAliPayAmount) {
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setChecked(true);
				} else if (payAmount < minAliPayAmount) {
						alipayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				}else{
						alipayCheck.setChecked(true);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				}
			}
			//默认微信
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.default_pay_type", "").equals("2")) {

				if (payAmount < minAliPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
					payButton.setBackgroundColor(Color.parseColor("#000000"));
					payButton.setClickable(false);
				} else if (payAmount < minAliPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setChecked(false);
					payButton.setBackgroundColor(Color.parseColor("#000000"));
					payButton.setClickable(false);
				}  else if (payAmount < minWechatPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setChecked(true);
					wxpayCheck.setChecked(false);
					ylpayCheck.setChecked(false);
				} else if(payAmount < minWechatPayAmount && payAmount < minAliPayAmount){
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setChecked(true);
				}else if(payAmount < minWechatPayAmount){
						alipayCheck.setChecked(true);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				}else{
					   alipayCheck.setChecked(false);//只剩余微信支付，默认取消掉
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				}
			}
			
			//默认联动支付
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.default_pay_type", "").equals("4")) {
				if (payAmount < minAliPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
					payButton.setBackgroundColor(Color.parseColor("#000000"));
					payButton.setClickable(false);
				}else
				if (payAmount < minAliPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setChecked(false);
				} else if (payAmount < minWechatPayAmount && payAmount < minAllinPayAmount) {
						alipayCheck.setChecked(true);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				} else if (payAmount < minWechatPayAmount && payAmount < minAliPayAmount) {
						alipayCheck.setChecked(false);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(true);
				}else if(payAmount < minAllinPayAmount){
						alipayCheck.setChecked(true);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
				}else{
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setChecked(true); //只剩余联动支付，默认选中
				}
			}
			
			//只开启一种支付方式时，金额满足就选中该方式
			if (!useYueFlag && !useScoreFlag){
				 if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_wechat_pay", "0").equals("0") 
					&& PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_allin_pay", "0").equals("0")){
						 
					 if(payAmount > minAliPayAmount){
						alipayCheck.setChecked(true); 
					 }
				 }
				 else if(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_ali_pay", "1").equals("0") 
							&& PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_allin_pay", "0").equals("0")){
							 
					  if(payAmount > minWechatPayAmount){
							 wxpayCheck.setChecked(true);
					  }
				  }else
				 if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_ali_pay", "1").equals("0") 
							&& PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_wechat_pay", "0").equals("0")){
							 
					 if(payAmount > minAllinPayAmount){
							 ylpayCheck.setChecked(true);
					 }
				 }
			
				if (forceAlipayFlag && payAmount >= minAliPayAmount) {
					alipayCheck.setChecked(true);
					wxpayCheck.setChecked(false);
					alipayCheck.setClickable(false);
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(true);
					wxpayCheck.setClickable(true);					
				}
				if (allinFirstFlag && payAmount >= minAllinPayAmount) {
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
					ylpayCheck.setChecked(true);
					wxpayCheck.setClickable(true);
					alipayCheck.setClickable(true);
				}
				
			}else{
			
				 if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_wechat_pay", "0").equals("0") 
					&& PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_allin_pay", "0").equals("0")){
						 
					 if(payAmount > minAliPayAmount){
						alipayCheck.setChecked(true); 
					 }
				 }
				 else if(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_ali_pay", "1").equals("0") 
							&& PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_allin_pay", "0").equals("0")){
							 
					  if(payAmount > minWechatPayAmount){
							 wxpayCheck.setChecked(true);
					  }
				  }else
				 if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_ali_pay", "1").equals("0") 
							&& PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.is_wechat_pay", "0").equals("0")){
							 
					 if(payAmount > minAllinPayAmount){
							 ylpayCheck.setChecked(true);
					 }
				 }
			
				if (forceAlipayFlag && payAmount >= minAliPayAmount) {
					alipayCheck.setChecked(true);
					wxpayCheck.setChecked(false);
					alipayCheck.setClickable(false);
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(true);
					wxpayCheck.setClickable(true);					
				}
				if (allinFirstFlag && payAmount >= minAllinPayAmount) {
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
					ylpayCheck.setChecked(true);
					wxpayCheck.setClickable(true);
					alipayCheck.setClickable(true);
				}
			}

			//首次充值账户不能小于最小支付金额
			if (firstRechargeCheck.isChecked()
					&& firstRechargeLayout.getVisibility() == View.VISIBLE) {
				if (payAmount < minAliPayAmount) {
					aliHelpView.setText(""
							+ minAliPay + "");
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);

					if (!ylpayCheck.isChecked() && !wxpayCheck.isChecked() && !alipayCheck.isChecked()){
						wxpayCheck.setChecked(true);
					}
				}

				if (payAmount < minWechatPayAmount) {
					wxHelpView.setText("" + minWechatPay
							+ "");
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
				}
				
				if (payAmount < minAllinPayAmount) {
					ylHelpView.setText("" + minAllinPay+ "");
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
				}

				if (payAmount < minAliPayAmount && payAmount < minAllinPayAmount) {
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
					payButton.setBackgroundColor(Color.parseColor("#000000"));
					payButton.setClickable(false);
				}

			} else {

				if (totalPayMoney < minAliPayAmount) {
					aliHelpView.setText(""+ minAliPay + "");
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);

					if (!ylpayCheck.isChecked() && !wxpayCheck.isChecked() && !alipayCheck.isChecked()){
						wxpayCheck.setChecked(true);
					}
				}

				if (totalPayMoney < minWechatPayAmount) {
					wxHelpView.setText("" + minWechatPay+ "");
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
				}
					
				if (totalPayMoney < minAllinPayAmount) {
					ylHelpView.setText("" + minAllinPay+ "");
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
				}
				
				if (totalPayMoney < minAliPayAmount && totalPayMoney < minWechatPayAmount && totalPayMoney < minAllinPayAmount ){
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
					payButton.setBackgroundColor(Color.parseColor("#000000"));
					payButton.setClickable(false);
				}
			}
			
			// The bonus is payAmount*wechatAwardScale, capped at maxWechatScore, and shown only
			// when both are non-zero. For example, payAmount 20 with scale 10 and max 150 gives
			// 200, so 150 is shown. The view was hidden at the start of the method, so it stays
			// hidden in every other case.
			if (payAmount*wechatAwardScale <= maxWechatScore && payAmount*wechatAwardScale !=0 && maxWechatScore !=0){
				wxZengsongView.setVisibility(View.VISIBLE);
				wxZengsongView.setText("" + payAmount*wechatAwardScale + "");
			}else if(payAmount*wechatAwardScale > maxWechatScore && payAmount*wechatAwardScale !=0 && maxWechatScore !=0){
				wxZengsongView.setVisibility(View.VISIBLE);
				wxZengsongView.setText("" + maxWechatScore + "");	
			}
		} else {
			String defaultType = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voApplication.default_pay_type", "");
			if (firstRechargeLayout.getVisibility() == View.VISIBLE) {
				// With the box checked, the full first-recharge sum is charged and the default
				// method is checked along with yue; with the box unchecked, nothing is charged
				// externally.
				if (totalPayMoney < firstRecharge) {
					if (firstRechargeCheck.isChecked()){
						useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥" + firstRecharge + ".00"));
						payAmount = firstRecharge;
						firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRecharge + ""));
						if(defaultType.equals("1")){//支付宝
							alipayCheck.setChecked(true);//默认支付宝
							yueCheck.setChecked(true);
						}else if(defaultType.equals("2")){
							wxpayCheck.setChecked(true);//默认微信
							yueCheck.setChecked(true);
						}else if(defaultType.equals("4")){
							ylpayCheck.setChecked(true);//默认联动
							yueCheck.setChecked(true);
						}
					}else{
						alipayCheck.setChecked(false);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
						yueCheck.setChecked(true);
						payAmount = 0;
						useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥" + payAmount + ".00"));
					}
				} else {
					// payAmount still holds the value from the previous pass here, because this
					// branch has not assigned it before the comparison.
					int firstRechargeAfterDeduction = firstRecharge;//抵扣后实际首次充值金额
					
					 if(hongbao != null){
						 firstRechargeAfterDeduction = firstRecharge - (int) Double.parseDouble(hongbao.money);
					 }
					
					if (payAmount >= firstRechargeAfterDeduction) {
						firstRechargeCheck.setChecked(true);
					}
					
					if (firstRechargeCheck.isChecked()) {
						
					      // The payment amount depends on yue: with yue unchecked, the full total
					      // is charged; otherwise the first-recharge sum is charged.
					      if(!yueCheck.isChecked()){//余额没有选中，那么实际付款是totalPayMoney
							  firstRechargeChangeView.setText("");
							  useAlipayView.setText(Html.fromHtml
								 (
									"实付款:&nbsp;<font color = 'red'>￥"+ totalPayMoney + ".00"));
							  payAmount = totalPayMoney;
						   }else{
							  firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRecharge + ""));
							  useAlipayView.setText(Html.fromHtml
									 (
								"实付款:&nbsp;<font color = 'red'>￥"+ firstRecharge + ".00"));
							  payAmount = firstRecharge;
						   }
						
							if(defaultType.equals("1")){//支付宝
								alipayCheck.setChecked(true);//默认支付宝
								yueCheck.setChecked(true);
							}else if(defaultType.equals("2")){
								wxpayCheck.setChecked(true);//默认微信
								yueCheck.setChecked(true);
							}else if(defaultType.equals("4")){
								ylpayCheck.setChecked(true);//默认联动支付
								yueCheck.setChecked(true);
							}
					} else {
						alipayCheck.setChecked(false);
						wxpayCheck.setChecked(false);
						ylpayCheck.setChecked(false);
						firstRechargeChangeView.setText(Html.fromHtml("再充<font color = 'red'>￥"+ firstRecharge + ""));
						payAmount = 0;
						useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥"+ payAmount + ".00"));
					}
				}
			} else {
				// With no first-recharge row there is nothing to charge externally, so the method
				// boxes are cleared.
				alipayCheck.setChecked(false);
				wxpayCheck.setChecked(false);
				ylpayCheck.setChecked(false);
				payAmount = 0;
				useAlipayView.setText(Html.fromHtml("实付款:&nbsp;<font color = 'red'>￥" + payAmount+ ".00"));
			}

			if (TextUtils.isEmpty(minAliPay)) {
				minAliPay = "";
			}
			if (TextUtils.isEmpty(minWechatPay)) {
				minWechatPay = "";
			}
			if (TextUtils.isEmpty(minWechatPay)) {
				minAllinPay = "";
			}
			
			//满微信起付金额，那么微信选中
			if(wxFirstFlag && payAmount >= minWechatPayAmount){
				wxpayCheck.setChecked(true);
				alipayCheck.setChecked(false);
				wxpayCheck.setClickable(false);
				ylpayCheck.setChecked(false);
				ylpayCheck.setClickable(true);
				alipayCheck.setClickable(true);
			}
			
            if (forceAlipayFlag){
            	if(payAmount >= minAliPayAmount){
    				alipayCheck.setChecked(true);
    				wxpayCheck.setChecked(false);
    				alipayCheck.setClickable(false);
    				ylpayCheck.setChecked(false);
    				ylpayCheck.setClickable(true);
    				wxpayCheck.setClickable(true);	
    			}
            }
            
			if (allinFirstFlag && payAmount >= minAllinPayAmount) {
				alipayCheck.setChecked(false);
				wxpayCheck.setChecked(false);
				ylpayCheck.setClickable(false);
				ylpayCheck.setChecked(true);
				wxpayCheck.setClickable(true);
				alipayCheck.setClickable(true);
			}
			
			//首次充值账户不能小于最小支付金额
			if (firstRechargeCheck.isChecked()
					&& firstRechargeLayout.getVisibility() == View.VISIBLE) {
				if (payAmount < minAliPayAmount) {
					aliHelpView.setText(""+ minAliPay + "");
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
				}

				if (payAmount < minWechatPayAmount) {
					wxHelpView.setText("" + minWechatPay+ "");
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
				}
				
				if (payAmount < minAllinPayAmount) {
					ylHelpView.setText("" + minAllinPay+ "");
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
				}
			} else {

				if (totalPayMoney < minAliPayAmount) {
					aliHelpView.setText(""+ minAliPay + "");
					alipayCheck.setClickable(false);
					alipayCheck.setChecked(false);
				}

				if (totalPayMoney < minWechatPayAmount) {
					wxHelpView.setText("" + minWechatPay+ "");
					wxpayCheck.setChecked(false);
					wxpayCheck.setClickable(false);
				}
					
				if (totalPayMoney < minAllinPayAmount) {
					ylHelpView.setText("" + minAllinPay+ "");
					ylpayCheck.setChecked(false);
					ylpayCheck.setClickable(false);
				}
			}

			// In this branch the button ends up enabled regardless of the minimum checks above.
			payButton.setBackgroundColor(Color.parseColor("#000000"));
			payButton.setClickable(true);
			
			if (payAmount*wechatAwardScale <= maxWechatScore && payAmount*wechatAwardScale !=0 && maxWechatScore !=0){
				wxZengsongView.setVisibility(View.VISIBLE);
				wxZengsongView.setText("" +payAmount*wechatAwardScale + "");
			}else if(payAmount*wechatAwardScale > maxWechatScore && payAmount*wechatAwardScale != 0 && maxWechatScore !=0){
				wxZengsongView.setVisibility(View.VISIBLE);
				wxZengsongView.setText("" + maxWechatScore + "");	
			}
		}
	}

	/**
	 * Order payload for BUY_GOODS and for the web order page: score is in points
	 * (kadouDeduction*100), and the hongbao id and status are "0" unless buyGoods copies them from
	 * hongbao.
	 */
	public class VOBuyRequest extends VOBase implements Serializable {

		private static final long serialVersionUID = -8848508934666561688L;

		public List<VOGoShop> goshops = new ArrayList<VOGoShop>();
		public String ip = "";
		public String score = "0";
		public String member_hongbao_id = "0";
		public String status = "0";

	}

	/**
	 * One entry per selected product; total_money is the count converted to whole money.
	 */
	public class VOGoShop implements Serializable {

		public String codes = "";
		public String total_money = "";
		public String pid = "";
		public String goumai_qishu = "";
		public String sid = "";

	}

	/**
	 * Carries a recharge code, money, status and pay type for the recharge steps.
	 */
	public class VOReCharge_Step1_Response extends VOBase {

		private static final long serialVersionUID = -8717529962647991638L;
		public String code = "";
		public String pid = "";
		public String money = "0";
		public String scookies = "0";
		public String status = "";
		public String time = "";
		public String pay_type = "";
	}

	/**
	 * Body sent by rechargeStep1; money is payAmount as text.
	 */
	public class VOReCharge_Request_Step1 extends VOBase {

		private static final long serialVersionUID = 4402048810198758714L;

		public String ip = "";
		public String money = "0";
		public String pay_type = "";

	}
	
	/**
	 * Carries the recharge code, money, entryStr and pay type for the second recharge step.
	 */
	public class VOReCharge_Step2_Request extends VOBase {

		/*****
		 * <code></code>
		 * <money></money>
		 * <entryStr></entryStr>
		 */
		private static final long serialVersionUID = 5776319507417456646L;

        public String code = "";
        public String money = "0";
        public String entryStr = "";
        public String pay_type = "";
	}
	
	 /**
	  * Carries a recharge code for status queries; queryPayCode fills it from orderCode and
	  * onResume from the stored "voWebPay.code".
	  */
	 public class PayRequest extends VOBase {

			/*****
			 * <code>充值编号</code>
			 * 
			 * */
		    public String code = "";
	 }


	/**
	 * Same request as webRecharge but sent to the wx step-recharge endpoint, and WxPayHandler gets
	 * the reply; amounts below 1 are rejected with a toast before anything is sent.
	 */
	final void wxStepRecharge() {
		VOWxReCharge_Request_Step request = new VOWxReCharge_Request_Step();
		request.money = String.valueOf(payAmount);
		request.uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "");
		request.pay_type = "";
		request.initModelUid(this);

		if (Double.parseDouble(request.money) < 1) {
			showToast("充值必须要大于1元！");
		} else {

			showLoadingDialogWithMessage("");

			Gson gson = new Gson();
			String json = gson.toJson(request);

			try {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.RECHARGE_WX_STEPINITRECHARGE,
								json, new WxPayHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				dismissLoadingDialog();
			}
		}
	}
 
    
    /**
     * Shared by webRecharge and wxStepRecharge; pay_type is sent empty in both.
     */
    public class VOWxReCharge_Request_Step extends VOBase {

		// 提交金额
		public String money = "0";
		public String pay_type = "";

	}
 

	/**
	 * Starts the first recharge step for payAmount; RechargeStepHandler gets the reply, and the
	 * loading dialog is closed here only when encoding fails.
	 */
	final void rechargeStep1() {
		VOReCharge_Request_Step1 request = new VOReCharge_Request_Step1();
		request.uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "");
		request.money = String.valueOf(payAmount);
		request.initModelUid(this);

		if (Double.parseDouble(request.money) < 1) {
			showToast("充值必须要大于1元！");
		} else {

			showLoadingDialogWithMessage("");

			Gson gson = new Gson();
			String json = gson.toJson(request);

			try {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.RECHARGESTEP1_INITRECHARGE,
								json, new RechargeStepHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				dismissLoadingDialog();
			}
		}
	}

	/**
	 * A null context shows nothing; the dialog's single button just dismisses it.
	 */
	@Override
	public void showAlertInContext(Context context, String title, String msg) {
		if (context != null) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setMessage(msg);
			alert.setTitle(title);
			alert.setPositiveButton("",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alert.create().show();
		}
	}

	/**
	 * Closes the current loading dialog, sends the login broadcast, and then places the order;
	 * buyGoods opens its own loading dialog.
	 */
	void onPayComplete() {
		dismissLoadingDialog();

		sendNeedLoginBroadcast();
		buyGoods();

		
	}

	/**
	 * Nothing happens once the activity is finishing. Calls 1 to 13 each start a
	 * ResultPollRunnable thread; the 14th call closes the dialog and shows the delayed-credit
	 * alert without querying again.
	 */
	void pollPayResult() {
		if (!isFinishing()) {
			retryCount++;
			if (retryCount >= 14) {
				dismissLoadingDialog();
				showAlertInContext(
						this,
						"",
						"支付成功！由于服务器压力过大，充值的金额会在60分钟内入账，\n请稍候退出程序，再到个人中心->账户明细 中查看，如有问题，请联系客服");
			} else {
				new Thread(new ResultPollRunnable(this)).start();
				
				if (retryCount == 2) {
					retryDelay = 3000;
				}
			}

		}
	}

    //支付宝支付
	final void startAlipay() {
		if (payAmount < 1) {
			showToast("");
		} else {

			AlipayPayer payer = new AlipayPayer(this, mainHandler);

			String PARTNER = PrefsUtil.getPrefString(this, "alipay.PARTNER");
			String SELLER = PrefsUtil.getPrefString(this, "alipay.SELLER");
			String RSAPrivate = PrefsUtil.getPrefString(this, "alipay.RSAPRIVATE");
			String RSAPublic = PrefsUtil.getPrefString(this, "alipay.RSAPUBLIC");
			String NOTIFI_URL = PrefsUtil.getPrefString(this, "alipay.NOTIFI_URL");

			if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(SELLER)
					|| TextUtils.isEmpty(RSAPrivate)
					|| TextUtils.isEmpty(RSAPublic)
					|| TextUtils.isEmpty(NOTIFI_URL)) {
				// 支付宝配置不全时改用网页下单
				VOBuyRequest order = new VOBuyRequest();
				order.uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "");
				order.ip = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.user_ip", "[Android]");
				order.initModelUid(this);
				order.score = "" + kadouDeduction * 100;

				for (VOProduct product : selectedProducts) {
					VOGoShop shop = new VOGoShop();
					shop.total_money = String.valueOf(Integer.parseInt(product.count) * 1);
					shop.pid = product.pid;
					shop.goumai_qishu = product.canyuqishu;
					shop.sid = product.sid;
					order.goshops.add(shop);
				}

				ExiugeUtil.openGoShopsUrl(this,
						PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "voApplication.order_pay_desc", "") + "Android:" + orderCode,
						currentUser.uid, String.valueOf(kadouDeduction), new Gson().toJson(order));
			} else {

				try {

					payer.pay(this.footerView, PrefsUtil.getStringWithDefault(
							PrefsUtil.getDefaultPrefs(this), "voApplication.order_pay_desc", "")+ "Android:" + orderCode,//标题
							PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "voApplication.order_pay_desc", "") + orderCode,//描述
							String.valueOf(payAmount), //价格
							currentUser.uid, 
							orderCode,
							CryptoUtil.decrypt(PARTNER),
							CryptoUtil.decrypt(SELLER),
							CryptoUtil.decrypt(RSAPrivate),
							CryptoUtil.decrypt(RSAPublic),
							CryptoUtil.decrypt(NOTIFI_URL));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts the order for the selected products with the score used and any hongbao, and
	 * PayCommitHandler gets the reply; the loading dialog is closed here only when encoding fails.
	 */
	public void buyGoods() {

		VOBuyRequest order = new VOBuyRequest();
		// Without a hongbao, the id and status stay at their "0" defaults.
		if (hongbao != null) {
			order.member_hongbao_id = hongbao.member_hongbao_id;
			order.status = hongbao.status;
		}

		order.uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "");
		order.ip = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.user_ip", "[Android]");
		order.score = "" + kadouDeduction * 100;

		for (VOProduct product : selectedProducts) {
			VOGoShop shop = new VOGoShop();
			shop.total_money = String.valueOf(Integer.parseInt(product.count) * 1);
			shop.pid = product.pid;
			shop.goumai_qishu = product.canyuqishu;
			shop.sid = product.sid;
			order.goshops.add(shop);
		}

		order.initModelUid(Activity_Pay.this);

		showLoadingDialogWithMessage("正在支付订单...");

		Gson gson = new Gson();
		String json = gson.toJson(order);

		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.BUY_GOODS, json,
							new PayCommitHandler(this));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	/*************************************************** 刷新会员信息 *****************************************************/
	final void loadMemberInfo() {
		VOCartPay_Request request = new VOCartPay_Request();
		request.product_list.clear();

		if (productDetail != null) {
			try {

				VOProduct_Request product_request = new VOProduct_Request();
				product_request.pid = productDetail.pid;
				product_request.sid = productDetail.sid;
				product_request.cateid = productDetail.cateid;
				// The count is parsed as a double and truncated, so "2.5" becomes "2".
				product_request.total_money = ""
						+ (int) (1 * Double.parseDouble(productDetail.count));
				request.product_list.add(product_request);

			} catch (Exception e) {

			}

		} else {
			for (int i = 0; i < cartSize; i++) {
				if (Activity_Cart.productMap.get(i) != null) {
					try {
						VOProduct product = Activity_Cart.productMap.get(i);
						VOProduct_Request product_request = new VOProduct_Request();
						product_request.pid = product.pid;
						product_request.sid = product.sid;
						product_request.cateid = product.cateid;
						product_request.total_money = ""
								+ (int) (1 * Double.parseDouble(product.count));
						request.product_list.add(product_request);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		request.initModelUid(Activity_Pay.this);

		Gson gson = new Gson();
		String json = gson.toJson(request);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_MEMBERINFO_BYID, json,
							new UserInfoHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
 
	}

    //开启后台任务
	protected void startBackgroundTask() {
		Thread t = new Thread(new ProductSyncRunnable(this));
		t.start();

	}

	/**
	 * The receiver is unregistered before the superclass tears the activity down.
	 */
	@Override
	public void onDestroy() {
		unregisterPayReceiver();
		super.onDestroy();
	}

    /**
     * Created during field initialisation, before onCreate; startAlipay hands it to AlipayPayer so
     * payment results arrive on this activity.
     */
    Handler mainHandler =  new PayResultHandler(this);//支付宝支付回调操作
	private Handler payHandler =    
			new PayMessageHandler(Activity_Pay.this);

	/**
	 * The recharge button opens the recharge screen; every click, including that one, is then
	 * passed to the superclass.
	 */
	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) {

		case R.id.button_recharge:// 去充值
			startActivity(new Intent(this, Activity_Recharge.class));
			break;

		default:
			break;
		}
		super.onClick(v);
	}
 

	/**
	 * Only RESULT_OK is handled, for any request code: the chosen hongbao is read from the extras
	 * under the response class name, and the amounts are recomputed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:

			 
		    hongbao = (VOHongBaoResponse) data.getExtras().getSerializable(VOHongBaoResponse.class.getName());
		    refreshHongbao();

			break;

		default:
			break;
		}
	}

	/**
	 * The title and amount are shown only when both are non-empty, and a money value of "0" clears
	 * the label. Otherwise money is forced to "0" so that refreshPayView subtracts nothing; either
	 * way the totals are recomputed afterwards.
	 */
	protected void refreshHongbao() {
		// 显示使用的红包
		if (!TextUtils.isEmpty(hongbao.title) && !TextUtils.isEmpty(hongbao.money)) {
			if (hongbaoTitleView != null) {	
				if (hongbao.money.equals("0")){
					hongbaoTitleView.setText("");
				}else{
					hongbaoTitleView.setText(Html.fromHtml(hongbao.title + "&nbsp;&nbsp;<font color='#969696'>抵扣</font><font color='red'>￥"
							+ hongbao.money + "</font>"));
				}
			}
		} else {
			hongbaoTitleView.setText("");
			hongbao.money = "0";
		}	
		
		refreshPayView();
	}

	
	 @Override
	  public void onResume() {
	    
		 // While a web payment is pending, the flag is stored as "true" again and the status of
		 // the stored web-pay code is queried, with PayResultHandler2 receiving the reply; the
		 // superclass runs afterwards.
		 if (webPayPending){
			 SharedPreferences prefs = PrefsUtil.getDefaultPrefs(this);
			 PrefsUtil.putPrefString(prefs, "WEB_PAY_BUY","true");
			 
			//网页支付回调,查询充值状态
			 PayRequest request = new PayRequest();
			 request.code = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),"voWebPay.code", "");
			 request.initModelUid(this);
			 
			 Gson gson = new Gson();
			 String json = gson.toJson(request);
			 
			 try {
				
				 ApiClient.getInstance(Activity_Pay.this)
		          .getAliPayStatus(json, new PayResultHandler2(this));
				 
			 } catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
			 }
		 }
		 
	    super.onResume();
	 
	 }

	/**
	 * Back only adds the analytics event; the superclass result is returned, so the default back
	 * handling still runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
			    MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PAY_BACK_CLICK.englishName);
			    break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
