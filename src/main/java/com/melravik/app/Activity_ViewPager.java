/*
 * Shows a full-screen, swipeable gallery of images whose paths and start index arrive in the
 * intent extras image_urls and position. PhotoPagerAdapter builds one zoomable PhotoView per page
 * and loads it through Glide. A tap inside or outside the photo finishes the activity. The pager's
 * lock state is written in onSaveInstanceState and read back in onCreate under the key isLocked.
 */
package com.melravik.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravik.app.config.AppConfig;
import com.melravik.app.util.StatusBarHelper;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.sample.HackyViewPager;

public class Activity_ViewPager extends FragmentActivity {

    ArrayList<String> imageUrls;
    int position;
    View rootView;
    private ViewPager viewPager;
    private GestureDetectorCompat gestureDetector;

    /**
     * OR sets only the translucent-status bit and AND with its complement clears only that bit, so
     * every other window flag keeps its value.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before any content is set, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.activity_view_pager, null);
        setContentView(rootView);

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, matching the TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }

        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setNavigationBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.trans);

        // The pager from the inflated layout then becomes the content view, with black behind the
        // photos.
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(viewPager);
        viewPager.setBackgroundColor(0xFF000000);

        // Both extras must be present, since getExtras and the list are used without checks;
        // position picks the page shown first.
        imageUrls = getIntent().getExtras().getStringArrayList("image_urls");
        position = getIntent().getExtras().getInt("position");

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setCurrentItem(position);


        // The saved lock is reapplied only when the activity is recreated; a fresh start keeps the
        // pager's own default.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
    }

    /**
     * True only when the pager exists and is a HackyViewPager, the type whose lock state
     * onSaveInstanceState can read.
     */
    private boolean isLockablePager() {
        if (viewPager == null) {
            return false;
        } else {
            if (viewPager instanceof HackyViewPager) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isLockablePager()) {
            outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Each page object is its view: instantiateItem adds the PhotoView to the container and
     * returns it, isViewFromObject compares by identity, and destroyItem removes it again.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        final Activity_ViewPager activity = Activity_ViewPager.this;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Both a tap on the photo and a tap outside it close the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    finish();
                }
            });

            // Each page built replaces the shared gestureDetector field; its listener reports
            // every fling as consumed by returning true.
            gestureDetector = new GestureDetectorCompat(Activity_ViewPager.this, new GestureDetector.SimpleOnGestureListener(){

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


                    return true;
                }
            });

            String url ;
            // position indexes the same list that getCount sizes, and each entry is passed through
            // AppConfig.getFullImageUrl before loading.
            url = AppConfig.getFullImageUrl(imageUrls.get(position));

            // Glide is bound to the application context; loading_white shows while loading,
            // noimage shows on failure, and dontAnimate turns off the transition into the
            // PhotoView.
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .placeholder(R.drawable.loading_white)
                    .error(R.drawable.noimage)
                    .dontAnimate()
                    .into(photoView);

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams
                    .MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
