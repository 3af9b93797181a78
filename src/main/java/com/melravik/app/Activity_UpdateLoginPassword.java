/*
 * Changes the login password using three fields (current, new and confirmation) and a submit
 * button. On click, the trimmed new and confirmation values must match, or a toast is shown.
 * Otherwise requestPasswordUpdate shows a loading dialog and sends a request to the
 * modify-password endpoint. The request carries the "mobile" intent extra, both passwords, a
 * signed timestamp, and the stored auth_key and uid. UpdatePasswordResponseHandler receives the
 * reply, and each field gets its own watcher helper built with this activity.
 */
package com.melravik.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;

public class Activity_UpdateLoginPassword extends CommonActivity {

	static final String logTag = null;
	private String mobile;
	EditText currentPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	Button submitButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__update_login_password);
		setupToolbar("");
		mobile = getIntent().getStringExtra("mobile");
		bindViews();
	
	}
	
	private void bindViews() {
		currentPasswordEdit = (EditText) findViewById(R.id.edit_password_now);
		newPasswordEdit = (EditText) findViewById(R.id.edit_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_password_again);
		submitButton = (Button) findViewById(R.id.button_update_loginpassword);
		// The activity itself handles the click in onClick below.
		submitButton.setOnClickListener(this);
    	currentPasswordEdit.addTextChangedListener(new PasswordWatcherOne(this));
		newPasswordEdit.addTextChangedListener(new PasswordWatcherTwo(this));
		confirmPasswordEdit.addTextChangedListener(new PasswordWatcherThree(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_update_loginpassword:
				// Both values are trimmed before comparing, so "abc " and "abc" count as matching.
				if (!(newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim()))){
					showToast("前后密码不一致");
				}else{
					requestPasswordUpdate();
				}
					
				break;
			default:
				break;
		}
		// super.onClick runs after the switch for every view id, including the submit button.
		super.onClick(v);
	}

	// 发送修改密码请求
	public void requestPasswordUpdate() {
		showLoadingDialogWithMessage("正在修改密码...");
		// The same millisecond string feeds both the timestamp and the token signature.
		final String token = String.valueOf(System.currentTimeMillis());

		// The passwords are trimmed as in onClick, so what is sent matches what was compared.
		String jsonString = ViewUtils.buildJson(
				Pair.create("mobile", mobile) ,
				Pair.create("password", currentPasswordEdit.getText().toString().trim()), //
				Pair.create("newPassword", newPasswordEdit.getText().toString().trim()), //
				Pair.create("token", ViewUtils.getAuthSign(token)), Pair.create("timestamp", token),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")), //
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", ""))
		);

		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.GET_MEMBER_MODIFY_PASSWORD, jsonString, new UpdatePasswordResponseHandler(this));

		} catch (UnsupportedEncodingException e) {
			// When encoding fails, no handler will run, so the dialog must be dismissed here.
			dismissLoadingDialog();
			e.printStackTrace();
		}
	}
	
	/**
	 * The keyboard is hidden only when a focused view with a window token exists. HIDE_NOT_ALWAYS
	 * leaves it open if the user opened it explicitly.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
				}
	}
			
	
	
}
