/*
 * Switches one screen between two layouts. The two buttons swap which layout is visible and which
 * button's text is highlighted; the starting state comes from the layout resource.
 */
package com.melravik.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Activity_NewLogin extends CommonActivity{
	private Button registButton;
	private Button loginButton;
	private LinearLayout registLayout;
	private LinearLayout loginLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__new_login);
		setupToolbar("登录/注册");
		registButton = (Button)findViewById(R.id.button_to_regist);
		registButton.setOnClickListener(this);
		loginButton = (Button)findViewById(R.id.button_to_login);
		loginButton.setOnClickListener(this);
		registLayout = (LinearLayout)findViewById(R.id.linearLayout1);
		loginLayout = (LinearLayout)findViewById(R.id.linearLayout2);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.button_to_regist:
			// The tapped button gets the #ffd400 text colour and the other gets gray #666666.
			registButton.setTextColor(Color.parseColor("#ffd400"));
			loginButton.setTextColor(Color.parseColor("#666666"));
			// INVISIBLE keeps the hidden layout's space in the layout, unlike GONE.
			registLayout.setVisibility(LinearLayout.VISIBLE);
			loginLayout.setVisibility(LinearLayout.INVISIBLE);
			break;
		case R.id.button_to_login:
			registButton.setTextColor(Color.parseColor("#666666"));
			loginButton.setTextColor(Color.parseColor("#ffd400"));
			registLayout.setVisibility(LinearLayout.INVISIBLE);
			loginLayout.setVisibility(LinearLayout.VISIBLE);
			break;
		}
	}

}
