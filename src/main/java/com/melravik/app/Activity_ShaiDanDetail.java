/*
 * Shows one record received through the launching Intent, with a pageable comment list under it,
 * and lets a signed-in user like the record or post a comment. onCreate sends the detail request,
 * builds the list header and send bar in initViews, then asks for the first comment page. Each
 * request's reply goes to a handler object constructed with this activity. fillDetail, bindStats,
 * loadComments, onCommentSent, unlockSendBar and hideKeyboard are package-visible rather than
 * private. page, total and loading carry paging state from one loadComments call to the next, and
 * a comment send locks the send bar until unlockSendBar restores it.
 */
package com.melravik.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.adapter.CommentListAdapter;
import com.melravik.app.adapter.ImageGridAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOPingLun;
import com.melravik.app.model.VOSendPingLun;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_ShaiDanDetail extends CommonActivity {

	TextView productName,username, title, time, content, praiseCount,
			commentText, qihao;
	ImageView avatar;
	TextView revealTime, luckyNumber, participantCount;
	LinearLayout imagesLayout, sendLayout;

	private ListView listView;
	private View header;
	CommentListAdapter commentAdapter;

	TextView luckyButton;

	Button sendButton;


	GridView imageGrid;

	VOShaiDanRecord shaiDanRecord;

	/**
	 * page is the last comment page requested, counting from 1. total is the page count, where 0
	 * means not yet known, so loadComments(1) keeps paging while it is 0.
	 */
	int page = 1, total = 0;
	/**
	 * Set by loadComments before each request; loadComments clears it itself only on paths where
	 * no request goes out.
	 */
	boolean loading = false;
	int step = 1;


	android.os.Handler handler = new ShaiDanDetailHandler(this);
	String type;


	ArrayList<String> imageUrls = new ArrayList<String>();

	EditText commentInput;


	/**
	 * The same list instance is handed to commentAdapter in initViews, so the adapter shows
	 * whatever this list holds.
	 */
	List<VOPingLun> comments = new ArrayList<VOPingLun>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__shai_dan_detail);

		// 设置Appbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		initToolbar(toolbar);
		getSupportActionBar().setTitle("晒单详情");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// getExtras() must be non-null and hold the record under its class name as key. Every
		// request here reads sd_id from it, and fillDetail reads the displayed fields from it.
		shaiDanRecord = (VOShaiDanRecord) getIntent().getExtras()
				.getSerializable(VOShaiDanRecord.class.getName());

		loadDetail(0);
		initViews();
		loadComments(0);
	}

	/**
	 * Writes shaiDanRecord into the header views, so initViews must have assigned them first.
	 * image_url_list is rebuilt on each call, and bindStats then sets the counts.
	 */
	final void fillDetail() {
		loadAvatar(shaiDanRecord.sd_photo, avatar);


		if (!shaiDanRecord.sd_username.equals("")) {
			username.setText(shaiDanRecord.sd_username);
		} else {
			// With no username, the mobile number is masked: "12345678901" gives "123****8901".
			// The number must be at least 7 characters long, or substring(7) throws.
			username.setText(shaiDanRecord.sd_mobile.subSequence(0, 3) + "****" + shaiDanRecord.sd_mobile.substring(7));
		}

		username.setOnClickListener(new ShaiDanDetailHomeClickListener(this));

		title.setText(Html.fromHtml(shaiDanRecord.sd_title));

		// Html.fromHtml collapses plain spaces, so the label is padded with &nbsp; entities.
		qihao.setText(Html.fromHtml("期&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号：" + shaiDanRecord.sd_qishu));
		luckyNumber.setText("幸运号码："+ shaiDanRecord.huode);
		revealTime.setText("揭晓时间：" + TimeFormatUtils.formatTimestampToSecond(shaiDanRecord.q_end_time));

		time.setText(TimeFormatUtils.formatTimestampToMinute(shaiDanRecord.sd_time));
		participantCount.setText("本期参与："+shaiDanRecord.q_user_gonumber_sum);
		content.setText(Html.fromHtml(shaiDanRecord.sd_content));

		// Cleared before refilling, so calling fillDetail again does not append the same URLs
		// twice.
		shaiDanRecord.image_url_list.clear();
		String images = shaiDanRecord.sd_photolist;
		if (images != null && !images.equals("")) {
			imagesLayout.setVisibility(View.VISIBLE);
			// For "a.jpg;;b.jpg;", split drops the trailing empty piece and gives ["a.jpg", "",
			// "b.jpg"]. The length check skips the empty entry, so 2 URLs are kept.
			String[] imageUrls = images.split(";");
			for (int j = 0; j < imageUrls.length; j++) {
				String imageUrl = imageUrls[j];
				if (imageUrl.length() > 0) {
					shaiDanRecord.image_url_list.add(imageUrl);
				}
			}
		} else {
			imagesLayout.setVisibility(View.GONE);
		}

		// 填补晒单图片数据
		if (imageGrid != null) {
			// A new adapter over the rebuilt list replaces any earlier one, so the grid matches
			// the current record.
			ImageGridAdapter gridAdapter = new ImageGridAdapter(
					Activity_ShaiDanDetail.this, shaiDanRecord.image_url_list);
			imageGrid.setAdapter(gridAdapter);
		}
		bindStats();
	}

	/**
	 * Sets only the like and comment counts, so these can be refreshed without rebinding the rest
	 * of the header.
	 */
	final void bindStats() {


		praiseCount.setText(shaiDanRecord.sd_zhan);


		String commentCounts = shaiDanRecord.sd_ping;
		commentText.setText(Html.fromHtml("<string>" + commentCounts
				+ "</string>"));
	}

	/**
	 * Login means the user.uid preference is non-empty. The returns that send a guest to
	 * Activity_Regist, and the one for an empty comment, skip super.onClick; every other path
	 * reaches it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.test_lucky: {
				Intent intent = new Intent(this, Activity_ProductDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("sid", shaiDanRecord.sd_shopsid);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case R.id.text_send:
				if (PrefsUtil.getPrefString(this, "user.uid").equals("")) {
					Intent intent = new Intent(this, Activity_Regist.class);
					startActivity(intent);
					return;
				}
				// The trimmed length only decides whether to send. sendComment posts the untrimmed
				// text.
				if (commentInput.getText().toString().trim().length() <= 0) {
					this.showToast("评论内容不能为空");
					return;
				}
				// The button and input are locked before the request; its reply unlocks them.
				sendButton.setText("评论中...");
				sendButton.setEnabled(false);
				commentInput.setEnabled(false);
				this.sendComment();
				break;

			case R.id.linear_star:
				if (PrefsUtil.getPrefString(this, "user.uid").isEmpty()) {
					Intent intent = new Intent(this, Activity_Regist.class);
					startActivity(intent);
					return;
				}
				sendPraise();
				break;

			case R.id.imageview:
				Intent intent=new Intent(this,Activity_PersonalHomePage.class);
				intent.putExtra("uid",shaiDanRecord.sd_userid);
				startActivity(intent);
				break;
		}
		super.onClick(view);
	}

	/**
	 * The record's views live in a header inflated separately and looked up through
	 * header.findViewById. The comment input and send button are looked up in the activity layout.
	 */
	private void initViews() {
		listView = (ListView) this.findViewById(R.id.pull_refresh_grid);
		header = LayoutInflater.from(this).inflate(
				R.layout.duobao_shaidan_detail_header, null);

		qihao = (TextView) header.findViewById(R.id.text_qihao);
		username = (TextView) header.findViewById(R.id.text_username);
		title = (TextView) header.findViewById(R.id.text_title);
		productName = (TextView) header.findViewById(R.id.text_productname);
		time = (TextView) header.findViewById(R.id.text_time);
		revealTime = (TextView) header.findViewById(R.id.time_jiexiao);
		luckyNumber = (TextView) header.findViewById(R.id.huode);
		participantCount = (TextView) header.findViewById(R.id.renci);
		content = (TextView) header.findViewById(R.id.text_content);
		praiseCount = (TextView) header.findViewById(R.id.text_zhan);
		commentText = (TextView) header.findViewById(R.id.text_ping);
		header.findViewById(R.id.linear_star).setOnClickListener(this);


		luckyButton = (TextView) header.findViewById(R.id.test_lucky);
		luckyButton.setOnClickListener(this);

		imagesLayout = (LinearLayout) header
				.findViewById(R.id.imageview_layout);
		avatar = (ImageView) header.findViewById(R.id.imageview);
		avatar.setOnClickListener(this);
		imageGrid = (GridView) header
				.findViewById(R.id.listview_item_gridview);

		// The header is added before setAdapter, an order that older ListView versions require.
		listView.addHeaderView(header);

		commentInput = (EditText) findViewById(R.id.edit_pinglun_content);
		sendButton = (Button) findViewById(R.id.text_send);
		sendButton.setOnClickListener(this);

		sendLayout = (LinearLayout) findViewById(R.id.linearLayout_send_pinglun);
		// The constant-first equals gives false, rather than throwing, while type is null.
		if ("2".equals(type)) {
			sendLayout.setVisibility(View.GONE);
		}
		ShaiDanDetailIntegerCallback integerCallback = new ShaiDanDetailIntegerCallback(this);

		commentAdapter = new CommentListAdapter(this, listView, comments,
				integerCallback);
		listView.setAdapter(commentAdapter);

		// The send button starts disabled, and text changes in the input are then passed to
		// ShaiDanDetailCommentWatcher.
		sendButton.setEnabled(false);
		commentInput.addTextChangedListener(new ShaiDanDetailCommentWatcher(this));
	}

	/**
	 * The request body is a new record holding only sd_id plus what initModelUid sets. Gson leaves
	 * null fields out by default, so the other fields of shaiDanRecord are not sent.
	 */
	private void sendPraise() {

		VOShaiDanRecord voShaiDanRecord = new VOShaiDanRecord();
		voShaiDanRecord.sd_id = shaiDanRecord.sd_id;
		voShaiDanRecord.initModelUid(this);

		Gson gson = new Gson();
		String request_JsonObject = gson.toJson(voShaiDanRecord);
		LogUtil.error("Activity_ShaiDanDetail", "request_JsonObject="
				+ request_JsonObject);
		try {

            ApiClient.getInstance(
                    BaseApplication.getInstance().getApplicationContext())
                    .sendRequest(HttpRequest.GET_DIANZAN,
                            request_JsonObject, new ShaiDanDetailResponseHandler(Activity_ShaiDanDetail.this));
		} catch (UnsupportedEncodingException e) {
			this.showToast("传递的JSon格式不对， json=" + gson.toJson(voShaiDanRecord));
			e.printStackTrace();
		} finally {
			// The finally block dismisses the loading dialog whether sendRequest returned or
			// threw.
			this.dismissLoadingDialog();
		}
	}

	/**
	 * requestType is not read here; it is only passed on to ShaiDanRecordResponseHandler.
	 */
	void loadDetail(int requestType) {
		String requestJsonObject = ViewUtils.buildJson(Pair.create("sd_id",shaiDanRecord.sd_id));

		try {

			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_SHAIDAN_DETAIL,
							requestJsonObject, new ShaiDanRecordResponseHandler(Activity_ShaiDanDetail.this, requestType));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			this.dismissLoadingDialog();
		}
	}

	/**
	 * 评论列表: 0为重新加载第一页、1为加载下一页（已到最后一页时不发请求）
	 */
	void loadComments(int mode) {
		loading = true;
		if (mode == 1) {
			// Example: with total 3 and page 3, a next-page call sends nothing and clears loading.
			// With total 0, page 1 becomes 2 and the request goes out.
			if (total != 0 && page >= total) {
				loading = false;
				return;
			}
			page++;
		} else {
			page = 1;
		}
		// The request asks for page number page, with up to 20 comments per page.
		String json = ViewUtils.buildJson(Pair.create("sd_id", shaiDanRecord.sd_id), Pair.create("currentPage", "" + page),
				Pair.create("maxShowPage", "20"));
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_PINGLUN_HUIFU, json, new ShaiDanCommentListHandler(this, mode));
		} catch (UnsupportedEncodingException e) {
			// No request was sent, so loading is cleared here; otherwise it stays true after this
			// method returns.
			loading = false;
			e.printStackTrace();
		}
	}

	/**
	 * After a comment or a like went through: reloads the comments and tells the lists to refresh.
	 */
	void onCommentSent() {
		loadComments(0);
		sendLikeCommentRefreshBroadcast();
	}

	/**
	 * uid, username and avatar come from the stored preferences, and sdhf_id carries the record's
	 * sd_id.
	 */
	private void sendComment() {
		VOSendPingLun voSendPingLun = new VOSendPingLun();
		voSendPingLun.sdhf_id = shaiDanRecord.sd_id;
		voSendPingLun.uid = PrefsUtil.getPrefString(this, "user.uid");
		voSendPingLun.sdhf_content = commentInput.getText().toString();
		voSendPingLun.sdhf_username = PrefsUtil.getPrefString(this, "user.username");
		voSendPingLun.sdhf_img = PrefsUtil.getPrefString(this, "user.img");
		voSendPingLun.initModelUid(this);

		Gson gson = new Gson();
		String request_JsonObject = gson.toJson(voSendPingLun);
		LogUtil.error("Activity_ShaiDanDetail", "request_JsonObject="
				+ request_JsonObject);
		try {

            ApiClient.getInstance(
                    BaseApplication.getInstance().getApplicationContext())
                    .sendRequest(HttpRequest.GET_SEND_PINGLUN,
                            request_JsonObject, new ShaiDanDetailCommentHandler(Activity_ShaiDanDetail.this));
		} catch (UnsupportedEncodingException e) {
			this.showToast("传递的JSon格式不对， json=" + gson.toJson(voSendPingLun));
			e.printStackTrace();
			// No request went out, so the send bar is unlocked here; a sent comment's reply does
			// that in ShaiDanDetailCommentHandler.
			unlockSendBar();
		} finally {
			this.dismissLoadingDialog();
		}
	}

	/** Puts the send bar back to enabled with its idle label, for another try. */
	final void unlockSendBar() {
		sendButton.setEnabled(true);
		commentInput.setEnabled(true);
		sendButton.setText("提交评论");
	}

	/**
	 * The stored path is expanded by AppConfig.getFullImageUrl. Glide is given the application
	 * context, so the load is not tied to this activity's lifecycle.
	 */
	private void loadAvatar(String avatarUrl, ImageView avatarView) {

		avatarUrl = AppConfig.getFullImageUrl(avatarUrl);

		Glide.with(BaseApplication.getInstance().getApplicationContext())
				.load(avatarUrl).fitCenter().placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate()
				.transform(new CircleCropTransform(this)).into(avatarView);
	}

	final void hideKeyboard() {
		InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each check guards the next call: with no focused view, or a view without a window token,
		// nothing is hidden.
		if (localInputMethodManager.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
			// The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, the same value the platform
			// constant has.
			localInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
		}
	}

}
