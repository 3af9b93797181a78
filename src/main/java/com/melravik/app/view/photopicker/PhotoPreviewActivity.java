package com.melravik.app.view.photopicker;

import com.bravoza.lib.photopicker.PhotoPagerActivity;

/**
 * 图片预览：从 current_item 开始翻看 photos；show_delete 时可删除当前图片。返回时以 photos 交回剩下的路径。
 * 即 PhotoPagerActivity 的翻看页。
 */
public class PhotoPreviewActivity extends PhotoPagerActivity {

	public static final String KEY_PHOTOS = "photos";
}
