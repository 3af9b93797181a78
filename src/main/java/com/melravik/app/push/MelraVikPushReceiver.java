/*
 * Turns push-service text messages into system notifications. onTextMessage splits the content on
 * underscores into body, type and an optional product id. It then checks a per-type switch read
 * through f.b. If the switch is on, it calls showNotification and passes the raw message, with a
 * timestamp appended, to f.a. showNotification picks a title and target activity from the type,
 * wraps the target in a PendingIntent, and posts it with sound or vibration depending on
 * isQuietHours. The remaining callbacks do nothing.
 */
package com.melravik.app.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.Activity_Tab;
import com.melravik.app.R;
import com.melravik.app.model.VOProduct;
import com.handmark.pulltorefresh.library.a.f;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MelraVikPushReceiver extends XGPushBaseReceiver {
	/**
	 * Static, so it is shared by all receiver instances. It is incremented after each post, so
	 * every notification gets its own id and every PendingIntent its own request code, and later
	 * messages do not replace earlier ones.
	 */
	private static int notificationId = 1;

	/**
	 * Formats epoch milliseconds in the device's default time zone as year-month-day
	 * hour:minute:second.
	 */
	public static String formatTime(long l) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpledateformat.format(Long.valueOf(l));
	}

	/**
	 * s is the text shown and s1 is the message type that picks title and target; s1 must be
	 * non-null. pid is only used for the recommend and attention types.
	 */
	@TargetApi(16)
	public void showNotification(String s, String s1, String pid, Context ctx) {
		NotificationManager notificationmanager = (NotificationManager) ctx
				.getSystemService("notification");
		android.app.Notification.Builder builder = new android.app.Notification.Builder(
				ctx);
		Notification notification;
		String title = null;
		// Starts as a launcher MAIN intent, and the class is set afterwards. Because of this, an
		// unrecognised type still opens Activity_Tab, with a null title.
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		Class intentClass = Activity_Tab.class;
		// recommend and attention both put a VOProduct holding only pid into the extras, keyed by
		// its class name, and open Activity_ProductDetail. The other known types open
		// Activity_Tab.
		if (s1.equals("recommend")) {
			Bundle conssBundle = new Bundle();

			VOProduct product = new VOProduct();
			product.pid = pid;
			conssBundle.putSerializable(VOProduct.class.getName(), product);
			intent.putExtras(conssBundle);
			title = "新品推荐";
			intentClass = Activity_ProductDetail.class;
		} else if (s1.equals("activity")) {
			intentClass = Activity_Tab.class;
			title = "夺宝活动";
		} else if (s1.equals("system")) {
			intentClass = Activity_Tab.class;
			title = "系统消息";
		} else if (s1.equals("other")) {
			intentClass = Activity_Tab.class;
			title = "你有新消息";
		} else if (s1.equals("attention")) {
			Bundle conssBundle = new Bundle();

			VOProduct product = new VOProduct();
			product.pid = pid;
			conssBundle.putSerializable(VOProduct.class.getName(), product);
			intent.putExtras(conssBundle);
			intentClass = Activity_ProductDetail.class;
			title = "关注的宝贝";
		}

		intent.setClass(ctx, intentClass);
		// NEW_TASK is required because the activity is started from a receiver context rather than
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Recent platform levels require a mutability flag. Immutable is enough here because
		// nothing fills in the intent later.
		PendingIntent pendingintent = PendingIntent.getActivity(
				ctx.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
		// Below API 16 the legacy constructor is used, so the ticker shows the fixed resource
		// title instead of the type title.
		if (android.os.Build.VERSION.SDK_INT < 16) {
			notification = new Notification(R.drawable.ic_launcher,
					ctx.getString(R.string.recom_notify_title),
					System.currentTimeMillis());
			notification.contentIntent = pendingintent;
		} else {
			// From API 26 a channel is mandatory. Creating the existing "push" channel again on
			// each call only refreshes its name.
			if (android.os.Build.VERSION.SDK_INT >= 26) {
				notificationmanager.createNotificationChannel(new NotificationChannel("push",
						ctx.getString(R.string.recom_notify_title), NotificationManager.IMPORTANCE_DEFAULT));
				builder.setChannelId("push");
			}
			notification = builder
					.setContentTitle(title)
					.setContentText(s)
					.setContentIntent(pendingintent)
					.setSmallIcon(R.drawable.ic_launcher).build();
		}
		notification.flags = 16;
		// Outside the stored period, defaults is set to sound only. Inside it, vibration is added
		// to the defaults.
		if (!isQuietHours(ctx)) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.iconLevel = R.drawable.ic_launcher;
		notification.icon = R.drawable.ic_launcher;

		// The cast requires ic_launcher to be a bitmap resource; a vector or adaptive icon would
		// throw ClassCastException here.
		notification.largeIcon = ((BitmapDrawable) ctx.getResources()
				.getDrawable(R.drawable.ic_launcher)).getBitmap();
		notificationmanager.notify(notificationId, notification);
		notificationId++;
	}

	// Whether the current hour lies in the stored start/end message period
	private boolean isQuietHours(Context context) {
		// Both bounds are whole hours, parsed from the f.b result with fallback "0". A non-numeric
		// value throws NumberFormatException.
		int startTime = Integer
				.valueOf(f.b(
						context, "msg_start_time", "0"));
		int endTime = Integer
				.valueOf(f.b(
						context, "msg_end_time", "0"));
		// Hour and minute are always taken in GMT+8, whatever the device zone.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar.get(Calendar.MINUTE);
		// Same-day window. For example, start 9 and end 17 gives true from 9:01 to 16:59, and
		// false at 9:00 and throughout hour 17.
		if (startTime < endTime) {
			if ((nowHour > startTime && nowHour < endTime)
					|| (nowHour == startTime && nowMinute > 0)
					|| (nowHour == endTime && nowMinute < 0)) {
				return true;
			} else {
				return false;
			}
		} else if (startTime == endTime) {
			return false;
		} else {
			// Start after end wraps past midnight. For example, 22 and 7 gives true at 23:xx, from
			// 0:00 to 6:59, and after the first minute of hour 22 or 7. It gives false at 22:00,
			// at 7:00, and from 8:00 to 21:59.
			if (nowHour > startTime
					|| nowHour < endTime
					|| ((nowHour == startTime || nowHour == endTime) && (nowMinute > 0 || nowMinute < 0))) {
				return true;
			} else {
				return false;
			}
		}

	}

	public void onDeleteTagResult(Context context, int i, String s) {
	}

	/**
	 * 通知被点击时的回调
	 */
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult xgpushclickedresult) {
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult xgpushshowedresult) {

	}

	public void onRegisterResult(Context context, int i, XGPushRegisterResult s) {
	}

	public void onSetTagResult(Context context, int i, String s) {

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage xgpushtextmessage) {
		String message = xgpushtextmessage.getContent();
		String title = xgpushtextmessage.getTitle();
		String message_type = null;
		String message_body = null;
		String pid = null;

		// For example, "Sale_recommend_42" gives body Sale, type recommend and pid 42. "Hello"
		// gives type other and a null pid. Any parts after the third are ignored.
		String[] tmp = message.split("_");
		if (tmp.length > 2) {
			message_type = tmp[1];
			message_body = tmp[0];
			pid = tmp[2];
		} else {
			message_type = tmp.length > 1 ? tmp[1] : "other";
			message_body = tmp[0];
		}
		// The switch is looked up under type plus "_check" and defaults to "true". Any other value
		// suppresses both the notification and the f.a call.
		String pstatus = f.b(
				context, message_type + "_check", "true");
		if (pstatus.equals("true")) {
			showNotification(message_body, message_type, pid, context);
			// f.a gets the type as key and, as value, the full raw message with an underscore and
			// the formatted current time appended.
			f.a(context, message_type, message + "_"
					+ formatTime(System.currentTimeMillis()));
		}
	}

	public void onUnregisterResult(Context context, int i) {

	}

}
