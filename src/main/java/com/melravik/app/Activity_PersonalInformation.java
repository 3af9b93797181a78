/*
 * Shows and edits the signed-in user's profile: avatar, mobile, uid, nickname and signature.
 * updateViews first fills the views from cached preferences, and then loadUserInfo requests fresh
 * member info through PersonalInfoUserHandler. refreshUserInfo renders the user field. An avatar
 * change runs from the picker (request 1) or the camera (request 2) into the system crop activity
 * (request 3); the returned bitmap is saved with BitmapStore and uploaded by ImageUploader. The
 * "show_code" preference chooses between a masked login mobile with a password row and a plain
 * contact mobile.
 */
package com.melravik.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.net.ImageUploader;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.king.photo.util.BitmapStore;
import com.loopj.android.http.RequestParams;
import com.bravoza.lib.photopicker.utils.PhotoPickerIntent;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_PersonalInformation extends CommonActivity
{

	ImageView avatarView;
	private ImageView showGoView;
	private TextView mobileView;
	private TextView uidView;
	TextView usernameView;
	private TextView qianmingView;
	private TextView mobileTitleView;
	private LinearLayout menu4Layout;
	private LinearLayout menu5Layout;
	private LinearLayout menu6Layout;
	private LinearLayout menu3Layout;
	private LinearLayout menu1Layout;
	/*
	 * 上次获取的照片的Uri
	 */
	private String photoUri;
	private View rootView;
	/*
	 * 弹出层视图
	 */
	LinearLayout popupLayout;
	private String mobileText;
	/**
	 * Member data that refreshUserInfo renders. It starts as an empty VOUser.
	 */
	VOUser user = new VOUser();
	/**
	 * Signed-in uid from preferences. When it is null, onCreate skips both the cached fill and the
	 * request.
	 */
	private String uid = null;

	PopupWindow popupWindow = null;

	private int flag = 0;

	private View.OnClickListener clickListener = new PersonalInfoNoOpClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.rootView = this.getLayoutInflater().inflate(R.layout.activity__personal_information, null);
		this.setContentView(rootView);
		this.initPopupWindow();
		this.setupToolbar("个人资料");
		this.initViews();

		// Request 2's result crops this file, so the camera capture is read back from the external
		// storage root.
		String temp = Environment.getExternalStorageDirectory().getPath() + "/temp.png";
		this.tempFile = new File(temp);
		this.uid = PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.uid");
		// Without a stored uid the views stay empty and no request is sent.
		if (uid != null)
		{
			this.updateViews();
			this.loadUserInfo();
		}
	}

	@Override
	public void onResume()
	{
		// 判断显示不显示会员号
		if (PrefsUtil.getPrefString(Activity_PersonalInformation.this, "show_code").equals("true"))
		{
			this.menu6Layout.setVisibility(View.VISIBLE);
			this.menu3Layout.setVisibility(View.VISIBLE);
			this.menu6Layout.setOnClickListener(this);
		}
		else
		{
			this.menu6Layout.setVisibility(View.GONE);
			this.menu3Layout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.contact_mobile")))
			{
				this.mobileTitleView.setText("完善联系方式");
				this.mobileView.setVisibility(View.GONE);
				this.showGoView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.mobileTitleView.setText("联系方式");
				this.mobileView.setVisibility(View.VISIBLE);
				this.showGoView.setVisibility(View.VISIBLE);
			}
			this.menu3Layout.setOnClickListener(new ShowCodeClickListener(this));
		}
		super.onResume();
	}

	/**
	 * 更新用户的基础信息
	 */
	private void updateViews()
	{
		String img = PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.img");
		String mobile;
		// With show_code "true" the login mobile is shown masked. Otherwise the contact mobile is
		// shown as stored.
		if (PrefsUtil.getPrefString(Activity_PersonalInformation.this, "show_code").equals("true"))
		{
			mobile = PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.mobile");
		}
		else
		{
			mobile = PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.contact_mobile");
		}
		String username = PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.username");
		String qianming = PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.qianming");
		this.loadAvatar(img, this.avatarView);
		if (TextUtils.isEmpty(mobile))
		{
			this.mobileView.setText("");
		}
		else
		{
			if (PrefsUtil.getPrefString(Activity_PersonalInformation.this, "show_code").equals("true"))
			{
				// Keeps the first three characters and everything from index 7 on: "12345678901"
				// becomes "123****8901".
				this.mobileView.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
			}
			else
			{
				this.mobileView.setText(mobile);
			}
		}
		if (uid.equals(""))
		{
			this.uidView.setText("");
		}
		else
		{
			this.uidView.setText(this.uid);
		}
		this.usernameView.setText(username);
		this.qianmingView.setText(qianming);
	}

	/**
	 * Signs the request with a token built from the same timestamp and sends the stored auth_key
	 * and uid, with the uid defaulting to "". PersonalInfoUserHandler receives this activity.
	 * Request 1003 reruns this method.
	 */
	public void loadUserInfo()
	{
		String timeStamp = String.valueOf(System.currentTimeMillis());
		String params = ViewUtils.buildJson(Pair.create("token", ViewUtils.getAuthSign(timeStamp)), //
				Pair.create("timestamp", timeStamp), //
				Pair.create("auth_key", PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.auth_key")), //
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
		try
		{
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())//
					.sendRequest(HttpRequest.GET_MEMBERINFO_BYID, params, new PersonalInfoUserHandler(this));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * menu3 gets no listener here, because onResume assigns it. menu6 is given this activity here,
	 * and again in onResume when it is shown.
	 */
	private void initViews()
	{
		this.avatarView = (ImageView) this.findViewById(R.id.head_portraits);
		this.showGoView = (ImageView) this.findViewById(R.id.show_go);
		this.mobileView = (TextView) this.findViewById(R.id.user_mobile);
		this.uidView = (TextView) this.findViewById(R.id.user_uid);
		this.usernameView = (TextView) this.findViewById(R.id.user_username);
		this.qianmingView = (TextView) this.findViewById(R.id.user_qianming);
		this.mobileTitleView = (TextView) this.findViewById(R.id.user_mobile_title);

		this.menu1Layout = (LinearLayout) this.findViewById(R.id.linearlayout_menu1);
		this.menu1Layout.setOnClickListener(this);
		this.menu3Layout = (LinearLayout) this.findViewById(R.id.linearlayout_menu3);
		this.menu4Layout = (LinearLayout) this.findViewById(R.id.linearlayout_menu4);
		this.menu4Layout.setOnClickListener(this);
		this.menu5Layout = (LinearLayout) this.findViewById(R.id.linearlayout_menu5);
		this.menu5Layout.setOnClickListener(this);
		this.menu6Layout = (LinearLayout) this.findViewById(R.id.linearlayout_menu6);
		this.menu6Layout.setOnClickListener(this);

	}

	/**
	 * Applies the same masking rule as updateViews, but to the user field. Unlike updateViews, an
	 * empty mobile leaves the previous text in place instead of clearing it.
	 */
	final void refreshUserInfo()
	{
		// 判断是否展示会员号会员号
		if (PrefsUtil.getPrefString(Activity_PersonalInformation.this, "show_code").equals("true"))
		{
			this.mobileText = this.user.mobile;
		}
		else
		{
			this.mobileText = this.user.contact_mobile;
		}

		if (!TextUtils.isEmpty(mobileText))
		{
			if (PrefsUtil.getPrefString(Activity_PersonalInformation.this, "show_code").equals("true"))
			{
				this.mobileView.setText(mobileText.substring(0, 3) + "****" + mobileText.substring(7));
			}
			else
			{
				this.mobileView.setText(this.mobileText);
			}
		}
		if (this.uid != null)
		{
			this.uidView.setText(this.uid);
		}
		this.usernameView.setText(this.user.username);
		this.qianmingView.setText(this.user.qianming);
	}

	public void initPopupWindow()
	{
		// Width -1 and height -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT. The
		// background drawable is set alongside outside-touchable so that a touch outside the popup
		// can dismiss it.
		this.popupWindow = new PopupWindow(Activity_PersonalInformation.this);
		View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		this.popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		this.popupWindow.setWidth(-1);
		// 设置popWwindow的高
		this.popupWindow.setHeight(-2);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popWindow的焦点
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		// 设置popWindow的显示界面
		this.popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		// 点击拍照按钮
		Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		// 点击从相册选择照片
		Button photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		// 点击取消按钮
		Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		// The parent area and the camera, photo and cancel buttons each get a listener bound to
		// this activity.
		parent.setOnClickListener(new PersonalInfoDismissListener(this));
		camera.setOnClickListener(new PersonalInfoCameraClickListener(this));
		photo.setOnClickListener(new PersonalInfoPhotoClickListener(this));
		cancel.setOnClickListener(new PersonalInfoCancelListener(this));
	}

	@Override
	public void onClick(View v)
	{
		// The avatar row starts a single-photo picker with request 1 and returns, so super.onClick
		// is skipped for it. The name and signature editors use 1001 and 1002 so onActivityResult
		// can refresh from preferences. The password screen is started without a result.
		switch (v.getId())
		{
		case R.id.linearlayout_menu1://头像
			PhotoPickerIntent intent = new PhotoPickerIntent(this);
			intent.setPhotoCount(1);
			this.startActivityForResult(intent, 1);
			return;
		case R.id.linearlayout_menu4:
			Intent menu4Intent = new Intent(Activity_PersonalInformation.this, Activity_NameUpdate.class);
			menu4Intent.putExtra("username", PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.username"));
			this.startActivityForResult(menu4Intent, 1001);
			break;
		case R.id.linearlayout_menu5:
			Intent menu5Intent = new Intent(Activity_PersonalInformation.this, Activity_SignUpdate.class);
			menu5Intent.putExtra("usersign", PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.qianming"));
			this.startActivityForResult(menu5Intent, 1002);
			break;
		case R.id.linearlayout_menu6:
			Intent menu6Intent = new Intent(Activity_PersonalInformation.this, Activity_UpdateLoginPassword.class);
			menu6Intent.putExtra("mobile", PrefsUtil.getPrefString(Activity_PersonalInformation.this, "user.mobile"));
			this.startActivity(menu6Intent);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/*
	 * 对拍照或者从相册中选择图片的响应
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Requests 1 and 3 check only that data is non-null, while request 2 crops tempFile only
		// when the result is RESULT_OK. Request 1003 reloads from the server.
		switch (requestCode)
		{
		case 1:
			if (data != null)
			{
				ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

				this.photoUri = "file://" + photos.get(0);// 获取路径转换成Uri
				this.startCrop(Uri.parse(this.photoUri));// 传递Uri并开始裁剪
			}
			break;
		case 2:// 拍照
			if (resultCode == RESULT_OK)
			{
				this.startCrop(Uri.fromFile(this.tempFile));
			}
			break;
		case 3:
			if (data != null)
			{
				this.handleCropResult(data);
			}
			break;
		case 1001:
			this.updateViews();
			break;
		case 1002:
			this.updateViews();
			break;
		case 1003:
			this.loadUserInfo();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests a 1:1 crop scaled to 300x300. With "return-data" the bitmap comes back inline under
	 * the "data" extra, which handleCropResult reads for request 3.
	 */
	public void startCrop(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		this.startActivityForResult(intent, 3);
	}

	private void handleCropResult(Intent result)
	{
		Bundle extras = result.getExtras();
		if (extras != null)
		{
			Bitmap bmp = (Bitmap) extras.getParcelable("data");
			this.uploadAvatar(bmp);// 上传至服务器并更新头像
		}
	}

	File tempFile;
	public static int sizeSmall = 10;
	public static int sizeLarge = 20;

	/**
	 * A null bitmap does nothing. The file is saved under a millisecond-timestamp name, and its
	 * path is rebuilt here as savePath + name + ".JPEG", so the name must match what
	 * BitmapStore.saveBitmap writes. If attaching the file throws, the request is still sent with
	 * only the uid.
	 */
	private void uploadAvatar(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			String url = AppConfig.avatarUploadUrl;
			RequestParams params = new RequestParams();
			params.put("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this.getApplicationContext()), "user.uid", ""));
			try
			{
				String filename = String.valueOf(System.currentTimeMillis());
				BitmapStore.saveBitmap(bitmap, filename);
				String filepath = BitmapStore.savePath + filename + ".JPEG";
				params.put("Filedata", new File(filepath));
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			this.showLoadingDialogWithMessage("上传头像中");
			ImageUploader.upload(url, params, new PersonalInfoAvatarHandler(this));
		}
	}

	/**
	 * 加载用户头像
	 */
	void loadAvatar(String url, ImageView view)
	{
		String realUrl;
		realUrl = AppConfig.getFullImageUrl(url);
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(realUrl).fitCenter().placeholder(R.drawable.loading).error(R.drawable.icon_loading).dontAnimate().transform(new CircleCropTransform(
				this)).into(view);
	}

	/**
	 * The bounds pass sets no sample size, so the image decodes at full size. It is then
	 * re-encoded as JPEG at quality 60 over the same path. An undecodable file returns unchanged,
	 * and errors while writing are swallowed.
	 */
	public static void compressImage(File file)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bm == null)
		{
			return;
		}
		File picFile = new File(file.getAbsolutePath());
		try
		{
			FileOutputStream out = new FileOutputStream(picFile);
			try
			{
				if (bm.compress(Bitmap.CompressFormat.JPEG, 60, out))
				{
					out.flush();
				}
			}
			finally
			{
				out.close();
			}
		}
		catch (Exception e)
		{
		}
		BufferedInputStream inStream = null;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try
		{
			inStream = new BufferedInputStream(new FileInputStream(new File(file.getAbsolutePath())));
			// Reads the file back in chunks of up to 16 KB, and at least 1 byte.
			int bufferSize = Math.max(Math.min(inStream.available(), 1024 * 16), 1);
			byte[] buffer = new byte[bufferSize];
			while (inStream.read(buffer) != -1)
			{
				outStream.write(buffer, 0, bufferSize);
			}
			outStream.close();
			inStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts PersonalInfoSyncTask on a new plain thread. Any view update it makes has to
	 * be posted to the main thread.
	 */
	protected void startBackgroundWork()
	{
		new Thread(new PersonalInfoSyncTask(this)).start();
	}

}
