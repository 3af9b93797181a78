/*
 * Builds the member-center screen. onCreate sends a signed request for member data.
 * showMemberCenter fills the screen from a VOMemberCenter: a horizontally scrolling grade bar with
 * nine level icons and an animated progress bar, the growth value and the points still needed, a
 * reward claim button and a gallery of privileges. Clicks on the strategy link, the privilege
 * header and the claim button reach onClick. The claim button sends a second signed request built
 * the same way as the first.
 */
package com.melravik.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOMemberCenter;
import com.melravik.app.model.VOMemberPrivilege;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.DimenUtil;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.view.viewpagergalley.GridViewGallery;
import com.melravik.app.widget.CircleCropTransform;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_Member extends CommonActivity{

	private GridView privilegeGridView;
	
	/**
	 * Scroll content width: the eight steps between grade icons plus one full screen, which leaves
	 * half a screen of space before the first icon and after the last so each can sit at screen
	 * center.
	 */
	private int totalWidth;

	VOMemberCenter memberCenter = new VOMemberCenter();
	ArrayList<VOMemberPrivilege> privileges;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeEnabled(false);
		setContentView(R.layout.activity_member);
		setupToolbar("我的会员");
		requestMemberCenter();
		// The result is set to OK right at creation, so the caller gets RESULT_OK whenever this
		// screen finishes, unless it is set again later.
		setResult(Activity.RESULT_OK);
	}
    
    /**
	 * 请求会员中心接口
	 */
	private void requestMemberCenter() {
		// The same timestamp is both sent and signed by getAuthSign, so the token and timestamp in
		// one request belong together; uid falls back to an empty string when it is not stored.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String jsonData = ViewUtils.buildJson(Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));

		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_MEMBER_CENTER, jsonData,
					new MemberCenterResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure no request is sent and the screen stays unfilled.
			e.printStackTrace();
		}
	}

	public void showMemberCenter(VOMemberCenter center){
		// 会员等级
		setupGradeBar(this,center);

		if (!TextUtils.isEmpty(center.grade_img)) {
			ImageView grade_img = (ImageView) findViewById(R.id.grade_img);
			Glide.with(BaseApplication.getInstance().getApplicationContext())
					.load(AppConfig.getFullImageUrl(center.grade_img)).crossFade().into(grade_img);
		}

		if (!TextUtils.isEmpty(center.exp)) {
			((TextView) findViewById(R.id.exp)).setText("成长值  "+center.exp);
		}


		// 成长策略
		((ImageView) findViewById(R.id.strategy)).setOnClickListener(this);
		TextView end_exp = (TextView) findViewById(R.id.end_exp);
		// supreme_grade must be non-null because equals is called on it. When it is not "1", the
		// remaining points are end_exp minus exp; for example, end_exp "500" and exp "320" shows
		// 180. Both are parsed with Integer.parseInt, so they must be integer strings.
		if(center.supreme_grade.equals("1")){
			end_exp.setText("恭喜你，已达到最高会员等级！");
		}else{
			if (!TextUtils.isEmpty(center.end_exp)) {
				int num = Integer.parseInt(center.end_exp)-Integer.parseInt(center.exp);
				end_exp.setText(Html.fromHtml("距离下一等级还需<font color='red'>"+num+"</font>成长值"));
			}
		}

		showAward(center);

		((LinearLayout) findViewById(R.id.layout_privilege)).setOnClickListener(this);
		privileges = center.member_privilege_conf;
		// member_privilege_conf must not be null, because size() is called on it. The gallery is
		// built and added only when the list has entries.
		if (privileges.size() != 0) {
			privilegeGridView = (GridView) findViewById(R.id.privilege_gridview);
			LinearLayout gridviewgalley = (LinearLayout)findViewById(R.id.gridviewgalley);
			GridViewGallery gridViewGallery = new GridViewGallery(this, privileges);
			gridViewGallery.setOnGridViewGalleryItemClick(new MemberPrivilegeClickListener(this,center));
			gridviewgalley.addView(gridViewGallery, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void setupGradeBar(Context context, VOMemberCenter center){
		HorizontalScrollView scroll_v = (HorizontalScrollView) findViewById(R.id.scroll_v);
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.relative);

		final ImageView gradeView = new ImageView(context);

		int screenWidth = DimenUtil.getScreenWidth(context);
		// Each grade step is 40% of the screen width. On a 1080 px screen, itemWidth is 432,
		// progressWidth is 3456 for the eight steps between nine levels, and totalWidth is 4536.
		final int itemWidth = (int)(screenWidth*0.4);
		progressWidth = itemWidth*8;
		totalWidth = progressWidth + screenWidth;

		scroll_v.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_member_drawable));
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(progressWidth,15);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		// The left margin of half a screen makes the 15 px high bar start under the center of icon
		// 0.
		param.setMargins(screenWidth/2, 0, progressWidth + screenWidth/2, 0);
		relative.addView(progressBar, param);

		// 头像图片尺寸
		final int w = DimenUtil.dpToPx(context, 45);
		final int h = DimenUtil.dpToPx(context, 100);
		// The maximum of 800 is eight steps of 100, so grade g fills g/8 of the bar. Grade 3 gives
		// progress 300 and a 1500 ms animation.
		progressBar.setMax(800);
		gradeProgress = Integer.parseInt(center.grade) * 100;
		progressBar.setProgress(gradeProgress);
		ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, gradeProgress);
		progressAnimator.setDuration(Integer.parseInt(center.grade)*500);
		progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		progressAnimator.start();
		// The update listener receives the scroll view, and the end listener receives the avatar
		// view, its sizes, the member data and the bar; what they do is defined in those classes.
		progressAnimator.addUpdateListener(new ScrollAnimatorUpdateListener(this,scroll_v));
		progressAnimator.addListener(new ProgressAnimatorListener(this,gradeView, itemWidth, h, w, center, progressBar));
		// There are nine icons, levels 0 to 8. Icon i is centered at screenWidth/2 + i*itemWidth
		// by subtracting half its width w from its left margin.
		for (int i = 0; i < 9; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.grade_level_list);
			imageView.setImageLevel(i);
			param = new RelativeLayout.LayoutParams(w, w);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.setMargins(screenWidth/2+i*itemWidth-w/2, 0, 0, 0);
			relative.addView(imageView, param);
			// Only the position matching the user's grade gets the larger h-by-h circular avatar,
			// centered the same way. It is added as INVISIBLE, and nothing in this method makes it
			// visible.
			if(Integer.parseInt(center.grade)==i){
				gradeView.setVisibility(View.INVISIBLE);
				gradeView.setImageResource(R.drawable.noimage);
				gradeView.setBackgroundResource(R.drawable.bg_member_grade);
				gradeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				gradeView.setPadding(38,38,38,38);
				param = new RelativeLayout.LayoutParams(h, h);
				param.addRule(RelativeLayout.CENTER_VERTICAL);
				param.setMargins(screenWidth / 2 + i * itemWidth - h / 2, 0, 0, 0);
				Glide.with(BaseApplication.getInstance().getApplicationContext()).load(AppConfig.getFullImageUrl(AppConfig.getFullImageUrl(center.headImg)))
						.fitCenter().placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate()
						.transform(new CircleCropTransform(context))
						.into(gradeView);
				relative.addView(gradeView, param);
			}
		}
	}
	int gradeProgress;
	int progressWidth;


    void showAward(VOMemberCenter center){
        if (!TextUtils.isEmpty(center.award)) {
            ((TextView) findViewById(R.id.award)).setText(Html.fromHtml(center.award));
        }

        TextView lingqu = (TextView) findViewById(R.id.lingqu);

        // flag must be non-null. "1" shows the claim button and wires it; "0" hides it; any other
        // value leaves the button as the layout set it.
        if (center.flag.equals("1")) {
            lingqu.setVisibility(View.VISIBLE);
            lingqu.setOnClickListener(this);
        } else if(center.flag.equals("0")){
            lingqu.setVisibility(View.GONE);
        }
    }
	
	/**
	 * 领取奖励
	 */
	private void receiveAward() {
		// The loading dialog opens before the request; in this method it is dismissed only on the
		// encoding failure below.
		showLoadingDialogWithMessage("奖励领取中。。。");
		String timestamp = String.valueOf(System.currentTimeMillis());
		String jsonData = ViewUtils.buildJson(Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));

		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_AWARD_4UP, jsonData,
					new MemberInfoResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.strategy:
				// Both links open only when the matching URL on the memberCenter field is
				// non-empty; otherwise the click falls through to the base handler alone.
				if(!TextUtils.isEmpty(memberCenter.strategy_target_url)){
					UrlOpener.open(this, memberCenter.strategy_target_url);
				}
				break;
			case R.id.lingqu:
				receiveAward();
				break;
			case R.id.layout_privilege:
				if(!TextUtils.isEmpty(memberCenter.explain_target_url)){
					UrlOpener.open(this, memberCenter.explain_target_url);
				}
				break;
		}
		super.onClick(v);
	}
}
