/*
 * Takes payment for an order passed in the intent, by Alipay, WeChat Pay or cash, with an optional
 * coupon check. onCreate reads the order, watches the price field and requests the Alipay settings
 * from the server. Cash payment, and a successful WeChat result delivered to onResp, both report
 * to the server through showLongToast with their pay type. WeChat results arrive through
 * onNewIntent, which hands the intent to the WeChat API, and handlePaySuccess broadcasts the
 * action that the receiver registered on the WeChat path listens for.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOCoupon;
import com.melravik.app.model.VOOrder;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOPay;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.pay.AlipayPayer;
import com.melravik.app.pay.WxPay;
import com.melravik.app.util.CryptoUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;

public class Activity_AddPrice extends CommonActivity implements View.OnClickListener, IWXAPIEventHandler{

	LinearLayout wechatLayout,alipayLayout,cashLayout;
	Button couponButton;
	TextView feeInput,couponInput,couponErrorText,minusText,totalPriceText;
	/**
	 * Read in onCreate from the intent extras under the VOOrder class name as key.
	 */
	VOProduct order;
	VOCoupon coupon=new VOCoupon();
	Handler handler=new AlipayResultHandler(this);
	double minusAmount;
	static final String TAG3 = null;
	WxPay wxPayManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_price);
		setupToolbar("支付");
		couponButton = (Button) findViewById(R.id.button_coupon);
		alipayLayout = (LinearLayout) findViewById(R.id.linearlayout_alipay);
		wechatLayout = (LinearLayout) findViewById(R.id.linearlayout_wechat);
		cashLayout=(LinearLayout)findViewById(R.id.linearlayout_cash);
		couponButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		cashLayout.setOnClickListener(this);

		feeInput = (EditText) findViewById(R.id.editText_fee);
		couponInput = (EditText) findViewById(R.id.editText_coupon);
		couponErrorText = (TextView) findViewById(R.id.textView_coupon_error);
		minusText = (TextView) findViewById(R.id.textView_minus);
		totalPriceText=(TextView)findViewById(R.id.textView_totalprice);
		
		order=(VOProduct)this.getIntent().getExtras().getSerializable(VOOrder.class.getName());
		
		feeInput.addTextChangedListener(new PriceTextWatcher(this));
		// Asks the server for the Alipay settings; the reply goes to AlipayInfoHandler.
		getAlipayConfig();//支付方式初始化

		setupViews();
	}

	private void setupViews() {
	}

	private void getAlipayConfig() {
		VOBase request = new VOBase();
		request.initModelNoUid(this);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GETALIPAYCONFIG, new Gson().toJson(request), new AlipayInfoHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	void handlePaySuccess() {
		// Uses the same action that the receiver registered on the WeChat path filters for.
		Intent intent = new Intent("com.melravik.broadcast.addprice");
		intent.putExtra("addprice", "true");
		sendBroadcast(intent);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, which the WeChat API then reads.
		setIntent(intent);
		
		// The intent is handed to the WeChat API only when the pay manager has not been created
		// yet.
		if(wxPayManager==null){
			wxPayManager=new WxPay(context);
			wxPayManager.getApi().handleIntent(getIntent(), this);
		}
	}
	
	/**
	 * Reports a finished payment to the server; callers in this file pass "3" for cash and "2"
	 * after a WeChat success.
	 */
	void showLongToast(String payType){
		VOPay pay=new VOPay();
		pay.initModelUid(this);
		pay.order_id=order._id;
		// The raw value typed in the price field is sent as the original price, along with the
		// coupon held in the field.
		pay.original_price=this.feeInput.getText().toString();
		pay.pay_type=payType;
		pay.coupon_object=coupon;
		
		Gson gson=new Gson();
		String request_JsonObject = gson.toJson(pay);
	
		// The loading dialog stays up until the response handler runs; it is dismissed here only
		// if sending fails.
		showLoadingDialogWithMessage("正在回传信息给服务器，请稍候！");
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.PAY_ORDER_SUCCESS, request_JsonObject, new PaymentResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			LogUtil.error(TAG3, "传递的JSon格式不对");
			
			dismissLoadingDialog();
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//验证优惠码
		case R.id.button_coupon:
			verifyCoupon();
			break;
		//支付宝支付
		case R.id.linearlayout_alipay:
			// Each payment option returns early when the price is empty, which also skips
			// super.onClick at the end.
			if(feeInput.getText().toString().length()<1){
				showToast("请输入订单价格");
				return;
				
			}else{
				try {
					// Pays the amount shown in the total-price text; each Alipay setting is read
					// from preferences and decrypted with CryptoUtil before use, and any failure
					// is only printed.
					new AlipayPayer(this, handler).pay(view, "示例商城订单："+order.pid, "示例商城订单："+order.pid, totalPriceText.getText().toString(),
							PrefsUtil.getPrefString(this, "user.uid"), order._id,
							CryptoUtil.decrypt(PrefsUtil.getPrefString(this, "alipay.PARTNER")),
							CryptoUtil.decrypt(PrefsUtil.getPrefString(this, "alipay.SELLER")),
							CryptoUtil.decrypt(PrefsUtil.getPrefString(this, "alipay.RSAPRIVATE")),
							CryptoUtil.decrypt(PrefsUtil.getPrefString(this, "alipay.RSAPUBLIC")),
							CryptoUtil.decrypt(PrefsUtil.getPrefString(this, "alipay.NOTIFI_URL")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		//微信支付
		case R.id.linearlayout_wechat:
			if(feeInput.getText().toString().length()<1){
				showToast("请输入订单价格");
				return;
			}else{
				if(wxPayManager==null){
					wxPayManager=new WxPay(context);
					wxPayManager.getApi().handleIntent(getIntent(), this);
				}
			
				// Saves the order id, total shown and coupon id to preferences before starting
				// WeChat Pay, so the values are still there when the result comes back.
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "order._id", order._id);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "order.original_price", totalPriceText.getText().toString());
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "coupon._id", coupon._id);
				
				wxPayManager.startPay("示例商城订单："+order.pid, totalPriceText.getText().toString());
				
				// A new receiver is registered on each WeChat click.
				registerReceiver(new AddPriceFinishReceiver(this), new IntentFilter("com.melravik.broadcast.addprice"));
			}
			break;
		case R.id.linearlayout_cash:
			if(feeInput.getText().toString().length()<1){
				showToast("请输入订单价格");
				return;
			}else{
				// Cash payment goes straight to the server report with pay type "3".
				showLongToast("3");
			
			}
			break;
		default:
			break;
		}
		
		// Runs only for clicks that did not return early above.
		super.onClick(view);
	}
	
	private void verifyCoupon() {
		if (this.feeInput.getText().length() < 1) {
			showToast("请输入维修价格");
		} else if (couponInput.getText().length() < 1) {
			showToast("请输入优惠码");
		} else {
			// A new local coupon is built for the check; the coupon field used in payments is not
			// changed here.
			VOCoupon coupon=new VOCoupon();
			coupon.code=couponInput.getText().toString();
			coupon.token=PrefsUtil.getPrefString(this, "user.token");
			
			showLoadingDialogWithMessage("正在验证优惠码...");
			
			Gson gson=new Gson();
			String request_JsonObject = gson.toJson(coupon);
			
			try {
				ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.IS_COUPONSCANUSE, request_JsonObject, new CouponResponseHandler(Activity_AddPrice.this));
			} catch (UnsupportedEncodingException e) {
				dismissLoadingDialog();
				LogUtil.error(TAG3, "传递的JSon格式不对");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// The raw error code is always shown, before the response type is checked.
		showAlert("提示",""+resp.errCode);
		
		LogUtil.debug(TAG3, "onPayFinish, errCode = " + resp.errCode);
		
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			
			// Code 0 counts as success and is reported to the server with pay type "2"; any other
			// code shows the error string with its code, for example "…;code=-2".
			if (resp.errCode == 0) {
				showToast("支付成功");
				showLongToast("2");
			} else {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage(resp.errStr +";code="
						+ String.valueOf(resp.errCode));
				builder.show();
			}
		}
	
	}
	
}
