package com.melravik.app;

import android.view.View;

import com.melravik.app.util.ToastUtil;

class CardUseSubmitClickListener implements View.OnClickListener {
	
	final Activity_CardUse useActivity;
	
	CardUseSubmitClickListener(Activity_CardUse useActivity) {
		this.useActivity = useActivity;
	}

	@Override
	public void onClick(View v) {
		if (useActivity.thingsCheck.isChecked()) {
			useActivity.inputLength = useActivity.inputEdit.getText().toString().trim().length();
			// Trimmed input of five characters or fewer is rejected, for example "12345"; six or
			// more is submitted.
			if (useActivity.inputLength <= 5) { //判断QQ号码是否有效
				ToastUtil.show(useActivity, "请输入正确的QQ号");
			}else{
				useActivity.submitQq();
			}
		}
		if (useActivity.duobaobiCheck.isChecked()) {
			// Both options are checked independently; for the coin exchange, the QQ input is disabled
			// before submitting.
			useActivity.inputEdit.setEnabled(false);
			useActivity.submitQq();
		}
	}
	
}
