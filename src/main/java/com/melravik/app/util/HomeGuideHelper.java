/*
 * Shows a one-time guide overlay on the home screen for a logged-in user. It checks the stored uid
 * and the "homeDecorView" flag, sets the flag, and adds a dimmed full-screen layer to the window's
 * decor view. After 200 ms, OverlayPositioner adds the guide images over the grid icon. Tapping
 * the layer removes it through OverlayClickListener.
 */
package com.melravik.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.bravoza.lib.utils.PrefsUtil;

/**
 * Description: 捅主页面引导助手
 * 
 */
public class HomeGuideHelper {
	
    /**
     * Description: 捅主页面引导界面
     */
	public static void showHomeGuide(final Activity activity, final GridView gvHomePage,
			final GridView gvHomePageName) {
		if(null == activity || null == gvHomePage || null == gvHomePageName){
			return;
		}

        // 如果当前用户已登录（存在uid）并且引导尚未显示过
        String currentJpushid = PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid");
		String decorViewMark = PrefsUtil.getPrefString(activity, "homeDecorView");
		if(!decorViewMark.equals("show") && !TextUtils.isEmpty(currentJpushid)){

            // The flag is stored before the decor view check, so the guide counts as shown even
            // when no overlay is added.
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity),
                    "homeDecorView", "show");
			// 先将GridView定位到第一个位置
			gvHomePageName.setSelection(0);
    		
    		final View decorView = activity.getWindow().getDecorView();
    		if (decorView instanceof FrameLayout) {
    			final FrameLayout parentLayout = (FrameLayout) decorView;
    			final RelativeLayout fullLayout = new RelativeLayout(activity);
    			fullLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    			fullLayout.setClickable(true);
    			fullLayout.setBackgroundColor(Color.parseColor("#ba000000"));
    			fullLayout.setOnClickListener(new OverlayClickListener(parentLayout, fullLayout));
    			parentLayout.addView(fullLayout);
    			decorView.setTag(R.id.home_decorview, fullLayout);
    			
    			// The delay gives the grid time to lay out the children whose positions
    			// OverlayPositioner reads.
    			new Handler().postDelayed(new OverlayPositioner(gvHomePage, activity, fullLayout), 200);
    		}
		}
	}
}
