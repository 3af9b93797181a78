/*
 * Reads the VOUpdate extra, raises the shared DownloadStatus.dialogEnabled flag from onCreate
 * until onDestroy, and hands the intent's command to an UpdateHandler built on this activity.
 * onCreateDialog builds dialog 100 from the update's title and text, and builds dialog 102
 * together with its progress views, which it keeps in package-visible fields.
 */
package com.melravik.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravoza.lib.updater.DownloadStatus;
import com.melravik.app.R;
import com.melravik.app.model.VOUpdate;

/**
 * 升级界面：Service_CheckUpdate 以 command 100 和 VOUpdate 打开。对话框 100 显示新版本说明，
 * 确认后在对话框 102 中下载并显示进度，下载完成后打开安装。
 */
public class Activity_Auto_Update extends Activity {

	VOUpdate updateInfo;
	Handler handler = new UpdateHandler(this);
	ProgressBar progressBar;
	TextView progressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateInfo = (VOUpdate) getIntent().getSerializableExtra(VOUpdate.class.getName());
		// The flag is set before the command is posted, and onDestroy clears it again.
		DownloadStatus.dialogEnabled = true;
		// When the command extra is missing, message 0 is posted.
		handler.sendEmptyMessage(getIntent().getIntExtra("command", 0));
	}

	@Override
	protected void onDestroy() {
		DownloadStatus.dialogEnabled = false;
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 100:
			return new UpdateDialog.Builder(this)
					.setTitle(updateInfo.update_title)
					.setMessage(updateInfo.update_text)
					.setPositiveButton("立即更新", new ShowDownloadClickListener(this))
					.setNegativeButton("以后再说", new DismissClickListener(this))
					.create();
		case 102:
			CustomDialog.Builder builder = new CustomDialog.Builder(this)
					.setNegativeButton("后台下载", new StartServiceClickListener(this));
			// Both progress fields stay null until dialog 102 has been created.
			progressBar = (ProgressBar) builder.getView().findViewById(R.id.update_progress);
			progressText = (TextView) builder.getView().findViewById(R.id.update_progress_text);
			return builder.create();
		}
		// Any other id falls back to the platform default.
		return super.onCreateDialog(id);
	}
}
