package com.melravik.app.view.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择：列出相册中不小于 selector_min_image_size 字节的图片，最多勾选
 * selector_max_image_number 张（初始勾选 selector_initial_selected_list），确定后以
 * selector_results 返回所选路径。
 */
public class ImagesSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static final String SELECTOR_RESULTS = "selector_results";

	final ArrayList<String> images = new ArrayList<String>();
	ArrayList<String> selected;
	int max;
	Button doneButton;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		max = getIntent().getIntExtra("selector_max_image_number", 9);
		selected = getIntent().getStringArrayListExtra("selector_initial_selected_list");
		selected = selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);
		loadImages(getIntent().getIntExtra("selector_min_image_size", 0));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		doneButton = new Button(this);
		doneButton.setOnClickListener(this);
		root.addView(doneButton);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setOnItemClickListener(this);
		adapter = new ImagesAdapter();
		grid.setAdapter(adapter);
		root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
		updateDoneButton();
	}

	private void loadImages(int minSize) {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			if (path != null && cursor.getLong(1) >= minSize && new File(path).exists()) {
				images.add(path);
			}
		}
		cursor.close();
	}

	private void updateDoneButton() {
		doneButton.setText("确定(" + selected.size() + "/" + max + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position);
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= max) {
			Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateDoneButton();
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putStringArrayListExtra(SELECTOR_RESULTS, selected);
		setResult(RESULT_OK, data);
		finish();
	}

	class ImagesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = convertView == null ? new ImageView(ImagesSelectorActivity.this) : (ImageView) convertView;
			int size = getResources().getDisplayMetrics().widthPixels / 3;
			image.setLayoutParams(new AbsListView.LayoutParams(-1, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 已选的图片半透明显示
			image.setAlpha(selected.contains(images.get(position)) ? 0.5f : 1f);
			Glide.with(ImagesSelectorActivity.this).load(Uri.fromFile(new File(images.get(position)))).centerCrop().into(image);
			return image;
		}
	}
}
