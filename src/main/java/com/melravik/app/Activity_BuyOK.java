/*
 * Shows the screen after a successful payment: it lists the products carried in the launching
 * Intent, shows the participation summary, and uses stored preferences to choose between a
 * one-time guide overlay, a union-login dialog and a shaking share button. onCreate sets all
 * shared state (products, fromPage, newUserFlag, canShare). The back key, the toolbar home item
 * and the back button follow one rule: a "from" extra of "1" only finishes this screen, and
 * anything else calls goHome, which broadcasts a tab switch and brings Activity_Tab forward. The
 * "activity_buyok_newuser" preference is written on the first display, so the overlay branch with
 * bindTargetItem runs once per install.
 */
package com.melravik.app;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melravik.app.adapter.ShopDetailAdapter;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VoCommit;
import com.melravik.app.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付成功后的界面
 */
public class Activity_BuyOK extends CommonActivity implements View.OnClickListener {

	private LinearLayout closeLayout;
	private LinearLayout seeDuobaoLayout;
	/**
	 * Replaced in onCreate by the list from the VoCommit extra; the adapter, bindTargetItem and
	 * the share dialog all read this list, and the latter two read only index 0.
	 */
	List<VOProduct> products = new ArrayList<>();
	private ShopDetailAdapter productAdapter;
	private ListView productList;
	private TextView resultText;
	private Button shareButton;
	private ScrollView scrollView;
	private LinearLayout targetItem;
	/**
	 * Together with mask_middle, the arrow and targetItem, these make up the guide overlay; clicks
	 * on them reach the default branch of onClick.
	 */
	private View maskTop, maskBottom;
	private WindowManager windowManager;
	private int screenWidth;
	String fromPage;
	String newUserFlag;
	/**
	 * Read from "user.canshare" with default "", so an unset value matches neither the "0" nor the
	 * "1" branch and leaves the share button and the close button without special behaviour.
	 */
	private String canShare;

	private String unionLoginMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__buyok);
		setupToolbar("支付成功");
		closeLayout = (LinearLayout) findViewById(R.id.button_close);
		closeLayout.setOnClickListener(this);
		seeDuobaoLayout = (LinearLayout) findViewById(R.id.button_tosee_duobao);
		seeDuobaoLayout.setOnClickListener(this);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// A value of "1" means the caller expects this screen simply to finish; any other value,
		// including null, leads back through goHome or Activity_Tab.
		fromPage = getIntent().getStringExtra("from");
		VoCommit data = (VoCommit) getIntent().getSerializableExtra(
				VoCommit.class.getName());
		unionLoginMobile = getIntent().getStringExtra("need_unionlogin_mobile");
		// The Intent must carry a VoCommit under its class name, since data is dereferenced here.
		products = data.data;
		resultText = (TextView) findViewById(R.id.textview2);
		// For example, total_count "2" and total_renci "5" give "你成功参与了2件商品5次夺宝，夺宝信息："; a missing
		// extra is concatenated as "null".
		String su = "你成功参与了" + getIntent().getStringExtra("total_count") + "件商品"
				+ getIntent().getStringExtra("total_renci") + "次夺宝，夺宝信息：";
		resultText.setText(su);
		canShare = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(context),
				"user.canshare", "");
		productList = (ListView) findViewById(R.id.detail_listview);
		productAdapter = new ShopDetailAdapter(this, products);
		productList.setAdapter(productAdapter);
		productList.setOnItemClickListener(new BuyOkItemClickListener(this));
		sendNeedLoginBroadcast();
		scrollView = (ScrollView) findViewById(R.id.buyok_srcollview);
		scrollView.smoothScrollTo(0, 20); // 设置Scrollview的滚动条的第一行显示
		shareButton = (Button) findViewById(R.id.tv_share_shake);
		maskTop = this.findViewById(R.id.mask_top);
		maskBottom = this.findViewById(R.id.mask_bottom);
		maskTop.setOnClickListener(this);
		maskBottom.setOnClickListener(this);
		targetItem = (LinearLayout) this.findViewById(R.id.target_item);
		// Read before it is written below, so on the first visit it stays empty for the life of
		// this instance.
		newUserFlag = PrefsUtil.getPrefString(this,
				"activity_buyok_newuser");
		// Any value other than "false" takes the guide path; "false" hides the overlay and may
		// show the union-login dialog instead.
		if (!PrefsUtil.getPrefString(this, "show_code")
				.equals("false")) {
			// First visit: store "notFirst" so later visits skip this, and fill the guide item
			// from the first product while the overlay stays visible.
			if (TextUtils.isEmpty(newUserFlag)) {
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this),
						"activity_buyok_newuser", "notFirst");
				bindTargetItem();
			} else if (newUserFlag.equals("notFirst")) {
				maskTop.setVisibility(View.GONE);
				maskBottom.setVisibility(View.GONE);
				this.findViewById(R.id.buyok_mask_arrow).setVisibility(
						View.GONE);
				this.findViewById(R.id.mask_middle).setVisibility(View.GONE);
				targetItem.setVisibility(View.GONE);
			}
		}else{
			maskTop.setVisibility(View.GONE);
			maskBottom.setVisibility(View.GONE);
			this.findViewById(R.id.buyok_mask_arrow).setVisibility(
					View.GONE);
			this.findViewById(R.id.mask_middle).setVisibility(View.GONE);
			targetItem.setVisibility(View.GONE);
			// The dialog's close and go listeners both receive the dialog, and an analytics event
			// is logged before it is shown.
			if(unionLoginMobile.equals("1")){
				Dialog dialog = new Dialog(this, R.style.dialog);
				View view=LayoutInflater.from(this).inflate(R.layout.dialog_buyok, null);
				dialog.setContentView(view);
				TextView go = (TextView) view.findViewById(R.id.go);
				ImageView close =(ImageView) view.findViewById(R.id.close);
				close.setOnClickListener(new BuyOkQuitClickListener(this,dialog));
				go.setOnClickListener(new BuyOkHelpClick(this, dialog));
				MobclickAgent.onEvent(context,
						OrderStatusUtil.UmengEvent.HOME_NUMBER_OPEN.englishName);
				dialog.show();
			}
		}
		// Only "1" relabels the share controls, takes the button text as HTML from a stored
		// preference, and starts one shake.
		if (canShare.equals("1")) {
			ImageView img_share = (ImageView) findViewById(R.id.img_share);
			TextView tv_share = (TextView) findViewById(R.id.tv_share);
			img_share.setImageResource(R.drawable.goon);
			tv_share.setText("分享有奖");
			shareButton.setText(Html.fromHtml(PrefsUtil.getPrefString(this,
					"voApplication.buy_share_big_text")));
			shareButton.setTextColor(Color.WHITE);
			shareButton.setTextSize(12);
			createShakeAnimator(shareButton).start();
		}
	}

	/**
	 * Fills the guide item from products.get(0), so the list must not be empty. A goumai_qishu of
	 * "1" shows the period number; for "3" with gonumber "4" it shows "已参与3期 本期4人次" and leaves the
	 * period row unchanged. A value of "0" sets nothing, and non-numeric text makes parseInt
	 * throw.
	 */
	private void bindTargetItem() {
		TextView name = (TextView) targetItem.findViewById(R.id.textview_name);
		TextView qihao = (TextView) targetItem
				.findViewById(R.id.textview_qihao);
		TextView shenyu = (TextView) targetItem
				.findViewById(R.id.textview_cishu);
		TextView going = (TextView) targetItem.findViewById(R.id.duobaoma);
		VOProduct product = products.get(0);
		if (product.goumai_qishu.equals("1")) {
			name.setText(Html.fromHtml(product.title));
			qihao.setText(Html.fromHtml("商品期号：&nbsp;" + product.qishu));
			shenyu.setText(Html.fromHtml("已参与<font color = '#ff0000'>"
					+ product.gonumber + "</font>人次"));
			going.setText("查看详情");
		} else if (Integer.parseInt(product.goumai_qishu) > 1) {
			name.setText(Html.fromHtml("多期参与        " + product.title));
			shenyu.setText(Html.fromHtml("已参与<font color = '#ff0000'>"
					+ product.goumai_qishu + "</font>期  " + "本期"
					+ "<font color = '#ff0000'>" + product.gonumber + "</font>人次"));
			going.setText("查看多期详情");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			if (!TextUtils.isEmpty(fromPage) && fromPage.equals("1")) {
				finish();
			} else {
				goHome();
			}
			break;
		case R.id.button_close:
			// "0" clears down to Activity_Tab, finishes, and then opens the payment record list at
			// index 0 on top; "1" opens the share dialog with the first product's share fields;
			// other values do nothing.
			if (canShare.equals("0")) {
				MobclickAgent
						.onEvent(context,
								OrderStatusUtil.UmengEvent.PAYRESULT_SHARE_CLICK.englishName);
				Intent intent = new Intent();
				intent.setClass(Activity_BuyOK.this, Activity_Tab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除顶部的Activity
				startActivity(intent);
				finish();
				Intent it1 = new Intent(Activity_BuyOK.this,
						Activity_MyCloudPayRecond.class);
				it1.putExtra("index", 0);
				startActivity(it1);
			} else if (canShare.equals("1")) {
				DialogUtil.showShareDialog(Activity_BuyOK.this, "buy",
						products.get(0).share_title, products.get(0).share_content,
						products.get(0).share_img, products.get(0).share_url);
			}
			break;
		case R.id.button_tosee_duobao:
			// On the first visit newUserFlag is empty, so this button does nothing for that whole
			// instance; the early return also skips super.onClick.
			if(!newUserFlag.equals("notFirst")){
				return ;
			}
			MobclickAgent
					.onEvent(context,
							OrderStatusUtil.UmengEvent.PAYRESULT_CONTINUE_CLICK.englishName);
			if (!TextUtils.isEmpty(fromPage) && fromPage.equals("1")) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(Activity_BuyOK.this, Activity_Tab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除顶部的Activity
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
		// Reached for every id except the early return above, so the base class still sees mask
		// clicks and the other buttons.
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		// The result code is set before super so that it is in place when the back press finishes
		// the activity.
		setResult(10086);
		super.onBackPressed();
	}

	/**
	 * Sends tab_index 1 over the tab broadcast and then starts Activity_Tab with CLEAR_TOP, which
	 * removes activities stacked above an existing Activity_Tab; this screen does not call finish
	 * itself.
	 */
	public void goHome() {
		Intent it = new Intent("com.melravik.broadcast.tab.go");
		Bundle bd = new Bundle();
		bd.putInt("tab_index", 1);
		it.putExtras(bd);
		sendBroadcast(it);
		Intent i = new Intent();
		i.setClass(this, Activity_Tab.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (!TextUtils.isEmpty(fromPage) && fromPage.equals("1")) {
				finish();
			} else {
				goHome();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here and still passed on to super, so both this branch and the
		// default back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(fromPage) && fromPage.equals("1")) {
				finish();
			} else {
				goHome();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rotates the view with eleven keyframes 0.1 apart, alternating -10 and 10 degrees and
	 * starting and ending at 0. Over 1500 ms each swing lasts 150 ms. The animator is returned
	 * unstarted and without repeat, so the caller decides when it runs.
	 */
	public static ObjectAnimator createShakeAnimator(View view) {
		Keyframe kf0 = Keyframe.ofFloat(0.0f, 0.0f);
		Keyframe kf1 = Keyframe.ofFloat(.1f, -10.0f);
		Keyframe kf2 = Keyframe.ofFloat(.2f, 10.0f);
		Keyframe kf3 = Keyframe.ofFloat(.3f, -10.0f);
		Keyframe kf4 = Keyframe.ofFloat(.4f, 10.0f);
		Keyframe kf5 = Keyframe.ofFloat(.5f, -10.0f);
		Keyframe kf6 = Keyframe.ofFloat(.6f, 10.0f);
		Keyframe kf7 = Keyframe.ofFloat(.7f, -10.0f);
		Keyframe kf8 = Keyframe.ofFloat(.8f, 10.0f);
		Keyframe kf9 = Keyframe.ofFloat(.9f, -10.0f);
		Keyframe kf10 = Keyframe.ofFloat(1f, 0.0f);
		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
				"rotation", kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9,
				kf10);
		ObjectAnimator rotationAnimator = ObjectAnimator
				.ofPropertyValuesHolder(view, pvhRotation).setDuration(1500);
		return rotationAnimator;
	}
}
