/*
 * Collects a title, content and chosen images for a product review post, uploads the images one by
 * one, then submits the post. The chosen paths live in the static Bimp.selectedImages, so a
 * selection outlives this screen and is shown again when it reopens. submitPost resets the
 * counters, shows a progress dialog that cannot be cancelled and starts the first upload on a
 * background thread; the uploaded image list is what sendShaidan sends as photoList.
 */
package com.melravik.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.adapter.PhotoAdapter2;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOImage;
import com.melravik.app.model.VOShanDan_Request;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.view.photopicker.ImagesSelectorActivity;
import com.melravik.app.view.photopicker.PhotoPreviewActivity;
import com.google.gson.Gson;
import com.king.photo.util.Bimp;
import com.bravoza.lib.utils.PrefsUtil;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单：为获得的商品填写标题和内容，选择图片（最多9张），逐张上传后提交晒单。商品 pid 取自偏好
 * weishai.shop_id，各入口在打开本页前写入。
 */
public class Activity_ShaiDan_Add extends CommonActivity {

	EditText titleEdit;
	EditText contentEdit;
	Button publishButton;
	PhotoAdapter2 photoAdapter;

	/** 所选图片的本地路径，即 Bimp.selectedImages，晒单成功后才清空 */
	ArrayList<String> selectedPaths = Bimp.selectedImages;

	/** 上传进度：当前第几张、共几张、已上传几张，以及上传后得到的图片地址 */
	int currentIndex = 0;
	int totalCount = 0;
	int uploadedCount = 0;
	/**
	 * One entry per uploaded image, sent as photoList; cleared at the start of each submit.
	 */
	List<VOImage> images = new ArrayList<VOImage>();

	Dialog uploadDialog;
	TextView fileNameText;
	TextView filesText;
	TextView uploadKbText;
	TextView percentText;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shai_dan_add);
		setupToolbar("晒单");

		titleEdit = (EditText) findViewById(R.id.edit_title);
		contentEdit = (EditText) findViewById(R.id.edit_content);

		GridView photoGrid = (GridView) findViewById(R.id.gridview_photos);
		photoAdapter = new PhotoAdapter2();
		photoAdapter.setPhotoClickListener(new ShaiDanAddPickerListener(this));
		photoGrid.setAdapter(photoAdapter);
		// Shows any paths left in Bimp from an earlier visit, since the list is static.
		photoAdapter.setPhotos(selectedPaths);

		publishButton = (Button) findViewById(R.id.button_publish);
		publishButton.setOnClickListener(new ShaiDanAddSubmitClick(this));
	}

	/**
	 * 1: 图片选择返回的路径；2: 预览（可删除）后剩下的路径。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves the current selection unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Request code 1 reads the selector's key and any other code the preview's; a preview that
		// leaves 2 of 3 photos replaces the list with those 2.
		ArrayList<String> paths = data.getStringArrayListExtra(requestCode == 1 ? ImagesSelectorActivity.SELECTOR_RESULTS
				: PhotoPreviewActivity.KEY_PHOTOS);
		if (paths != null) {
			// Cleared and refilled in place, not replaced, because this field and
			// Bimp.selectedImages are the same list object.
			selectedPaths.clear();
			selectedPaths.addAll(paths);
			// Bimp.max follows the count after each change.
			Bimp.max = selectedPaths.size();
			photoAdapter.setPhotos(selectedPaths);
		}
	}

	/**
	 * 先逐张上传图片，最后一张上传后由 sendShaidan 提交晒单。
	 */
	void submitPost() {
		// Blocks repeat taps while the uploads run.
		publishButton.setClickable(false);
		currentIndex = 0;
		uploadedCount = 0;
		// Counters and the image list are reset for each attempt, so a retry starts from image 0.
		totalCount = selectedPaths.size();
		images.clear();

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_shaidan_upload, null);
		fileNameText = (TextView) view.findViewById(R.id.text_file_name);
		filesText = (TextView) view.findViewById(R.id.text_files);
		uploadKbText = (TextView) view.findViewById(R.id.text_upload_kb);
		percentText = (TextView) view.findViewById(R.id.text_percent);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_upload);
		// Not cancellable, so the user cannot close it while images are uploading.
		uploadDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
		uploadDialog.show();

		startUpload();
	}

	/** 在后台准备第 currentIndex 张图片，再上传到 shaidan/uploadImage。 */
	void startUpload() {
		// Each call runs one upload on a new thread, with fresh RequestParams and the endpoint
		// built from AppConfig.SERVER_URL.
		new Thread(new ShaiDanImageUploadTask(this, new RequestParams(), AppConfig.SERVER_URL + "shaidan/uploadImage")).start();
	}

	/** 长边超过 1280 像素的图片等比缩小。 */
	Bitmap downsampleBitmap(Bitmap bitmap) {
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// A 4000x3000 image gives scale 1280 / 4000 = 0.32 and becomes 1280x960; at or below 1280
		// the same bitmap object is returned.
		if (longest <= 1280) {
			return bitmap;
		}
		float scale = 1280f / longest;
		// Both sides use the same scale, so the aspect ratio holds; the true flag filters for a
		// smoother result.
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}

	/** 提交晒单：商品、标题、内容和已上传的图片。 */
	void sendShaidan() {
		VOShanDan_Request request = new VOShanDan_Request();
		// pid comes from preferences, not from intent extras.
		request.pid = PrefsUtil.getPrefString(this, "weishai.shop_id");
		request.title = titleEdit.getText().toString();
		request.content = contentEdit.getText().toString();
		request.photoList = images;
		request.initModelUid(this);
		showLoadingDialogWithMessage("正在提交晒单...");
		try {
			// Uses the application context for the client rather than this activity.
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_SHOP_SHAIDAN, new Gson().toJson(request), new ShaiDanAddSubmitHandler(this));
		} catch (UnsupportedEncodingException e) {
			// On an encoding error the loading dialog is closed here; otherwise
			// ShaiDanAddSubmitHandler gets the reply.
			dismissLoadingDialog();
			e.printStackTrace();
		}
	}
}
