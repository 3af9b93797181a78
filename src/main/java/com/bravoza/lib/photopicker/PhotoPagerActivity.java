/*
 * Shows a list of image file paths one page each in a swipeable pager and, when asked, lets the
 * user delete the shown one. The activity owns the photos list, and PhotoAdapter reads it both for
 * its page count and for the file each page loads with Glide, so every removal must be followed by
 * notifyDataSetChanged. The result intent is set at creation and again after each delete, so a
 * plain back press also returns the list as it stands.
 */
package com.bravoza.lib.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through local photos. Extras: "photos" (ArrayList of paths), "current_item" (the page to
 * open), "show_delete" (a button that removes the shown photo). On leaving, the remaining paths
 * are returned under "photos".
 */
public class PhotoPagerActivity extends Activity implements View.OnClickListener {

    /**
     * Starts as an empty list, so a missing extra gives a pager with no pages instead of a null
     * list; when the extra is present it is copied into a new ArrayList, so deletions never change
     * the caller's list.
     */
    ArrayList<String> photos = new ArrayList<String>();
    ViewPager viewPager;
    PhotoAdapter adapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringArrayListExtra("photos") != null) {
            photos = new ArrayList<String>(getIntent().getStringArrayListExtra("photos"));
        }
        FrameLayout root = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because ViewPager needs an adapter attached to know the page
        // count before it can move to an item.
        viewPager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra("show_delete", false)) {
            Button deleteButton = new Button(this);
            deleteButton.setText("删除");
            deleteButton.setOnClickListener(this);
            // FrameLayout draws children in the order added, so the button sits on top of the
            // pager in the top-right corner.
            root.addView(deleteButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
        // Set before any delete, so leaving without deleting still returns RESULT_OK with the full
        // list.
        setResultPhotos();
    }

    /**
     * Called after every change, so the returned list always matches what is left.
     */
    void setResultPhotos() {
        Intent data = new Intent();
        data.putStringArrayListExtra("photos", photos);
        setResult(RESULT_OK, data);
    }

    /**
     * Removes the shown photo; the screen closes when none is left.
     */
    @Override
    public void onClick(View v) {
        // Stops a tap from reaching remove(0) on an empty list, which would throw.
        if (photos.isEmpty()) {
            return;
        }
        // getCurrentItem returns an int, so this removes by index: on page 1 of [a, b, c] the list
        // becomes [a, c].
        photos.remove(viewPager.getCurrentItem());
        setResultPhotos();
        // Finishing here hands the caller the empty list set just above.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // With getItemPosition returning POSITION_NONE, every live page is destroyed and rebuilt,
        // so the next photo moves into the removed slot.
        adapter.notifyDataSetChanged();
    }

    class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView per page; it is both the page view and the key object, which is why
            // isViewFromObject compares by identity and destroyItem removes it directly.
            ImageView imageView = new ImageView(PhotoPagerActivity.this);
            Glide.with(PhotoPagerActivity.this).load(new File(photos.get(position))).fitCenter().into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a delete.
            return POSITION_NONE;
        }
    }
}
