/*
 * Lets the user edit their signature and send it to the server. onCreate fills the field from the
 * "usersign" extra and puts the cursor at its end. The save view's SignUpdateClickListener holds
 * this activity. uploadSign posts the text with the saved auth key and uid and a timestamp-based
 * token, and leaves the reply to SignUpdateResponseHandler. hideKeyboard closes the soft keyboard
 * for the focused view.
 */
package com.melravik.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;

/**
 * 个性签名修改: opened from Activity_PersonalInformation with the current signature in "usersign"
 * (request 1002); on success SignUpdateResponseHandler stores user.qianming and returns RESULT_OK.
 */
public class Activity_SignUpdate extends CommonActivity {
	EditText signEdit;

	static final String defaultSign = "Activity_SignUpdate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__sign_update);
		setupToolbar("个性签名");
		((TextView) findViewById(R.id.save)).setOnClickListener(new SignUpdateClickListener(this));
		signEdit = (EditText) findViewById(R.id.usersign);
		signEdit.setText(getIntent().getStringExtra("usersign"));
		// Places the cursor after the existing text; the text length is always a valid position,
		// including 0 for empty text.
		signEdit.setSelection(signEdit.getText().length());
	}

	/**
	 * member/modifyMemberQianming with the signature as typed.
	 */
	public void uploadSign() {
		// The timestamp is taken once, so the "timestamp" field and the token built from it by
		// getAuthSign carry the same value.
		String time = String.valueOf(System.currentTimeMillis());
		String params = ViewUtils.buildJson(
				Pair.create("auth_key", PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(), "user.auth_key")),
				Pair.create("qianming", signEdit.getText().toString()),
				Pair.create("timestamp", time),
				Pair.create("token", ViewUtils.getAuthSign(time)),
				Pair.create("uid", PrefsUtil.getPrefString(this, "user.uid")));
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.GET_MEMBER_MODIFY_QIANMING, params, new SignUpdateResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and a focused view with a window
		// token exists; otherwise it does nothing.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
