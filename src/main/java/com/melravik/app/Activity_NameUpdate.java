/*
 * Edits the user's nickname. onCreate fills the field from the "username" extra and puts the
 * cursor at its end. A click listener on the save view calls into this activity, and submitName
 * sends the auth key, the new name, a timestamp, a token signed from that timestamp and the uid to
 * MODIFY_MEMBER_NICK. hideKeyboard hides the soft keyboard for whichever view has focus.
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
 * 昵称修改
 */
public class Activity_NameUpdate extends CommonActivity{
	EditText nameEdit;
	
	static final String tag=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__name_update);
		setupToolbar("昵称修改");
		initSaveButton();
		String name = getIntent().getStringExtra("username");
		nameEdit = (EditText) findViewById(R.id.username);
		nameEdit.setText( name );
		// If the extra is missing, setText(null) leaves the field empty and the cursor goes to
		// position 0.
		nameEdit.setSelection(nameEdit.getText().length());
	}
	public void initSaveButton(){
		((TextView)findViewById(R.id.save)).setOnClickListener(new NameUpdateClickListener(this));
	}
	public void submitName(){
		// The same timestamp string is used both as the timestamp field and as the input to the
		// signed token, so the two match.
		String time = String.valueOf(System.currentTimeMillis());
		String params = ViewUtils.buildJson(
				Pair.create("auth_key",PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(), "user.auth_key")),
				Pair.create("username",nameEdit.getText().toString()),
				Pair.create("timestamp",time),
				Pair.create("token",ViewUtils.getAuthSign(time)),
				Pair.create("uid",PrefsUtil.getPrefString(this, "user.uid")));
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.MODIFY_MEMBER_NICK, params, new NameUpdateResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	final void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and the window token is null when the
        // view is detached; both cases skip hiding.
        if (imm.isActive()&&getCurrentFocus()!=null){
        	if (getCurrentFocus().getWindowToken()!=null) {
        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	}
        }
    }
}
