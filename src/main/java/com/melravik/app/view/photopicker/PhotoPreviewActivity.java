package com.melravik.app.view.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览：从 current_item 开始翻看 photos；show_delete 时可删除当前图片。返回时以 photos 交回剩下的路径。
 */
public class PhotoPreviewActivity extends Activity implements View.OnClickListener {

	public static final String KEY_PHOTOS = "photos";

	ArrayList<String> photos;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photos = getIntent().getStringArrayListExtra(KEY_PHOTOS);
		photos = photos == null ? new ArrayList<String>() : new ArrayList<String>(photos);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (getIntent().getBooleanExtra("show_delete", false)) {
			Button deleteButton = new Button(this);
			deleteButton.setText("删除");
			deleteButton.setOnClickListener(this);
			root.addView(deleteButton);
		}
		pager = new ViewPager(this);
		pager.setAdapter(new PreviewAdapter());
		pager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
		root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
	}

	/** 删除当前图片；删完后直接返回。 */
	@Override
	public void onClick(View v) {
		int index = pager.getCurrentItem();
		if (index < photos.size()) {
			photos.remove(index);
			pager.getAdapter().notifyDataSetChanged();
		}
		if (photos.isEmpty()) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putStringArrayListExtra(KEY_PHOTOS, photos);
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	class PreviewAdapter extends PagerAdapter {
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
			ImageView image = new ImageView(PhotoPreviewActivity.this);
			Glide.with(PhotoPreviewActivity.this).load(Uri.fromFile(new File(photos.get(position)))).fitCenter().into(image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 删除后让所有页重建
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
