package com.melravik.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melravik.app.config.AppConfig;
import com.melravik.app.util.ExiugeUtil;
import com.bravoza.lib.utils.PrefsUtil;

/**
 * 邀请好友: the invitation texts from the start-up config (voApplication.me_yaoqing_*), the user's
 * invitation code (the uid, entered by a friend when registering) and a button that shares them
 * with the download link.
 */
public class Activity_Invite extends CommonActivity {

	TextView codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		setupToolbar("邀请好友");
		((TextView) findViewById(R.id.invite_title)).setText(PrefsUtil.getPrefString(this, "voApplication.me_yaoqing_title"));
		((TextView) findViewById(R.id.invite_text)).setText(PrefsUtil.getPrefString(this, "voApplication.me_yaoqing_text"));
		codeText = (TextView) findViewById(R.id.invite_code);
		codeText.setText(PrefsUtil.getPrefString(this, "user.uid"));
		findViewById(R.id.button_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_share) {
			ExiugeUtil.shareContent(this, "邀请好友", "示例应用分享下载",
					"注册时填写我的邀请码 " + codeText.getText() + "，下载地址：" + AppConfig.x, "");
		}
		super.onClick(v);
	}
}
