/*
 * Recharge screen: the user picks an amount from a grid whose last cell takes free numeric input,
 * chooses Alipay, the WeChat app or a web page, and presses pay. onCreate reads server-supplied
 * switches, minimums and gift values from preferences and builds the grid through loadDefaultMoney
 * and MoneyAdapter. updatePayOptions then decides which payment rows are shown, checked and
 * clickable for the current money. The pay button calls requestRechargeStep1, requestWxAppRecharge
 * or requestWebRecharge, and each validates money and posts a Gson request to a handler.
 * startAlipayPay needs the step1Request left by requestRechargeStep1, and payment status is polled
 * through queryPayStatus and retryPayQuery.
 */
package com.melravik.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.pay.AlipayPayer;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOPay;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.Base64Util;
import com.melravik.app.util.CryptoUtil;
import com.melravik.app.util.ExiugeUtil;
import com.melravik.app.util.ToastUtil;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the pay button and the three payment rows; after its own
 * cases it forwards every click, handled or not, to the superclass.
 */
public class Activity_Recharge extends CommonActivity implements View.OnClickListener {

	private ImageView rechargeImage;
	private int screenWidth;

	/**
	 * Order number that queryPayStatus sends to the status query and that startAlipayPay embeds in
	 * both payment descriptions.
	 */
	String orderCode = ""; // 订单号

	/**
	 * Amount in yuan, kept as a string so it drops straight into request objects; updatePayOptions
	 * parses it with Integer.parseInt, while the request methods accept anything
	 * Double.parseDouble accepts that is at least 1.
	 */
	String money = "100"; // 充值金额，单位为元
	/**
	 * Delay for pay-status polling; it starts at 0 and retryPayQuery sets it to 3000 on the second
	 * retry.
	 */
	int retryDelay = 0; // 轮询查询重试的延迟

	private TextView webPayText;
	private TextView aliHelpText;
	private TextView wxHelpText;
	TextView wxGiftText;
	private TextView ylHelpText;
	Button payButton;
	/**
	 * Passed to AlipayPayer in startAlipayPay; it is built with a reference to this activity.
	 */
	Handler handler = new AlipayHandler(this);

	private WindowManager windowManager;

	private int initialMoney = 100;

	String targetUrl = "";
	private NoScrollGridView moneyGrid;
	private LinearLayout zfbLayout;
	private LinearLayout wxLayout;
	private LinearLayout tlLayout;
	private CheckBox zfbCheck;
	private CheckBox wxCheck;
	private CheckBox tlCheck;
	private View aliLine;
	private View wxLine;
	private View webLine;
	/**
	 * Copy of the WEB_PAY preference taken once in onCreate; onResume uses it to decide whether to
	 * query a pending web payment.
	 */
	boolean webPayFlag;
	/**
	 * Cap and multiplier for the WeChat gift text; both stay 0 when their preference is empty, and
	 * a 0 in either keeps the gift text hidden.
	 */
	String maxWechatScoreText, wechatAwardScaleText;
	int maxWechatScore = 0;
	int wechatAwardScale = 0;

	IWXAPI wxApi;

	/**
	 * Parallel arrays: moneyOptions holds the grid labels, with the last entry reserved for the
	 * custom input, and moneySelected marks the highlighted cell at the same index. MoneyAdapter
	 * indexes both by position, so loadDefaultMoney must keep them the same length when it
	 * replaces them.
	 */
	String[] moneyOptions = { "20", "50", "100", "200", "500", "" };
	Boolean[] moneySelected = { false, false, true, false, false, false };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__recharge);
		setupToolbar("");

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();

		webPayText = (TextView) findViewById(R.id.web_pay);
		aliHelpText = (TextView) findViewById(R.id.ali_help);
		wxHelpText = (TextView) findViewById(R.id.wx_help);
		ylHelpText = (TextView) findViewById(R.id.yl_help);
		wxGiftText = (TextView) findViewById(R.id.wx_zengsong);
		payButton = (Button) findViewById(R.id.button_pay);
		payButton.setOnClickListener(this);

		moneyGrid = (NoScrollGridView) findViewById(R.id.grid_money);

		zfbLayout = (LinearLayout) findViewById(R.id.linear_zfb);
		wxLayout = (LinearLayout) findViewById(R.id.linear_wx);
		tlLayout = (LinearLayout) findViewById(R.id.linear_tl);

		zfbCheck = (CheckBox) findViewById(R.id.chcek_Zfb);
		wxCheck = (CheckBox) findViewById(R.id.check_wx);
		tlCheck = (CheckBox) findViewById(R.id.check_tl);

		aliLine = findViewById(R.id.ali_line);
		wxLine = findViewById(R.id.wx_line);
		webLine = findViewById(R.id.web_line);

		zfbLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		tlLayout.setOnClickListener(this);
		// The boxes ignore taps themselves; selection changes only through the row clicks in
		// onClick, which check one box and clear the other two.
		wxCheck.setClickable(false);
		zfbCheck.setClickable(false);
		tlCheck.setClickable(false);
		zfbCheck.setChecked(true);
		wxCheck.setChecked(false);

		// Server-supplied gift settings; Integer.parseInt throws NumberFormatException if a stored
		// value is not an integer.
		maxWechatScoreText = PrefsUtil.getPrefString(this,
				"voApplication.max_wechat_pay_score");
		wechatAwardScaleText = PrefsUtil.getPrefString(this,
				"voApplication.wechat_pay_award_scale");

		if (!TextUtils.isEmpty(maxWechatScoreText))
			maxWechatScore = Integer.parseInt(maxWechatScoreText);
		if (!TextUtils.isEmpty(wechatAwardScaleText))
			wechatAwardScale = Integer.parseInt(wechatAwardScaleText);

		// Optional title for the web-pay row; when the preference is empty, the text from the
		// layout stays.
		String wap = PrefsUtil.getPrefString(this,
				"voApplication.title_wap_pay");
		if (!TextUtils.isEmpty(wap))
			webPayText.setText(PrefsUtil.getPrefString(this,
					"voApplication.title_wap_pay"));
		// A missing WEB_PAY preference defaults to "false"; Boolean.parseBoolean also gives false
		// for anything other than "true", ignoring case.
		webPayFlag = Boolean.parseBoolean(PrefsUtil
				.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
						"WEB_PAY", "false"));

		// MoneyAdapter reads the activity's arrays on every call, so the arrays that
		// loadDefaultMoney installs next are the ones drawn.
		moneyGrid.setAdapter(new MoneyAdapter());

		if (getIntent().getExtras() != null) {
			String moneyToPay = getIntent().getExtras().getString("money");
			String targetUrlb64 = getIntent().getExtras().getString(
					"target_url");
			// The target_url extra is Base64 text; it is decoded with flag 0 and turned into a
			// string with the platform default charset, and onPaySuccess opens it after a
			// successful payment.
			if (!TextUtils.isEmpty(targetUrlb64)) {
				targetUrl = new String(
						Base64Util.decode(targetUrlb64.getBytes(), 0));
			}
			// An empty or absent money extra falls back to 100; a non-integer value makes
			// Integer.parseInt throw.
			if (TextUtils.isEmpty(moneyToPay)) {
				initialMoney = 100;
			} else {
				initialMoney = Integer.parseInt(moneyToPay);
			}
		}
		// Order matters: loadDefaultMoney sets money, and updatePayOptions needs that value to
		// apply the per-method minimums.
		loadDefaultMoney();
		updatePayOptions();

		loadBackground();
		// Sends a config request that carries no uid (initModelNoUid).
		requestAlipayConfig();
	}

	// 微信充值金额和微信充值赠送的设置与隐藏，处理赠送大于最大值时，修改提示文字
	// 处理充值方式不支持时的隐藏
	final void updatePayOptions() {
		// Parsed once for the gift calculation at the end; the minimum comparisons below parse
		// money again each time.
		int moneyValue = Integer.parseInt(money);

		// Each call first resets the hint texts, the button and the row clickability, so those
		// depend only on the current money. Rows hidden by the switch checks below are never made
		// visible again here.
		aliHelpText.setText("");
		wxHelpText.setText("");
		ylHelpText.setText("");
		payButton.setBackgroundColor(Color.parseColor("#000000"));
		payButton.setClickable(true);
		zfbLayout.setClickable(true);
		wxLayout.setClickable(true);
		tlLayout.setClickable(true);
		aliHelpText.setVisibility(View.GONE);
		ylHelpText.setVisibility(View.GONE);
		wxHelpText.setVisibility(View.GONE);
		wxGiftText.setVisibility(View.GONE);

		// 支付宝充值的隐藏
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("0")) {
			zfbLayout.setVisibility(View.GONE);
			aliLine.setVisibility(View.GONE);
		}

		// 微信充值的隐藏
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_wechat_pay", "0").equals("0")) {
			wxLayout.setVisibility(View.GONE);
			wxLine.setVisibility(View.GONE);
		}

		// 网页充值的隐藏
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_wap_pay", "0").equals("0")) {
			tlLayout.setVisibility(View.GONE);
			webLine.setVisibility(View.GONE);
		}
		// Per-method minimum amounts; an empty preference becomes "0", which means no minimum
		// applies.
		String minAliPay = null;
		String minWechatPay = null;
		String minAllinPay = null;

		minAliPay = PrefsUtil.getPrefString(this,
				"voApplication.min_ali_pay");
		minWechatPay = PrefsUtil.getPrefString(this,
				"voApplication.min_wechat_pay");
		minAllinPay = PrefsUtil.getPrefString(this,
				"voApplication.min_allin_pay");
		if (TextUtils.isEmpty(minAliPay)) {
			minAliPay = "0";
		}

		if (TextUtils.isEmpty(minWechatPay)) {
			minWechatPay = "0";
		}
		if (TextUtils.isEmpty(minAllinPay)) {
			minAllinPay = "0";
		}
		int int_minAliPay = Integer.parseInt(minAliPay);
		int int_minWechatPay = Integer.parseInt(minWechatPay);
		int int_minAllinPay = Integer.parseInt(minAllinPay);

		// 服务器设置的最小充值
		if (Integer.parseInt(money) < int_minAliPay) {
			aliHelpText.setText("" + minAliPay + "");
			aliHelpText.setVisibility(View.VISIBLE);
			zfbLayout.setClickable(false);
		}
		if (Integer.parseInt(money) < int_minWechatPay) {
			wxHelpText.setText("" + minWechatPay + "");
			wxHelpText.setVisibility(View.VISIBLE);
			wxLayout.setClickable(false);
		}
		if (Integer.parseInt(money) < int_minAllinPay) {
			ylHelpText.setText("" + minAllinPay + "");
			ylHelpText.setVisibility(View.VISIBLE);
			tlLayout.setClickable(false);
		}

		// 仅支持支付宝充值
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("0")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("0")) {
			// Below the only method's minimum, the box is left as it was and no other box is
			// checked.
			if (Integer.parseInt(money) < int_minAliPay) {
			} else {
				zfbCheck.setChecked(true);
			}
		}

		// 仅支持微信充值
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("0")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("0")) {
			if (Integer.parseInt(money) < int_minWechatPay) {
			} else {
				wxCheck.setChecked(true);
			}
		}
		// 仅支持网页充值
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("0")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("0")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("1")) {
			if (Integer.parseInt(money) < int_minAllinPay) {
			} else {
				tlCheck.setChecked(true);
			}
		}
		// 支持支付宝和微信充值，按默认支付方式选择
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("0")) {
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("1")
					&& Integer.parseInt(money) >= int_minAliPay) {
				zfbCheck.setChecked(true);
				wxCheck.setChecked(false);
				tlCheck.setChecked(false);
			} else {
				zfbCheck.setChecked(false);
				zfbCheck.setClickable(false);
				wxCheck.setChecked(true);
				tlCheck.setChecked(false);
			}
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("2")
					&& Integer.parseInt(money) >= int_minWechatPay) {
				wxCheck.setChecked(true);
				zfbCheck.setChecked(false);
				tlCheck.setChecked(false);
			} else {
				zfbCheck.setChecked(true);
				wxCheck.setChecked(false);
				tlCheck.setChecked(false);
				wxCheck.setClickable(false);
			}
		}
		// 支持支付宝和网页充值
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("0")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("1")) {
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("1")
					&& Integer.parseInt(money) >= int_minAliPay) {
				zfbCheck.setChecked(true);
				wxCheck.setChecked(false);
				tlCheck.setChecked(false);
			} else {
				zfbCheck.setChecked(false);
				wxCheck.setChecked(false);
				tlCheck.setChecked(true);
				zfbCheck.setClickable(false);
			}
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("4")
					&& Integer.parseInt(money) >= int_minAllinPay) {
				wxCheck.setChecked(false);
				zfbCheck.setChecked(false);
				tlCheck.setChecked(true);
			} else {
				zfbCheck.setChecked(true);
				wxCheck.setChecked(false);
				tlCheck.setChecked(false);
				tlCheck.setClickable(false);
			}
		}
		// 支持微信和网页充值
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("0")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("1")) {
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("2")
					&& Integer.parseInt(money) >= int_minWechatPay) {
				wxCheck.setChecked(true);
				zfbCheck.setChecked(false);
				tlCheck.setChecked(false);
			} else {

				zfbCheck.setChecked(false);
				wxCheck.setChecked(false);
				tlCheck.setChecked(true);
				wxCheck.setClickable(false);
			}
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("4")
					&& Integer.parseInt(money) >= int_minAllinPay) {
				wxCheck.setChecked(false);
				zfbCheck.setChecked(false);
				tlCheck.setChecked(true);
			} else {
				zfbCheck.setChecked(false);
				wxCheck.setChecked(true);
				tlCheck.setChecked(false);
				tlCheck.setClickable(false);
			}
		}
		// 支持支付宝、微信以及网页充值，按服务器默认支付方式选择
		// 低于最小充值金额的支付方式不可选
		if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
				"voApplication.is_ali_pay", "1").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wechat_pay", "0").equals("1")
				&& PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"voApplication.is_wap_pay", "0").equals("1")) {
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("1")) {
				zfbCheck.setChecked(true);
				wxCheck.setChecked(false);
				tlCheck.setChecked(false);
			}
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("2")) {
				wxCheck.setChecked(true);
				zfbCheck.setChecked(false);
				tlCheck.setChecked(false);
			}
			if (PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this),
					"voApplication.default_pay_type", "").equals("4")) {
				wxCheck.setChecked(false);
				zfbCheck.setChecked(false);
				tlCheck.setChecked(true);
			}

			if (Integer.parseInt(money) < int_minAliPay) {
				aliHelpText.setText("" + minAliPay + "");
				aliHelpText.setVisibility(View.VISIBLE);
				zfbCheck.setClickable(false);
				zfbCheck.setChecked(false);

			}
			if (Integer.parseInt(money) < int_minWechatPay) {
				wxHelpText.setText("" + minWechatPay + "");
				wxHelpText.setVisibility(View.VISIBLE);
				wxCheck.setChecked(false);
				wxCheck.setClickable(false);
			}
			if (Integer.parseInt(money) < int_minAllinPay) {
				ylHelpText.setText("" + minAllinPay + "");
				ylHelpText.setVisibility(View.VISIBLE);
				tlCheck.setChecked(false);
				tlCheck.setClickable(false);
			}
			if (Integer.parseInt(money) < int_minAliPay
					&& Integer.parseInt(money) < int_minWechatPay) {
				aliHelpText.setText("" + minAliPay + "");
				aliHelpText.setVisibility(View.VISIBLE);
				zfbCheck.setClickable(false);
				zfbCheck.setChecked(false);
				wxHelpText.setText("" + minWechatPay + "");
				wxHelpText.setVisibility(View.VISIBLE);
				wxCheck.setChecked(false);
				wxCheck.setClickable(false);
				tlCheck.setChecked(true);
			}
			if (Integer.parseInt(money) < int_minAliPay
					&& Integer.parseInt(money) < int_minAllinPay) {
				aliHelpText.setText("" + minAliPay + "");
				aliHelpText.setVisibility(View.VISIBLE);
				zfbCheck.setClickable(false);
				zfbCheck.setChecked(false);
				ylHelpText.setText("" + minAllinPay + "");
				ylHelpText.setVisibility(View.VISIBLE);
				tlCheck.setChecked(false);
				tlCheck.setClickable(false);
				wxCheck.setChecked(true);
			}

			if (Integer.parseInt(money) < int_minAllinPay
					&& Integer.parseInt(money) < int_minWechatPay) {
				wxHelpText.setText("" + minWechatPay + "");
				wxHelpText.setVisibility(View.VISIBLE);
				wxCheck.setChecked(false);
				wxCheck.setClickable(false);
				ylHelpText.setText("" + minAllinPay + "");
				ylHelpText.setVisibility(View.VISIBLE);
				tlCheck.setChecked(false);
				tlCheck.setClickable(false);
				zfbCheck.setChecked(true);
			}
			// When money is below all three minimums, nothing is checked and the pay button stops
			// responding to clicks.
			if (Integer.parseInt(money) < int_minAliPay
					&& Integer.parseInt(money) < int_minAllinPay
					&& Integer.parseInt(money) < int_minWechatPay) {
				aliHelpText.setText("" + minAliPay + "");
				aliHelpText.setVisibility(View.VISIBLE);
				wxHelpText.setText("" + minWechatPay + "");
				wxHelpText.setVisibility(View.VISIBLE);
				ylHelpText.setText("" + minAllinPay + "");
				ylHelpText.setVisibility(View.VISIBLE);
				tlCheck.setChecked(false);
				wxCheck.setChecked(false);
				zfbCheck.setChecked(false);
				payButton.setBackgroundColor(Color.parseColor("#000000"));
				payButton.setClickable(false);
			}
		}
		// 微信充值赠送，超过最大值时按最大值显示
		if (wechatAwardScale * moneyValue <= maxWechatScore
				&& wechatAwardScale * moneyValue != 0 && maxWechatScore != 0) {
			wxGiftText.setVisibility(View.VISIBLE);
			wxGiftText.setText("" + wechatAwardScale * moneyValue + "");
		} else if (wechatAwardScale * moneyValue > maxWechatScore
				&& wechatAwardScale * moneyValue != 0 && maxWechatScore != 0) {
			wxGiftText.setVisibility(View.VISIBLE);
			wxGiftText.setText("" + maxWechatScore + "");
		}

	}

	/**
	 * Builds the grid arrays and money from preferences, then lets the money intent extra override
	 * both.
	 */
	private void loadDefaultMoney() {
		// recharge.default_recharge is a comma-separated list: "10,30,60" becomes options
		// {"10","30","60",""}, with the empty last slot for custom input. When the preference is
		// empty, the built-in six options with 100 selected remain.
		String quickRechargeString = PrefsUtil.getPrefString(this,
				"recharge.default_recharge");
		// money resets to 100 on each call and changes only when a configured default or an intent
		// extra exists.
		money = "100";
		if (!TextUtils.isEmpty(quickRechargeString)) {
			String[] optionsPayload = quickRechargeString.split(",");

			// 最后一项留给自定义金额
			moneyOptions = new String[optionsPayload.length + 1];
			for (int i = 0; i < optionsPayload.length; ++i) {
				moneyOptions[i] = optionsPayload[i];
			}
			moneyOptions[optionsPayload.length] = "";

			moneySelected = new Boolean[moneyOptions.length];
			// A cell is selected when it equals recharge_default_money, or "100" when that
			// preference is empty. A non-empty default also becomes money even if no option equals
			// it. The preference is read again on every pass.
			for (int i = 0; i < moneyOptions.length; ++i) {
				String value = PrefsUtil.getPrefString(this,
						"voApplication.recharge_default_money");
				if (TextUtils.isEmpty(value)) {
					moneySelected[i] = TextUtils.equals(moneyOptions[i], "100");
				} else {
					moneySelected[i] = TextUtils.equals(moneyOptions[i], value);
					money = value;
				}

			}

		}

		String defaultPaymentValue = "";
		if (getIntent().getExtras() != null) {
			defaultPaymentValue = getIntent().getExtras().getString("money");
		}

		// A money extra wins over the preferences. options copies every entry except the custom
		// slot, whose element stays null, so contains() checks only the preset amounts.
		if (!TextUtils.isEmpty(defaultPaymentValue)) {
			String[] options = new String[moneyOptions.length];
			money = defaultPaymentValue;
			for (int i = 0; i < moneyOptions.length - 1; i++) {
				options[i] = moneyOptions[i];
			}
			// if the amount is not one of the options, put it in the custom
			// input
			if (!Arrays.asList(options).contains(defaultPaymentValue)) {
				moneyOptions[5] = defaultPaymentValue;
				moneySelected[5] = true;
				moneySelected[0] = false; // override default value
				moneySelected[1] = false; // override default value
				moneySelected[2] = false; // override default value
				moneySelected[3] = false; // override default value
				moneySelected[4] = false; // override default value
			} else {
				// A preset amount selects only its own cell; the null custom entry never matches,
				// so the custom cell is deselected.
				for (int i = 0; i < options.length; i++) {
					if (TextUtils.equals(options[i], defaultPaymentValue))
						moneySelected[i] = true;
					else
						moneySelected[i] = false;
				}
			}
		}
	}

	private void loadBackground() {
		rechargeImage = (ImageView) findViewById(R.id.recharge_image);
		String rechargeBgUrl = PrefsUtil.getPrefString(this,
				"recharge.recharge_bg_url");
		// The background is hidden when its URL preference is "0" or empty.
		if (rechargeBgUrl.equals("0") || TextUtils.isEmpty(rechargeBgUrl)) {
			rechargeImage.setVisibility(View.GONE);
		} else {
			rechargeImage.setVisibility(View.VISIBLE);

			String rechargeBgHeight = PrefsUtil.getPrefString(this,
					"recharge.recharge_bg_height");
			String rechargeBgWidth = PrefsUtil.getPrefString(this,
					"recharge.recharge_bg_width");
			// The image spans the full display width and keeps the configured aspect ratio: 1080
			// px wide with an 800×600 image gives 600*1080/800 = 810. If either dimension is
			// missing or "0", the fallback of 1080*3/4 also gives 810.
			int rechargeImageWidth = context.getResources().getDisplayMetrics().widthPixels;

			ViewGroup.LayoutParams layoutParams = rechargeImage
					.getLayoutParams();
			layoutParams.width = rechargeImageWidth;
			if (rechargeBgHeight.equals("0")
					|| TextUtils.isEmpty(rechargeBgHeight)
					|| rechargeBgWidth.equals("0")
					|| TextUtils.isEmpty(rechargeBgWidth)) {
				layoutParams.height = rechargeImageWidth * 3 / 4;
			} else {
				layoutParams.height = Integer.parseInt(rechargeBgHeight)
						* rechargeImageWidth
						/ Integer.parseInt(rechargeBgWidth);
			}

			rechargeImage.setLayoutParams(layoutParams);

			// Picasso loads the full URL built by AppConfig.getFullImageUrl into the view after
			// its size is set.
			Picasso.with(context)
					.load(AppConfig.getFullImageUrl(rechargeBgUrl))
					.into(rechargeImage);
		}

	}

	/**
	 * Posts a uid-less VOBase as JSON to GETALIPAYCONFIG with an AlipayInfoHandler2 bound to this
	 * activity; an encoding error only prints a stack trace.
	 */
	private void requestAlipayConfig() {
		VOBase base = new VOBase();
		base.initModelNoUid(this);
		Gson gson = new Gson();
		String entitystr = gson.toJson(base);
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GETALIPAYCONFIG, entitystr,
							new AlipayInfoHandler2(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_pay:
			// A box counts only if its row is visible. onCreate checks zfbCheck even when Alipay
			// is switched off, so a hidden row can still hold a checked box. If no visible row is
			// checked, pressing pay does nothing.
			if (zfbCheck.isChecked() && zfbLayout.getVisibility() == View.VISIBLE) {
				requestRechargeStep1();
			} else if (wxCheck.isChecked()
					&& wxLayout.getVisibility() == View.VISIBLE) {
				// The WeChat app id is stored encrypted under voApplication.wxappid. A decrypt
				// failure is swallowed and leaves wxAppId null when it is registered.
				String wxAppId = null;
				try {
					wxAppId = CryptoUtil
							.decrypt(PrefsUtil
									.getStringWithDefault(
											PrefsUtil.getDefaultPrefs(this),
											"voApplication.wxappid", ""));
				} catch (Exception e) {
				}
				wxApi = WXAPIFactory.createWXAPI(this, null);
				// 将该app注册到微信
				wxApi.registerApp(wxAppId);
				// The install check and the API-support check both stop with a toast before any
				// recharge request is sent.
				if (!wxApi.isWXAppInstalled()) {
					if (this != null)
						ToastUtil.show(this, "请先安装微信应用");
					return;
				}
				if (!wxApi.isWXAppSupportAPI()) {
					if (this != null)
						ToastUtil.show(this, "微信版本过低，请先更新微信应用");
					return;
				}
				requestWxAppRecharge();
			} else if (tlCheck.isChecked() && tlLayout.getVisibility() == View.VISIBLE) {
				requestWebRecharge();
			}
			break;
		// The row clicks keep the three boxes mutually exclusive; an unclickable row never gets
		// here.
		case R.id.linear_wx:
			zfbCheck.setChecked(false);
			wxCheck.setChecked(true);
			tlCheck.setChecked(false);
			break;
		case R.id.linear_zfb:
			zfbCheck.setChecked(true);
			wxCheck.setChecked(false);
			tlCheck.setChecked(false);
			break;
		case R.id.linear_tl:
			zfbCheck.setChecked(false);
			wxCheck.setChecked(false);
			tlCheck.setChecked(true);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Web-page recharge: money must parse as a double and be at least 1, so "0.5" is rejected and
	 * "1" is accepted. pay_type is sent empty and the response goes to a WebPayHandler.
	 */
	private void requestWebRecharge() {
		VOWxReCharge_Request_Step vo = new VOWxReCharge_Request_Step();
		vo.money = money;
		vo.uid = PrefsUtil.getStringWithDefault(
				PrefsUtil.getDefaultPrefs(this), "user.uid", "");
		vo.pay_type = "";
		if (!isNumeric(vo.money)) {
			showToast("请选择要充值的金额");
			return;
		}
		if (Double.parseDouble(vo.money) < 1) {
			showToast("充值必须要大于1元！");
			return;
		}
		vo.initModelUid(this);
		showLoadingDialogWithMessage("");
		Gson gson = new Gson();
		String entitystr = gson.toJson(vo);
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.RECHARGE_WEBSTE_PINITRECHARGE,
							entitystr, new WebPayHandler(this));
		} catch (UnsupportedEncodingException e) {
			// Closes the loading dialog opened just above, since the send failed.
			e.printStackTrace();
			dismissLoadingDialog();
		}

	}

	/**
	 * Request body for WeChat and web recharge; Gson writes the public fields money and pay_type
	 * as JSON keys.
	 */
	public class VOWxReCharge_Request_Step extends VOBase {
		public String money = "0";
		public String pay_type = "";
	}

	// 微信充值
	private void requestWxAppRecharge() {
		VOWxReCharge_Request_Step vo = new VOWxReCharge_Request_Step();
		vo.money = money;
		vo.uid = PrefsUtil.getStringWithDefault(
				PrefsUtil.getDefaultPrefs(this), "user.uid", "");
		vo.pay_type = "";
		if (!isNumeric(vo.money)) {
			showToast("请选择要充值的金额");
			return;
		}
		if (Double.parseDouble(vo.money) < 1) {
			showToast("充值必须要大于1元！");
			return;
		}
		vo.initModelUid(this);
		showLoadingDialogWithMessage("");
		Gson gson = new Gson();
		String entitystr = gson.toJson(vo);
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.RECHARGE_WX_STEPINITRECHARGE,
							entitystr, new WxPayHandler2(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	/**
	 * Status-query body whose code field carries the order number.
	 */
	public class PayRequest extends VOBase {
		public String code = "";
	}

	/**
	 * Posts orderCode to getAliPayStatus with a RechargeResponseHandler. An encoding failure is
	 * counted as one failed attempt through retryPayQuery.
	 */
	protected void queryPayStatus() {
		// 查询pay状态接口
		PayRequest vo = new PayRequest();
		vo.code = orderCode;
		vo.initModelUid(this);
		Gson gson = new Gson();
		String entitystr = gson.toJson(vo);
		try {
			ApiClient.getInstance(this).getAliPayStatus(entitystr,
					new RechargeResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			// 处理轮询异常
			retryPayQuery();
			e.printStackTrace();
		}
	}

	/**
	 * Closes the dialog, sends the login broadcast and finishes before opening targetUrl, if one
	 * was passed in. If the opener throws, a toast is shown and the screen still closes.
	 */
	void onPaySuccess(VOPay cmnRsp) {
		dismissLoadingDialog();
		showToast("");
		sendNeedLoginBroadcast();
		finish();
		if (!TextUtils.isEmpty(targetUrl)) {
			try {
				UrlOpener.open(context, targetUrl);
			} catch (Exception e) {
				showToast("");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Number of calls to retryPayQuery during this activity instance.
	 */
	int retryCount = 0;

	// 轮询支付结果，重试14次后提示稍后到账
	void retryPayQuery() {
		if (!isFinishing()) {
			retryCount++;
			if (retryCount >= 14) {
				dismissLoadingDialog();
				showAlertInContext(this, "",
						"支付成功！由于服务器压力过大，充值的金额会在60分钟内入账，\n请稍候退出程序，再到个人中心->账户明细 中查看，如有问题，请联系客服");
			} else {
				Thread retryThread = new Thread(new RechargePollStarter(this));
				retryThread.start();
				if (retryCount == 2) {
					retryDelay = 3000;
				}
			}
		}
	}

	/**
	 * Returns true exactly when Double.parseDouble succeeds: "12.5" gives true, while "" or null
	 * gives false because every exception is caught.
	 */
	public static boolean isNumeric(String payMoneyString) {
		boolean rt = false;
		try {
			Double.parseDouble(payMoneyString);
			rt = true;
		} catch (Exception e) {
		}
		return rt;
	}

	/**
	 * Assigns step1Request before validating, so a rejected amount still replaces the previous
	 * request object. Here the loading dialog appears before initModelUid, and the response goes
	 * to a RechargeStep1Handler.
	 */
	private void requestRechargeStep1() {

		step1Request = new VOReCharge_Request_Step1();
		step1Request.uid = PrefsUtil.getStringWithDefault(
				PrefsUtil.getDefaultPrefs(this), "user.uid", "");
		step1Request.money = money;
		if (!isNumeric(step1Request.money)) {
			showToast("请选择要充值的金额");
			return;
		}
		if (Double.parseDouble(step1Request.money) < 1) {
			showToast("充值必须要大于1元！");
			return;
		}
		showLoadingDialogWithMessage("");
		step1Request.initModelUid(this);
		Gson gson = new Gson();
		String entitystr = gson.toJson(step1Request);
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.RECHARGESTEP1_INITRECHARGE,
							entitystr, new RechargeStep1Handler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Precondition: step1Request must already be set by requestRechargeStep1, or reading its uid
	 * throws NullPointerException. An empty money shows a toast and starts nothing.
	 */
	final void startAlipayPay() {
		if (money.length() < 1)
			showToast("");
		else {
			AlipayPayer pay2 = new AlipayPayer(this, handler);
			String partner = PrefsUtil.getPrefString(this, "alipay.PARTNER");
			String seller = PrefsUtil.getPrefString(this, "alipay.SELLER");
			String rsaPrivate = PrefsUtil.getPrefString(this,
					"alipay.RSAPRIVATE");
			String rsaPublic = PrefsUtil.getPrefString(this, "alipay.RSAPUBLIC");
			String notifyUrl = PrefsUtil.getPrefString(this,
					"alipay.NOTIFI_URL");
			// 未配置支付宝参数时走ExiugeUtil
			if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(seller)
					|| TextUtils.isEmpty(rsaPrivate)
					|| TextUtils.isEmpty(rsaPublic)
					|| TextUtils.isEmpty(notifyUrl)) {
				ExiugeUtil.openAlipayUrl(
						this,
						PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(this),
								"voApplication.order_pay_desc", "")
								+ "Android:" + orderCode, step1Request.uid,
						orderCode, money.toString());
			} else {
				String uid = PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this),
						"user.uid", "");
				try {
					// The subject is order_pay_desc + "Android:" + orderCode and the body is
					// order_pay_desc + orderCode, followed by the amount, uid, order number and
					// the five decrypted settings.
					pay2.pay(
							headerLayout,
							PrefsUtil.getStringWithDefault(
									PrefsUtil.getDefaultPrefs(this),
									"voApplication.order_pay_desc", "")
									+ "Android:" + orderCode,
							PrefsUtil.getStringWithDefault(
									PrefsUtil.getDefaultPrefs(this),
									"voApplication.order_pay_desc", "")
									+ orderCode, money.toString(),
							step1Request.uid, orderCode,
							CryptoUtil.decrypt(partner),
							CryptoUtil.decrypt(seller),
							CryptoUtil.decrypt(rsaPrivate),
							CryptoUtil.decrypt(rsaPublic),
							CryptoUtil.decrypt(notifyUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Grid cells backed by moneyOptions and moneySelected; both are read through the enclosing
	 * activity on every call, so replaced arrays are picked up.
	 */
	public class MoneyAdapter extends BaseAdapter {
		final Activity_Recharge activity = Activity_Recharge.this;

		@Override
		public int getCount() {
			return moneyOptions.length;
		}

		@Override
		public Object getItem(int position) {
			return moneyOptions[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			TextView tv;
			// A recycled view is reused as it is. Only a fresh view picks TextView or EditText by
			// position and gets the size, color, gravity and padding.
			if (convertView != null) {
				tv = (TextView) convertView;
			} else {

				if (position == moneyOptions.length - 1) {
					// the last item is customized input
					tv = new EditText(context);
					((EditText) tv).setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					tv = new TextView(Activity_Recharge.this);
				}
				tv.setTextSize(14.f);
				tv.setTextColor(Color.parseColor("#000000"));
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 10, 0, 10);
			}

			// The custom cell shows moneyOptions[5] only when it parses as an int, so "" or "12.5"
			// leave it blank. The watcher gets the adapter, position and view.
			if (tv instanceof EditText) {
				tv.setHint("");
				String defaultMessage = "";
				try {
					int v = Integer.parseInt(moneyOptions[5]);
					defaultMessage = "" + v;
				} catch (Exception e) {
				}
				tv.setText(defaultMessage);
				EditText et = (EditText) tv;
				et.addTextChangedListener(new PaymentInputWatcher(this,
						position, tv));
			} else {
				String paymentRate = moneyOptions[position];
				tv.setText(paymentRate);
			}

			// The selected cell gets the highlighted background; both states use the same text
			// color.
			if (moneySelected[position]) {// 已经选中的效果
				tv.setBackgroundResource(R.drawable.bg_money_be_select);
				tv.setTextColor(Color.parseColor("#000000"));
			} else {
				tv.setBackgroundResource(R.drawable.bg_money);
				tv.setTextColor(Color.parseColor("#000000"));
			}

			// Every cell, the custom input included, gets a touch listener bound to its view and
			// position.
			tv.setOnTouchListener(new PaymentInputTouchListener(this, tv,
					position));

			return tv;
		}
	}

	/**
	 * Set by requestRechargeStep1 and read by startAlipayPay for the uid.
	 */
	VOReCharge_Request_Step1 step1Request;

	/**
	 * 发送给服务端初始化充值订单的信息
	 */
	public class VOReCharge_Request_Step1 extends VOBase {
		private static final long serialVersionUID = 4402048810198758714L;
		/**
		 * requestRechargeStep1 fills uid and money; ip and pay_type go out with their empty
		 * defaults.
		 */
		public String ip = "";
		public String money = "0";// 充值金额
		public String pay_type = "";

		public VOReCharge_Request_Step1() {
			super();
		}
	}

	/**
	 * Gson fills these fields by their JSON key names; numeric values are kept as strings with "0"
	 * defaults.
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

		public VOReCharge_Step1_Response() {
			super();
		}
	}

	public class VOReCharge_Step2_Request extends VOBase {

		private static final long serialVersionUID = 5776319507417456646L;
		public String code = "";
		public String money = "0";
		public String entryStr = "";
		public String pay_type = "";

		public VOReCharge_Step2_Request() {
			super();
		}

	}

	/**
	 * The positive button has no listener, so tapping it only closes the dialog.
	 */
	public void showMessage(String aContext) {
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(aContext).setPositiveButton("", null)
				.show();
	}

	@Override
	public void onResume() {
		// This runs on every resume, the first one after onCreate included, whenever WEB_PAY was
		// true at creation. It writes WEB_PAY as "true", which affects the next creation of this
		// screen since the flag is read only in onCreate. It then queries the stored
		// voWebPay.code, or "" if unset, with a RechargePayHandler.
		if (webPayFlag) {
			PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this),
					"WEB_PAY", "true");
			// 查询pay状态接口
			PayRequest vo = new PayRequest();
			vo.code = PrefsUtil.getStringWithDefault(
					PrefsUtil.getDefaultPrefs(this), "voWebPay.code", "");
			vo.initModelUid(this);
			Gson gson = new Gson();
			String entitystr = gson.toJson(vo);
			try {
				ApiClient.getInstance(this).getAliPayStatus(entitystr,
						new RechargePayHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1356 with result data is handled. The keys are read in order, so a
		// JSONException leaves the later values null. A missing allinpay_pay_res leaves result
		// null, which shows the failure dialog.
		if (1356 == requestCode && data != null) {

			String result = null;
			String payAmount = null;
			String payTime = null;
			String payOrderId = null;
			try {
				JSONObject jsonObject = new JSONObject(data.getExtras()
						.getString("result"));
				result = jsonObject.getString("allinpay_pay_res");
				payAmount = jsonObject.getString("payAmount");
				payTime = jsonObject.getString("payTime");
				payOrderId = jsonObject.getString("payOrderId");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Success is only the exact value "allinpay_pay_success"; any other value or null
			// takes the second dialog.
			if (result != null && result.equals("allinpay_pay_success")) {
				showMessage("");

			} else {
				showMessage("");
			}
		}
		// The superclass gets every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
