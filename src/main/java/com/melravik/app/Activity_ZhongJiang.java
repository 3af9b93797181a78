/*
 * Shows the product the user won and offers to share it. onCreate reads the product from the
 * extras under the VOProduct class name and fills the icon, title and subtitle. The button text
 * comes from the product when it is set. A click on the button opens a share dialog, and each of
 * its two targets gets a helper listener holding this activity, one share service, "108", the
 * product's pid and the dialog.
 */
package com.melravik.app;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 中奖提示界面：显示获得的商品，分享到微信后按钮变为"确认收货地址"，打开中奖详情
 */
public class Activity_ZhongJiang extends CommonActivity {
	VOProduct product;
	TextView subTitleView;
	Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongjiang);
		setupToolbar("恭喜您中奖了");
		// getExtras() and the product extra must both be present, because every field below reads
		// from product.
		product = (VOProduct) getIntent().getExtras().getSerializable(VOProduct.class.getName());
		ImageView iconImage = (ImageView) findViewById(R.id.imageview_icon);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		subTitleView = (TextView) findViewById(R.id.tv_sub_title);
		shareButton = (Button) findViewById(R.id.button_share);
		// With an empty thumb no image is loaded, and the view keeps its layout default.
		if (!TextUtils.isEmpty(product.thumb)) {
			Picasso.with(this).load(AppConfig.getFullImageUrl(product.thumb))
					.placeholder(R.drawable.loading).error(R.drawable.noimage).into(iconImage);
		}
		// The title is parsed as HTML; for example, qishu 12 gives "(第12期) " followed by the
		// product title.
		titleView.setText(Html.fromHtml("(第" + product.qishu + "期) " + product.title));
		subTitleView.setText(Html.fromHtml(product.lottery_sub_title));
		if (!TextUtils.isEmpty(product.lottery_btn_message)) {
			shareButton.setText(product.lottery_btn_message);
		}
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view; only button_share opens the share dialog.
		super.onClick(v);
		if (v.getId() == R.id.button_share) {
			showShareDialog();
		}
	}

	/**
	 * 分享到微信好友或朋友圈；分享成功并通知服务器后，按钮变为打开中奖详情
	 */
	void showShareDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.share_title)).setText(product.share_title);
		((TextView) view.findViewById(R.id.share_text)).setText(product.share_content);
		// Both share listeners get this one service instance.
		UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		view.findViewById(R.id.share_weixin).setOnClickListener(
				new ShareClickListener3(this, shareService, "108", product.pid, dialog));
		view.findViewById(R.id.share_friend).setOnClickListener(
				new ZhongJiangShareListener(this, shareService, "108", product.pid, dialog));
		dialog.show();
	}
}
