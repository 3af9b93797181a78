/*
 * Confirmation screen shown after feedback; its close button finishes the activity.
 */
package com.melravik.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bravoza.lib.utils.PrefsUtil;

/**
 * 
 * @Description 意见反馈界面
 *
 */
public class Activity_FeedBack_OK extends CommonActivity implements View.OnClickListener {

	Button closeButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_ok);
		setupToolbar("意见反馈");
		closeButton = (Button)findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
		// Only the saved message is removed, so the stored contact stays in preferences while the
		// message draft is cleared.
		PrefsUtil.removePref(this, "feedback.content");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close://关闭
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

}
