// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): the base of the app's push receiver, written from the app's callers.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns push broadcasts into the callbacks below: registration results and text messages. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	static final String EXTRA_TOKEN = "token";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_CONTENT = "content";
	private static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	private static final int SUCCESS = 0;

	/** Test hook: hands receiver a text message as the push service would. */
	public static void deliverTextMessage(Context context, XGPushBaseReceiver receiver, String title, String content, String customContent) {
		Intent message = new Intent(ACTION_PUSH_MESSAGE);
		message.putExtra(EXTRA_TITLE, title);
		message.putExtra(EXTRA_CONTENT, content);
		message.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		receiver.onReceive(context, message);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			onRegisterResult(context, SUCCESS, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
