package com.melravik.app;

import android.view.View;

import com.melravik.app.util.UrlOpener;

class ShareClickListener implements View.OnClickListener {
    final Activity_CategoryDetail detail;

    ShareClickListener(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Opens the URL held in bannerLink, which comes from the cate_img target of the last
        // product response.
        UrlOpener.open(v.getContext(), detail.bannerLink);
    }
}
