/*
 * Lets the user redeem a virtual prize in the way given by the "virtual_type" extra: top up a
 * phone number, top up a QQ number, or fetch a card code. onCreate reads the type, the prize
 * detail and the product from the extras; initViews builds the options and the input, and
 * setupByVirtualType attaches the confirm listener for that type. The submit methods each build a
 * signed JSON request from the product's pid, a timestamp token, userSelectType, the stored
 * auth_key and uid, and send it to the endpoint for their type with a separate response handler.
 * Fields are package-visible so the separate listener and handler classes can share this state.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melravik.app.adapter.HistoryAdapter;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOZhongJiangDetail;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.FileUtils;
import com.melravik.app.util.ViewUtils;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 夺宝卡兑换界面
 * 
 */
public class Activity_CardUse extends CommonActivity {
	Button confirmButton;// 手机号 qq 京东的确认按钮
	/**
	 * Starts at "1" and is sent as user_select_type by every submit method.
	 */
	String userSelectType = "1";// 当前选中的项
	/**
	 * Must be non-null, because switching on a null String throws; the history file is also keyed
	 * by this value.
	 */
	String virtualType = null;
	private TextView duobaobiText;
	private TextView thingsText;
	private TextView detailText;
	EditText inputEdit;
	private CheckBox detailCheck;
	private LinearLayout thingsLayout;
	private LinearLayout duobaobiLayout;
	CheckBox duobaobiCheck;// 夺宝币的选框
	CheckBox thingsCheck;// 实物的选框
	VOZhongJiangDetail prizeDetail;
	private View dividerView;
	int retryCount;
	int inputLength;// 输入的号码长度
	/**
	 * Used in showHistoryPopup as the popup width; it stays 0 until assigned.
	 */
	int popupWidth;
	PopupWindow historyPopup;
	HistoryAdapter historyAdapter;// 历史记录
	boolean submitted = false;
	private VOProduct product;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carduse);
		setupToolbar("选择使用方式");
		// 虚拟类型：1 充值到手机号，2 充值到QQ号，3 获取京东卡密
		virtualType = getIntent().getStringExtra("virtual_type");
		// The prize detail may be absent, in which case the product's price is shown; the product
		// must be present, since each submit reads product.pid.
		prizeDetail = (VOZhongJiangDetail) getIntent().getExtras()
				.getSerializable(VOZhongJiangDetail.class.getName());
		product = (VOProduct) getIntent().getExtras().getSerializable(
				VOProduct.class.getName());
		initViews();
		getSwipeBackLayout().addSwipeListener(new CardUseSwipeListener(this));
	}

	private void initViews() {
		confirmButton = (Button) this.findViewById(R.id.bt_carduse);
		dividerView = this.findViewById(R.id.view);
		duobaobiCheck = (CheckBox) this.findViewById(R.id.exchange_duobaobi);
		thingsCheck = (CheckBox) this.findViewById(R.id.exchange_things);
		// The checkboxes ignore direct taps; the surrounding row layouts carry the click
		// listeners.
		duobaobiCheck.setClickable(false);
		thingsCheck.setClickable(false);
		detailCheck = (CheckBox) this.findViewById(R.id.checkBox_detail);
		duobaobiText = (TextView) this.findViewById(R.id.tv_exchange_duobaobi);
		thingsLayout = (LinearLayout) this.findViewById(R.id.exchange_things_ll);
		duobaobiLayout = (LinearLayout) this
				.findViewById(R.id.exchange_duobaobi_ll);
		String isexchanged = PrefsUtil.getPrefString(Activity_CardUse.this,
				"voApplication.is_exchange_money");
		// This only ever makes the coin option visible; without the preference it keeps the
		// visibility from the layout.
		if (!TextUtils.isEmpty(isexchanged) && isexchanged.equals("1")) {
			duobaobiLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}
		duobaobiLayout.setOnClickListener(new SecondOptionClickListener(this));
		thingsLayout.setOnClickListener(new FirstOptionClickListener(this));
		thingsText = (TextView) this.findViewById(R.id.tv_exchange_things);
		detailText = (TextView) this.findViewById(R.id.detail);
		detailText.setOnClickListener(new ServiceAgreementClickListener(this));
		inputEdit = (EditText) this.findViewById(R.id.et_exchange);
		inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this));
		inputEdit.setOnEditorActionListener(new EditorDoneListener(this));
		// Checked before its listener is attached, so this initial change is not delivered to
		// SubmitToggleListener.
		detailCheck.setChecked(true);
		detailCheck.setOnCheckedChangeListener(new SubmitToggleListener(this));
		if (prizeDetail != null) {
			duobaobiText.setText(Html
					.fromHtml("我要兑换<font color = '#ff0000'>"
							+ prizeDetail.ori_price + "</font>夺宝币，可用于继续夺宝"));
		} else {
			duobaobiText.setText(Html.fromHtml("我要兑换<font color = '#ff0000'>"
					+ product.ori_price + "</font>夺宝币，可用于继续夺宝"));
		}
		thingsCheck.setChecked(true);
		inputEdit.setEnabled(true);
		inputEdit.setOnClickListener(v -> showHistoryPopup());
		inputEdit.addTextChangedListener(new InputSuggestWatcher(this));
		setupByVirtualType();// 根据虚拟类型来设置输入框和确认按钮相关
	}

	/**
	 * Reuses one PopupWindow but rebuilds its content and adapter on each call. It is shown under
	 * the input only when the stored history for virtualType has entries. Being non-focusable, it
	 * leaves keyboard focus on inputEdit.
	 */
	final void showHistoryPopup() {
		List<String> fileData = FileUtils.loadHistory(this, virtualType); // 从文件读取的历史数据.
		if (historyPopup == null) {
			historyPopup = new PopupWindow(this);
		}
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.history_list, null);
		historyAdapter = new HistoryAdapter();
		ListView listView = (ListView) popupView.findViewById(R.id.history_list);
		TextView clearText = (TextView) popupView.findViewById(R.id.clear_history);
		clearText.setOnClickListener(new CardUseClickListener(this));
		listView.setAdapter(historyAdapter);
		historyAdapter.addItems(fileData); // 设置数据
		historyAdapter.setListener(new CardUseTextListener(this));
		historyPopup.setBackgroundDrawable(new BitmapDrawable()); // 设置背景.
		historyPopup.setFocusable(false);
		historyPopup.setWidth(popupWidth);
		historyPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		historyPopup.setContentView(popupView);
		if (fileData.size() > 0) {
			historyPopup.showAsDropDown(inputEdit);
		}
	}

	/**
	 * Only "1", "2" and "3" get a confirm listener; any other type leaves the button without one.
	 * Type "3" hides the input because that request carries no number.
	 */
	private void setupByVirtualType() {
		switch (virtualType) {
		case "1":
			thingsText.setText("充值到手机号");
			inputEdit.setHint("请输入手机号");
			confirmButton.setOnClickListener(new CardUseClickListener3(this));
			break;
		case "2":// QQ
			thingsText.setText("充值到QQ号");
			inputEdit.setHint("请输入QQ号");
			confirmButton.setOnClickListener(new CardUseSubmitClickListener(this));
			break;
		case "3":// 京东
			thingsText.setText("获取京东卡密");
			inputEdit.setVisibility(View.GONE);
			confirmButton.setOnClickListener(new CardUseRefreshClickListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * The custom layout is set after show(), because AlertDialog installs its own content when it
	 * is shown. The title is replaced only for types "2" and "1"; type "3" keeps the layout's
	 * title.
	 */
	final void showConfirmDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_clear);
		TextView title = (TextView) window.findViewById(R.id.dialog_title);
		TextView text = (TextView) window.findViewById(R.id.text_dialog);
		if (virtualType.equals("2")) {
			title.setText(Html
					.fromHtml("再次确认QQ号<font color = '#ff0000'> "
							+ inputEdit.getText().toString().trim()
							+ "</font>"));
		}
		if (virtualType.equals("1")) {
			title.setText(Html
					.fromHtml("再次确认手机号<font color = '#ff0000'> "
							+ inputEdit.getText().toString().trim()
							+ "</font>"));
		}
		text.setText("确认之后不可修改哦~");
		TextView no = (TextView) window.findViewById(R.id.no);
		no.setText("取消");
		no.setOnClickListener(new DialogCancelClickListener(this, dialog));
		TextView yes = (TextView) window.findViewById(R.id.yes);
		yes.setText("确定");
		yes.setOnClickListener(new DialogConfirmClickListener(this, dialog));
	}

	/****
	 * 将兑换选项（手机或QQ）提交网络
	 */
	final void submitMobile() {
		// The same timestamp string is sent as "timestamp" and signed into "token", so the two
		// fields match.
		final String timeStamp = String.valueOf(System.currentTimeMillis());
		String json = ViewUtils
				.buildJson(
						Pair.create("pid", product.pid),
						Pair.create("token", ViewUtils.getAuthSign(timeStamp)),
						Pair.create("mobile", inputEdit.getText().toString()
								.trim()), Pair.create("user_select_type",
								userSelectType), Pair.create("timestamp",
								timeStamp), Pair.create("auth_key",
								PrefsUtil.getPrefString(Activity_CardUse.this,
										"user.auth_key")), Pair
								.create("uid", PrefsUtil.getStringWithDefault(
										PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		// Only an encoding failure is caught, and it is printed; in that case no request is sent
		// and the user gets no feedback.
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.QUEREN_MOBILE_ADDRESS, json,
							new CardUseResponseHandler2(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/****
	 * 将兑换选项（手机或QQ）提交网络
	 */
	final void submitQq() {
		// Same request shape as submitMobile, but the trimmed input is sent under "qq" to the QQ
		// endpoint.
		final String timeStamp = String.valueOf(System.currentTimeMillis());
		String json = ViewUtils
				.buildJson(
						Pair.create("pid", product.pid),
						Pair.create("token", ViewUtils.getAuthSign(timeStamp)),
						Pair.create("qq", inputEdit.getText().toString()
								.trim()), Pair.create("user_select_type",
								userSelectType), Pair.create("timestamp",
								timeStamp), Pair.create("auth_key",
								PrefsUtil.getPrefString(Activity_CardUse.this,
										"user.auth_key")), Pair
								.create("uid", PrefsUtil.getStringWithDefault(
										PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.QUEREN_QQ_ADDRESS, json,
							new CardUseSaveResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends no number, only the product, the selection type and the signed credentials, to the
	 * card-code endpoint.
	 */
	final void submitJd() {
		final String timeStamp = String.valueOf(System.currentTimeMillis());
		String json = ViewUtils.buildJson(Pair.create("pid", product.pid),
				Pair.create("token", ViewUtils.getAuthSign(timeStamp)),
				Pair.create("user_select_type", userSelectType),
				Pair.create("timestamp", timeStamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(
						Activity_CardUse.this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(
						PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		try {
			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.QUEREN_JD_ADDRESS, json,
							new CardUseResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy while the window and focused view can still be read.
		hideKeyboard();
		super.onDestroy();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The focused view or its window token may be null, so the keyboard is hidden only when
		// both exist and the input method is active.
		if (imm.isActive() && getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
