/*
 * Opens the banner's target when the home image is tapped, reading the target from preferences at
 * click time, so the value saved at that moment is used.
 */
package com.melravik.app.homePage;

import android.view.View;

import com.melravik.app.util.UrlOpener;
import com.bravoza.lib.utils.PrefsUtil;

class BannerClickListener implements View.OnClickListener {
    final HomePageController controller;

    BannerClickListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        String target = PrefsUtil.getPrefString(controller.context, "voApplication.home_page_img_target");
        UrlOpener.open(controller.context, target);
    }
}
