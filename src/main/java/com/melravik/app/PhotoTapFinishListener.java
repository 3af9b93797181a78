/*
 * Both callbacks of the implemented listener interface finish the activity held by the photo pager
 * adapter, so either callback closes the screen.
 */
package com.melravik.app;

import android.view.View;

import uk.co.senab.photoview.d;

class PhotoTapFinishListener implements d.d_2 {

    final Activity_ViewPager.PhotoPagerAdapter adapter;

    PhotoTapFinishListener(Activity_ViewPager.PhotoPagerAdapter photoPagerAdapter) {
        adapter = photoPagerAdapter;
    }

    @Override
    public void a(View view, float v, float v2) {
        adapter.activity.finish();
    }

    @Override
    public void a() {
        adapter.activity.finish();
    }
}
