/*
 * Shows a static layout under a titled toolbar; it loads no data and handles no input.
 */
package com.melravik.app;

import android.os.Bundle;

/**
 * 我的朋友
 */
public class Activity_MyFriend extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my_friend);
		setupToolbar("我的朋友");
	}
	

}
