/*
 * Shows one record from the launching Intent on a plain layout with no comments, and opens the
 * author's home page or the product page when tapped. onCreate binds the views and then requests
 * the detail, with the reply going to ShaiDanDetailLoadHandler. Two fill methods write the record
 * into the views from different field sets: fillDetail reads sd_username, sd_qishu and
 * q_user_gonumber_sum and uses ShaidanDetailAdapter, while fillLegacyDetail reads username, qishu
 * and canyu_renshu and uses ImageGridAdapter. onClick picks which record fields to pass on by
 * whether fuck_type is "0" or "1".
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.adapter.ImageGridAdapter;
import com.melravik.app.adapter.ShaidanDetailAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CircleCropTransform;

import java.io.UnsupportedEncodingException;

public class Activity_ShaiDanDetail_new extends CommonActivity {

	private TextView  username, title, shaidanTime, pTitle, content,
			qihao, participantCount, luckyNumber, revealTime, luckyButton;
	private ImageView avatar;
	private LinearLayout imagesLayout;

	private GridView imageGrid;

	ImageView userLevelIcon;

	VOShaiDanRecord shaiDanRecord;

	/**
	 * Holds the avatar's full URL from the latest fill. The loops in both fill methods declare a
	 * local imageUrl that shadows this field.
	 */
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__shaidan_detail_new);
		setupToolbar("晒单详情");

		avatar = (ImageView) findViewById(R.id.icon_head);
		avatar.setOnClickListener(this);

		username = (TextView) findViewById(R.id.username);
		username.setOnClickListener(this);

		shaidanTime = (TextView) this.findViewById(R.id.shaidan_time);

		userLevelIcon = (ImageView) findViewById(R.id.iv_user_gradle);

		title = (TextView) this.findViewById(R.id.title);

		qihao = (TextView) findViewById(R.id.qihao);
		participantCount = (TextView) findViewById(R.id.renci);
		luckyNumber = (TextView) findViewById(R.id.lucky_number);
		revealTime = (TextView) findViewById(R.id.time_jiexiao);

		content = (TextView) findViewById(R.id.text_content);

		luckyButton = (TextView)findViewById(R.id.test_lucky);
		luckyButton.setOnClickListener(this);

		pTitle = (TextView)findViewById(R.id.p_title);

		imagesLayout = (LinearLayout)findViewById(R.id.imgs_layout);
		imageGrid = (GridView)findViewById(R.id.listview_item_gridview);

		// getExtras() must be non-null and hold the record under its class name. loadDetail reads
		// sd_id from it right after.
		shaiDanRecord = (VOShaiDanRecord) getIntent().getExtras().getSerializable(VOShaiDanRecord.class.getName());

		loadDetail(0);


	}

	/**
	 * Requires the views bound in onCreate. image_url_list is cleared and rebuilt, so calling this
	 * again does not duplicate images.
	 */
	final void fillDetail() {

		imageUrl = AppConfig.getFullImageUrl(shaiDanRecord.sd_photo);

		Glide.with(BaseApplication.getInstance().getApplicationContext())
				.load(imageUrl)
				.fitCenter()
				.placeholder(R.drawable.loading)
				.error(R.drawable.noimage)
				.dontAnimate()
				.transform(new CircleCropTransform(this))
				.into(avatar);

		username.setText(shaiDanRecord.sd_username);
		shaidanTime.setText(TimeFormatUtils.formatTimestampToSecond(shaiDanRecord.sd_time));
		title.setText(shaiDanRecord.sd_title);
		// title is set as plain text, while title is parsed as HTML for pTitle.
		pTitle.setText( Html.fromHtml(shaiDanRecord.title));
		// Set as plain text, so these spaces are kept; fillLegacyDetail needs &nbsp; because
		// Html.fromHtml collapses spaces.
		qihao.setText("期        号：" + shaiDanRecord.sd_qishu);
		// For example, a sum of 25 shows "本期参与：参与25人次".
		participantCount.setText("本期参与：参与" + shaiDanRecord.q_user_gonumber_sum + "人次");
		luckyNumber.setText("幸运号码：" + shaiDanRecord.huode);
		revealTime.setText("揭晓时间：" + TimeFormatUtils.formatTimestampToSecond(shaiDanRecord.q_end_time));

		shaiDanRecord.image_url_list.clear();

		content.setText(shaiDanRecord.sd_content);

			String images = shaiDanRecord.sd_photolist;

			if (images != null && !images.equals("")) {
				imagesLayout.setVisibility(View.VISIBLE);
				// Empty pieces from ";;" or a leading ";" are skipped by the length check below.
				String[] imageUrls = images.split(";");
				for(int j = 0; j < imageUrls.length; j++ )
				{
					String imageUrl = imageUrls[j];
					if(imageUrl.length() > 0)
					{
						shaiDanRecord.image_url_list.add(imageUrl);
					}
				}
			}else{
				imagesLayout.setVisibility(View.GONE);
			}

		// 填补晒单图片数据
		if(imageGrid != null) {
			// This path uses ShaidanDetailAdapter; fillLegacyDetail fills the same grid with
			// ImageGridAdapter.
			ShaidanDetailAdapter gridAdapter = new ShaidanDetailAdapter(Activity_ShaiDanDetail_new.this, shaiDanRecord.image_url_list);
			imageGrid.setAdapter(gridAdapter);
		}

		imageGrid.setFocusable(false);
	}


	/**
	 * Same layout work as fillDetail, but with the name, issue number and participant count read
	 * from username, qishu and canyu_renshu. The issue label goes through Html.fromHtml with
	 * &nbsp; padding.
	 */
	final void fillLegacyDetail() {
		imageUrl = AppConfig.getFullImageUrl(shaiDanRecord.sd_photo);
		Glide.with(BaseApplication.getInstance().getApplicationContext())
				.load(imageUrl)
				.fitCenter()
				.placeholder(R.drawable.loading)
				.error(R.drawable.noimage)
				.dontAnimate()
				.transform(new CircleCropTransform(this))
				.into(avatar);

		username.setText(shaiDanRecord.username);
		shaidanTime.setText(TimeFormatUtils.formatTimestampToSecond(shaiDanRecord.sd_time));
		title.setText(shaiDanRecord.sd_title);
		pTitle.setText( Html.fromHtml(shaiDanRecord.title));
		qihao.setText(Html.fromHtml("期&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号：" + shaiDanRecord.qishu));
		participantCount.setText("本期参与：参与" + shaiDanRecord.canyu_renshu + "人次");
		luckyNumber.setText("幸运号码：" + shaiDanRecord.huode);
		revealTime.setText("揭晓时间：" + TimeFormatUtils.formatTimestampToSecond(shaiDanRecord.q_end_time));
		shaiDanRecord.image_url_list.clear();
			content.setText(shaiDanRecord.sd_content);
			String images = shaiDanRecord.sd_photolist;
			if (images != null && !images.equals("")) {
				imagesLayout.setVisibility(View.VISIBLE);
				String[] imageUrls = images.split(";");
				for(int j = 0; j < imageUrls.length; j++ )
				{
					String imageUrl = imageUrls[j];
					if(imageUrl.length() > 0)
					{
						shaiDanRecord.image_url_list.add(imageUrl);
					}
				}
			}else{
				imagesLayout.setVisibility(View.GONE);
			}

			// 填补晒单图片数据
			if(imageGrid != null) {
				ImageGridAdapter gridAdapter =
						new ImageGridAdapter(Activity_ShaiDanDetail_new.this, shaiDanRecord.image_url_list);
				imageGrid.setAdapter(gridAdapter);
			}

		imageGrid.setFocusable(false);
	}


	/**
	 * The avatar and the name share one case. For both targets, a fuck_type other than "0" or "1"
	 * still starts the activity, only without the uid or sid extra.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.icon_head:
			case R.id.username:
				Intent intent=new Intent(this, Activity_PersonalHomePage.class);
				// "0" takes the poster's id from sd_userid; "1" takes it from q_uid.
				if(shaiDanRecord.fuck_type.equals("0")) {
					intent.putExtra("uid", shaiDanRecord.sd_userid);
				} else if(shaiDanRecord.fuck_type.equals("1")) {
					intent.putExtra("uid", shaiDanRecord.q_uid);
				}
				startActivity(intent);
				break;
			case R.id.test_lucky:
				Intent intent1=new Intent(this, Activity_ProductDetail.class);
				Bundle bundle=new Bundle();
				// "0" reads the product id from sd_shopsid; "1" reads it from sid.
				if(shaiDanRecord.fuck_type.equals("0")) {
					bundle.putSerializable("sid",shaiDanRecord.sd_shopsid);
				} else if(shaiDanRecord.fuck_type.equals("1")) {
					bundle.putSerializable("sid",shaiDanRecord.sid);
				}
				intent1.putExtras(bundle);
				startActivity(intent1);
		}
		super.onClick(view);
	}

	/**
	 * Sends only sd_id. requestType is not read in the body.
	 */
	private void loadDetail(int requestType) {
		String requestJsonObject = ViewUtils.buildJson(Pair.create("sd_id",shaiDanRecord.sd_id));

		try {

			ApiClient.getInstance(
					BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_SHAIDAN_DETAIL,
							requestJsonObject, new ShaiDanDetailLoadHandler(Activity_ShaiDanDetail_new.this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			// Dismisses the loading dialog on both the sent and the failed path.
			dismissLoadingDialog();
		}
	}
}
