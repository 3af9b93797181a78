/*
 * Builds and shows the app's modal dialogs: a bottom share sheet for WeChat chat and moments
 * sharing, a three-step new-user guide, a generic two-button confirm dialog and an image-driven
 * activity pop-up. Each method inflates a layout into a new Dialog. Click, timer and image-load
 * events go to small package-private listener classes that hold references to that dialog and its
 * views. The guide's progress animation uses the static progress counter and Handler, which every
 * call of startProgressAnimation shares.
 */
package com.melravik.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOPopWindow;
import com.melravik.app.view.jumpBean.JumpBean;
import com.melravik.app.widget.RushBuyCountDownTimerViewForDetail;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.bravoza.lib.utils.PrefsUtil;

public class DialogUtil {

	/**
	 * Shared progress value for the guide's progress run; startProgressAnimation resets it to 34
	 * before each run.
	 */
	static int progress;
	/**
	 * Created when DialogUtil is first initialized and bound to that thread's Looper, so delayed
	 * progress steps run on that thread.
	 */
	static Handler handler = new Handler();

	/**
	 * Shows the bottom share sheet. type picks the header texts from preferences and the page-type
	 * pair later reported to the server: "lottery" gives "108", "buy" gives "109", and any other
	 * type leaves both texts at their layout values and both ids null. title, content, imageUrl
	 * and href fill both the chat and the moments share content.
	 */
	public static void showShareDialog(final Context context, final String type, final String title, final String content, String imageUrl, final String href) {

		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		// The image address is expanded once through AppConfig and reused for both share images.
		final String bigImgUrl = AppConfig.getFullImageUrl(imageUrl);
		dialog.setContentView(view);

		TextView shareTitle = (TextView) view.findViewById(R.id.share_title);
		TextView shareText = (TextView) view.findViewById(R.id.share_text);
		TextView shareFriend = (TextView) view.findViewById(R.id.share_friend);
		TextView shareWeiXin = (TextView) view.findViewById(R.id.share_weixin);
		ImageView shareHelpIcon = (ImageView) view.findViewById(R.id.share_help_icon);

		final String share_page_type1;
		final String page_type_id1;

		if (type.equals("lottery")) {
			// Preference texts are rendered as HTML.
			shareTitle.setText(Html.fromHtml(PrefsUtil.getPrefString(view.getContext(), "voApplication.lottery_share_big_text")));
			shareText.setText(Html.fromHtml(PrefsUtil.getPrefString(view.getContext(), "voApplication.lottery_share_small_text")));
			share_page_type1 = "108";
			page_type_id1 = "108";
		} else if (type.equals("buy")) {
			shareTitle.setText(Html.fromHtml(PrefsUtil.getPrefString(view.getContext(), "voApplication.buy_share_big_text")));
			shareText.setText(Html.fromHtml(PrefsUtil.getPrefString(view.getContext(), "voApplication.buy_share_small_text")));
			share_page_type1 = "109";
			page_type_id1 = "109";
		} else {
			share_page_type1 = null;
			page_type_id1 = null;
		}

		// The Umeng service is looked up under a fixed descriptor, and two WeChat handlers are
		// added to the SDK: a plain one and one switched to moments with setToCircle.
		final UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMWXHandler weixinHandler = new UMWXHandler(view.getContext(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		weixinHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(view.getContext(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// Both share contents carry the same text, title, link and image; each is set on the
		// service, and each click handler then names its own platform in postShare.
		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(href);
		weixinContent.setShareImage(new UMImage(view.getContext(), bigImgUrl));
		umSocialService.setShareMedia(weixinContent);

		final CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(view.getContext(), bigImgUrl));
		circleMedia.setTargetUrl(href);
		umSocialService.setShareMedia(circleMedia);

		// shareFriend posts to moments and shareWeiXin to a WeChat chat; both receive the
		// page-type pair and the dialog, so a confirmed share can close it.
		shareFriend.setOnClickListener(new WeixinCircleShareClick(umSocialService, view, share_page_type1, page_type_id1, dialog));
		shareWeiXin.setOnClickListener(new WeixinShareClick(umSocialService, view, share_page_type1, page_type_id1, dialog));

		Window window = dialog.getWindow();
		// Anchors the sheet to the bottom of the screen with a wrap-content size.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// These changes are made to the params object after setAttributes, so they take effect
		// only through the onWindowAttributesChanged call below.
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.x = 0;
		lp.y = 0;

		dialog.onWindowAttributesChanged(lp);
		// Setting the minimum width to the screen width makes the wrap-content window span the
		// full width.
		view.setMinimumWidth(DimenUtil.getScreenWidth(context));
		dialog.show();

	}

	/**
	 * Shows the new-user guide, a non-cancelable dialog in three steps. Step one waits on the
	 * recharge button. A progress run then moves the guide to step two, and the end of step two's
	 * layout animation starts the countdown that moves it to step three. One
	 * LayoutAnimationController is shared by all three steps, and the views are handed to the
	 * listener classes that drive each move.
	 */
	public static void showNewPeopleGuide(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_newpeople_guild, null);
		final RelativeLayout step1Layout = (RelativeLayout) view.findViewById(R.id.step1_anim_layout);
		final RelativeLayout step2Layout = (RelativeLayout) view.findViewById(R.id.step2_anim_layout);
		final RelativeLayout step3Layout = (RelativeLayout) view.findViewById(R.id.step3_anim_layout);
		final RelativeLayout step2TopLayout = (RelativeLayout) view.findViewById(R.id.step2_top_layout);
		final ImageView refresh = (ImageView) view.findViewById(R.id.refresh);
		final ImageView close = (ImageView) view.findViewById(R.id.close);

		// 布局动画文件
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.layout_alpha_anim);
		final LayoutAnimationController controller = new LayoutAnimationController(animation);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);// 从上到下依次出现
		// 设置布局动画
		step1Layout.setLayoutAnimation(controller);

		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.guilde_progressBar);
		final RelativeLayout waitLayout = (RelativeLayout) view.findViewById(R.id.wait_rl);
		final ImageView noWaitView = (ImageView) view.findViewById(R.id.no_wait);

		// Attaches JumpBean's dot effect to the jump_text label.
		JumpBean.with((TextView) view.findViewById(R.id.jump_text)).jumpDots().build();

		final ImageView rechargeButton = (ImageView) view.findViewById(R.id.btn_i_will_recharge);
		final ImageView toDuobaoView = (ImageView) view.findViewById(R.id.to_duobao);

		// A server-configured image from preferences replaces the built-in drawable, which also
		// serves as the placeholder and error image. Glide loads it with the application context
		// rather than the dialog's context.
		String imgTarget = PrefsUtil.getPrefString(context, "registerImage.new_guy_dynamic_button");
		if (!TextUtils.isEmpty(imgTarget)) {
			Glide.with(BaseApplication.getInstance().getApplicationContext())
					.load(AppConfig.getFullImageUrl(imgTarget))
					.placeholder(R.drawable.go_duobao)
					.error(R.drawable.go_duobao)
					.dontAnimate()
					.into(toDuobaoView);
		} else {
			toDuobaoView.setBackgroundResource(R.drawable.go_duobao);
		}

		final ImageView hongbaoTips = (ImageView) view.findViewById(R.id.hongbao_tips);

		String imgTarget1 = PrefsUtil.getPrefString(context, "registerImage.new_guy_dynamic_img");
		if (!TextUtils.isEmpty(imgTarget1)) {
			Glide.with(BaseApplication.getInstance().getApplicationContext())
					.load(AppConfig.getFullImageUrl(imgTarget1))
					.placeholder(R.drawable.guide_hongbao_tips)
					.error(R.drawable.guide_hongbao_tips)
					.dontAnimate()
					.into(hongbaoTips);
		} else {
			hongbaoTips.setImageResource(R.drawable.guide_hongbao_tips);
		}

		final RushBuyCountDownTimerViewForDetail timeCountView = (RushBuyCountDownTimerViewForDetail) view.findViewById(R.id.timerView);
		// The timer shows milliseconds; it is started only later, from GuideAnimationListener.
		timeCountView.showMillis();

		// When the timer finishes, the guide moves from step two to step three.
		timeCountView.setTimerCallBack(new GuideTimerCallback(context, step2Layout, step3Layout, controller, close, refresh));

		// One listener serves all four controls and carries every view it has to change.
		GuideDialogClickListener clickListener = new GuideDialogClickListener(context, rechargeButton, waitLayout, noWaitView, progressBar,
				step1Layout, step2Layout, step2TopLayout, controller, timeCountView, view, dialog, step3Layout, close, refresh);

		rechargeButton.setOnClickListener(clickListener);
		toDuobaoView.setOnClickListener(clickListener);
		refresh.setOnClickListener(clickListener);
		close.setOnClickListener(clickListener);

		// Dismiss handling is passed to DismissFinishListener with the host context.
		dialog.setOnDismissListener(new DismissFinishListener(context));
		// Back presses and outside taps are disabled, so the guide closes through its close or
		// go-to controls.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Starts one progress run: it resets the shared progress to 34 and posts a ProgressRunnable
	 * holding the bar and callback after 5 ms. A run started while another is pending shares the
	 * same counter.
	 */
	static void startProgressAnimation(ProgressBar progressBar, ProgressCallback progressCallback) {
		progress = 34;
		ProgressRunnable progressRunnable = new ProgressRunnable(progressBar, progressCallback);
		handler.postDelayed(progressRunnable, 5);
	}

	/**
	 * 两个按钮 的 AlertDialog
	 */
	public static void showTwoButtonDialog(Context context, String contentText, String leftText, String rightText, final DialogButtonCallback callback) {

		// Shows a cancelable confirm dialog. The callback's left or right method runs for the
		// matching button, then the dialog closes. An empty or null button text keeps the layout's
		// label.
		final Dialog dialog = new Dialog(context, R.style.Dialog_nomal);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_2_button, null);
		// Full-width, wrap-content params are set on the root view before it becomes the content
		// view.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView contentTextView = (TextView) view.findViewById(R.id.dialog_tv_content);
		Button leftButton = (Button) view.findViewById(R.id.dialog_btn_left);
		Button rightButton = (Button) view.findViewById(R.id.dialog_btn_right);

		DialogButtonListener listener = new DialogButtonListener(callback, dialog);

		leftButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);

		view.setLayoutParams(layoutParams);
		if (!TextUtils.isEmpty(leftText)) {
			leftButton.setText(leftText);
		}

		if (!TextUtils.isEmpty(rightText)) {
			rightButton.setText(rightText);
		}

		contentTextView.setText(contentText);

		dialog.setContentView(view);
		// Unlike the guide, this dialog closes on back or an outside tap, and then neither
		// callback method runs.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 显示活动弹窗
	 */
	public static void showPopWindow(Context context, VOPopWindow vo) {
		// Builds the activity pop-up but does not show it here. PopWindowLoadListener shows it
		// only after Picasso loads vo.pop_window_img, and dismisses it if the load fails.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.package_tips, null);
		ImageView ivTips = (ImageView) view.findViewById(R.id.iv_tips);
		ImageView ivCloseDiaolg = (ImageView) view.findViewById(R.id.iv_close_diaolg);
		Picasso.with(context).load(AppConfig.getFullImageUrl(vo.pop_window_img)).placeholder(R.drawable.loading_white).error(R.drawable.noimage)
				.into(ivTips, new PopWindowLoadListener(context, dialog));

		// Looks up the same view as ivTips by id; a tap on it opens vo.target_url.
		view.findViewById(R.id.iv_tips).setOnClickListener(new PopWindowClickListener(vo, context, dialog));
		ivCloseDiaolg.setOnClickListener(new DialogDismissListener(dialog));

		// Back presses and outside taps are disabled, leaving the close icon and an image tap as
		// the ways to close the pop-up.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
	}

	/**
	 * 点击回调
	 */
	public interface DialogButtonCallback {
		/**
		 * Runs when the view with id dialog_btn_left is tapped, before the dialog is dismissed.
		 */
		void onLeftClick();

		void onRightClick();
	}

	/**
	 * Completion hook for a progress run, passed to startProgressAnimation; the guide uses
	 * GuideProgressListener for it.
	 */
	public interface ProgressCallback {
		void onFinished();
	}

}
