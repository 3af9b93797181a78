/*
 * Reads the picker's limits from the launch intent and names the key under which the result is
 * returned.
 */
package com.melravik.app.view.photopicker;

import com.bravoza.lib.photopicker.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * 图片选择：列出相册中不小于 selector_min_image_size 字节的图片，最多勾选
 * selector_max_image_number 张（初始勾选 selector_initial_selected_list），确定后以
 * selector_results 返回所选路径。
 */
public class ImagesSelectorActivity extends PhotoPickerActivity {

	public static final String SELECTOR_RESULTS = "selector_results";

	@Override
	protected int maxCount() {
		// Defaults to 9 when the extra is missing.
		return getIntent().getIntExtra("selector_max_image_number", 9);
	}

	@Override
	protected long minImageSize() {
		// The value is read as an int, so the limit tops out at Integer.MAX_VALUE bytes; when the
		// extra is absent it is 0.
		return getIntent().getIntExtra("selector_min_image_size", 0);
	}

	@Override
	protected ArrayList<String> initialSelection() {
		// Returns null when the extra is absent.
		return getIntent().getStringArrayListExtra("selector_initial_selected_list");
	}

	@Override
	protected String resultKey() {
		return SELECTOR_RESULTS;
	}
}
