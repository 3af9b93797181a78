/*
 * Shows an about screen whose text view holds the app's version name, read through VersionInfo,
 * under a toolbar set up by the shared activity base.
 */
package com.melravik.app;

import android.os.Bundle;
import android.widget.TextView;

import com.bravoza.lib.utils.VersionInfo;

public class Activity_AboutWe extends CommonActivity{
	
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__about_we);
		setupToolbar("关于我们");
		
		versionText=(TextView)findViewById(R.id.text_version);
		
		String versionCode = VersionInfo.getVersionName(Activity_AboutWe.this);
		versionText.setText(versionCode);
	}
	
}
