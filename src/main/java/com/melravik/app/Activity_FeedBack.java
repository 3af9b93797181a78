/*
 * Lets the user send feedback: a phone number or email plus a message are checked when the
 * toolbar's right button is tapped, then packed into a VOFeedBack, turned into JSON with Gson and
 * sent through ApiClient with a FeedBackResponseHandler for the reply. The flow runs onClick, then
 * validateInput, then submitFeedBack. onPause stores both fields in preferences, and
 * Activity_FeedBack_OK later removes the saved content.
 */
package com.melravik.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melravik.app.model.VOFeedBack;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.ValidateUtil;

import java.io.UnsupportedEncodingException;

/**
 * 
 * @Description 意见反馈界面
 *
 */
public class Activity_FeedBack extends CommonActivity implements View.OnClickListener {

	EditText emailInput;
	EditText contentInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setupToolbar("意见反馈");
		emailInput = (EditText)findViewById(R.id.editText_email);
		contentInput=(EditText)findViewById(R.id.editText_content);
		initData();
		// rightButton is not declared here, so it is the inherited toolbar button from
		// CommonActivity, relabelled as a submit button.
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setText("提交");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_right://提交意见
			validateInput();
			break;

		default:
			break;
		}
		// super.onClick runs after the switch for every click, so the base class also sees the
		// submit tap.
		super.onClick(v);
	}

	/**
	 * Checks run in order and the first failure shows a toast and returns; the contact passes if
	 * it is either a mobile number or an email.
	 */
	private void validateInput() {
		if(emailInput.getText().length()<1)
		{
			showToast("请输入手机号码或者邮箱地址");
			return;
		}
		if(!ValidateUtil.isMobileNumber(emailInput.getText().toString())&&!ValidateUtil.isEmail(emailInput.getText().toString()))
		{
			showToast("请输入正确的手机号码或者邮箱地址");
			return;
		}
		if(contentInput.getText().length()<1)
		{
			showToast("请输入反馈的内容");
			return;
		} 	
		else
		{
			submitFeedBack();	
		}
	}

	private void submitFeedBack() {

		showLoadingDialogWithMessage("正在提交");

		VOFeedBack requestModel = new VOFeedBack();
		// The user id is read from the "user.uid" preference.
		requestModel.uid = PrefsUtil.getPrefString(this, "user.uid");
		requestModel.contact = emailInput.getText().toString();
		requestModel.content = contentInput.getText().toString();
		requestModel.initModelUid(this);

		Gson gson = new Gson();
		String request_JsonObject = gson.toJson(requestModel);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).
			sendRequest(HttpRequest.FEEDBACK, request_JsonObject,
					new FeedBackResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			showToast("传递的JSon格式不对， json="+new Gson().toJson(requestModel));
			e.printStackTrace();
		}
		finally
		{
			// The finally block runs on both the sent and the failed path, so the dialog is
			// dismissed as soon as sendRequest returns or throws.
			dismissLoadingDialog();
		}				

	}

	@Override
	public void onPause() {
		// Both texts are stored on every pause under "feedback.email" and "feedback.content".
		PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "feedback.email", emailInput.getText().toString());
		PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "feedback.content", contentInput.getText().toString());
		super.onPause();
	}

}
