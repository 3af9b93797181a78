/*
 * Shows a menu of five rows (invite, share, feedback, update check and customer call) and the
 * app's version name. All five rows share one click listener, this activity. onClick handles the
 * row's id, and the base class handler then runs for every click, including clicks on any id not
 * listed.
 */
package com.melravik.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.config.AppConfig;
import com.melravik.app.update.UpdateChecker;
import com.melravik.app.util.ExiugeUtil;
import com.bravoza.lib.utils.VersionInfo;

/**
 * 更多页面
 */
public class Activity_More extends CommonActivity implements View.OnClickListener{

	LinearLayout menuInvite;
	LinearLayout menuShare;
	LinearLayout menuFeedback;
	LinearLayout menuUpdate;
	LinearLayout menuCall;

	TextView sizeText;
	TextView versionText;

	String cacheSize = "0M";
    public final int requestCode = 1001;

    protected Handler handler = new MoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setupToolbar("更多");

		menuInvite = (LinearLayout) findViewById(R.id.linearlayout_menu1);
		menuShare = (LinearLayout) findViewById(R.id.linearlayout_menu2);
		menuFeedback = (LinearLayout) findViewById(R.id.linearlayout_menu3);
		menuUpdate = (LinearLayout) findViewById(R.id.linearlayout_menu4);
		menuCall = (LinearLayout) findViewById(R.id.linearlayout_menu5);

		menuInvite.setOnClickListener(this);
		menuShare.setOnClickListener(this);
		menuFeedback.setOnClickListener(this);
		menuUpdate.setOnClickListener(this);
		menuCall.setOnClickListener(this);

		sizeText = (TextView) findViewById(R.id.textview_size);
		versionText = (TextView) findViewById(R.id.textview_version);

		showVersion();
    }

	private void showVersion() {
		// The version name comes from VersionInfo for this package; nothing else on the screen is
		// filled in onCreate.
		versionText.setText(VersionInfo.getVersionName(this));
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_menu1:
                Intent toInvite = new Intent();
                toInvite.setClass(Activity_More.this, Activity_Invite.class);
                startActivity(toInvite);
                break;
            case R.id.linearlayout_menu2:
                ExiugeUtil.shareContent(this, "示例应用分享下载", AppConfig.x, AppConfig.x,"");
                break;
            case R.id.linearlayout_menu3:
                startActivity(new Intent(this, Activity_FeedBack.class));
                break;
            case R.id.linearlayout_menu4:
                // The toast appears first; the check itself is run by UpdateChecker with this
                // activity as its context.
                showToast("正在后台检查更新");
                UpdateChecker.getInstance().checkUpdate(this);
                break;
            case R.id.linearlayout_menu5:
                // ACTION_CALL needs the CALL_PHONE permission. If starting it throws
                // SecurityException, ACTION_DIAL opens the dialer with the same number filled in,
                // and the user places the call.
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+AppConfig.customerPhone));
                try {
                    startActivity(call);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+AppConfig.customerPhone)));
                }
                break;
        }
        // The base handler runs for every id.
        super.onClick(v);
    }

}
