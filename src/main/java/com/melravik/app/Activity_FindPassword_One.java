/*
 * First step of password recovery: the user types a phone number, and the next button sends it as
 * a VOMobile in JSON to HttpRequest.FIND_PSWREQUEST_CODE. FindPasswordOneSmsCallback receives the
 * reply, and a FindPasswordOneWatcher is attached to the phone field as its text changes.
 */
package com.melravik.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melravik.app.model.VOMobile;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.io.UnsupportedEncodingException;

public class Activity_FindPassword_One extends CommonActivity {

	EditText mobileInput;
	Button nextButton;
	VOMobile mobileModel = new VOMobile();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__find_password_one);
		setupToolbar("找回密码");
		mobileInput = (EditText)findViewById(R.id.editText_mobile);
		mobileInput.addTextChangedListener(new FindPasswordOneWatcher(this));
		
		nextButton = (Button)findViewById(R.id.button_next);
		// Passing this as the listener compiles only because CommonActivity implements
		// View.OnClickListener; this class does not declare it.
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next://下一步
			requestVerifyCode();
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	/**
	 * A fresh VOMobile is built on every tap, and initModelNoUid is used, unlike the feedback
	 * screen's initModelUid.
	 */
	public void requestVerifyCode() {
		//请求验证码
		mobileModel = new VOMobile();
		mobileModel.mobile = mobileInput.getText().toString();
		mobileModel.initModelNoUid(this);
		showLoadingDialogWithMessage("正在请求验证码...");

		Gson gson = new Gson();
		String request_JsonObject = gson.toJson(mobileModel);    	
		LogUtil.error("Activity_FindPassword_One", "request_JsonObject="+request_JsonObject);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.FIND_PSWREQUEST_CODE, request_JsonObject, 
					new FindPasswordOneSmsCallback(this));
		} catch (UnsupportedEncodingException e) {
			LogUtil.error("Activity_FindPassword_One", "传递的JSon格式不对， json="+new Gson().toJson(mobileModel));
			// The loading dialog is dismissed here only when encoding fails; on the sent path it
			// stays open and nothing in this class closes it.
			dismissLoadingDialog();
			e.printStackTrace();
		}   	

	}

}
