/*
 * Shows one product entry passed in as a serialized VOProduct, with one of three panels picked by
 * the "state" extra. "1" shows the winner and the announce time, "2" shows total, joined and
 * remaining counts with a progress bar, and "3" shows linearLayout_panduan. For every state, the
 * title carries the qishu number and the image is loaded through Glide.
 */
package com.melravik.app;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_DuoBaoXiangQing extends CommonActivity {
	
	private LinearLayout linearLayout_yijiexiao,linearLayout_jinxinzhong,linearLayout_panduan;
	private ImageView imageview_product;
	private TextView text_productname,text_huodezhe,text_jiexiaotime,text_zongxu,text_zongcanyu,text_sheyurenshu;
	private ProgressBar progressBar;
	private VOProduct vo=new VOProduct();
	private String q_status;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duo_bao_xiang_qing);
		// The extra's key is the VOProduct class name; the object read here replaces the default
		// instance.
		vo=(VOProduct) getIntent().getSerializableExtra(VOProduct.class.getName());
		q_status=getIntent().getStringExtra("state");
		
		linearLayout_yijiexiao=(LinearLayout) findViewById(R.id.linearLayout_yijiexiao);
		text_huodezhe=(TextView) findViewById(R.id.text_huodezhe);
		text_jiexiaotime=(TextView) findViewById(R.id.text_jiexiaotime);
		
		linearLayout_jinxinzhong=(LinearLayout) findViewById(R.id.linearLayout_jinxinzhong);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		text_zongxu=(TextView) findViewById(R.id.text_zongxu);
		text_zongcanyu=(TextView) findViewById(R.id.text_zongcanyu);
		text_sheyurenshu=(TextView) findViewById(R.id.text_sheyurenshu);
		
		imageview_product=(ImageView) findViewById(R.id.imageview_product);
		text_productname=(TextView) findViewById(R.id.text_productname);
		
		linearLayout_panduan=(LinearLayout) findViewById(R.id.linearLayout_panduan);
		
		if(q_status.equals("1")){
			linearLayout_yijiexiao.setVisibility(View.VISIBLE);
			// Only the winner's name is coloured, through an HTML font tag.
			text_huodezhe.setText(Html.fromHtml("获得者："+"<font color = \"#3385ff\">"+vo.q_user_name+"</font>"));
			StringBuffer sb = new StringBuffer();
	        String endtime = vo.q_end_time.toString();
	        // Turns q_end_time into milliseconds. A value with a dot has the dot removed, so
	        // "1234.567" becomes 1234567. A value without one is treated as seconds and gets "000"
	        // appended, so "1234" becomes 1234000.
	        if (endtime.contains(".")) {
	            sb.append(endtime.replace(".", ""));
	        } else {
	            sb.append(endtime).append("000");
	        }
	        Date date_t = new Date(Long.parseLong(sb.toString()));

	        // Formatted in the device's default time zone.
	        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date_t);
	        text_jiexiaotime.setText("揭晓时间：" + time);
			
			linearLayout_jinxinzhong.setVisibility(View.GONE);
			linearLayout_panduan.setVisibility(View.GONE);
		}else if(q_status.equals("2")){
			linearLayout_yijiexiao.setVisibility(View.GONE);
			linearLayout_jinxinzhong.setVisibility(View.VISIBLE);
			text_zongxu.setText("总需:"+vo.zong_renshu);
			text_zongcanyu.setText(vo.canyu_renshu+"参与");
			text_sheyurenshu.setText("剩余："+vo.shengyu_renshu);
			// The total count is the bar maximum and the joined count is its progress; both are
			// parsed from strings.
			progressBar.setMax(Integer.parseInt(vo.zong_renshu));
			progressBar.setProgress(Integer.parseInt(vo.canyu_renshu));
			linearLayout_panduan.setVisibility(View.GONE);
		}else if(q_status.equals("3")){
			linearLayout_yijiexiao.setVisibility(View.GONE);
			linearLayout_jinxinzhong.setVisibility(View.GONE);
			linearLayout_panduan.setVisibility(View.VISIBLE);
		}
		
		// Joining the Html.fromHtml result to a String keeps only its text, so the title shows
		// plain text with the markup removed.
		text_productname.setText("第("+vo.qishu+")期"+Html.fromHtml(vo.title));
		
		loadImage(vo.thumb,imageview_product);
	}
	
	/**
	 * 设置图像
	 * @param uri 图片URI
	 * @param imageView 图片所在的ImageView
	 */
	private void loadImage(String uri, ImageView imageView) {
        String fullUri = AppConfig.getFullImageUrl(uri);
        Glide.with(BaseApplication.getInstance().getApplicationContext())
		        .load(fullUri)
		        .fitCenter()
		        .placeholder(R.drawable.loading)
		        .dontAnimate()
		        .into(imageView);
	}

}
