/*
 * Runs off the main thread: it opens the ad database on the activity, copies each row into a VOAds
 * and keeps the stored ones. It closes cursor and helper before signalling the splash.
 */
package com.melravik.app;

import android.database.Cursor;

import com.melravik.app.db.AdsDao;
import com.melravik.app.db.DatabaseHelper;
import com.melravik.app.model.VOAds;

/**
 * Reads the stored splash ads (table ADS) whose image was downloaded into adList, then sends
 * MSG_FIRST.
 */
class SplashAdLoader extends Thread {

	final Activity_Splash activity;

	SplashAdLoader(Activity_Splash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The helper is kept on the activity and closed at the end of run, after the cursor and
		// before the message.
		activity.adHelper = new DatabaseHelper(activity);
		Cursor cursor = activity.adHelper.getReadableDatabase().rawQuery(
				AdsDao.selectAllQuery + AdsDao.orderByClause, null);
		while (cursor.moveToNext()) {
			VOAds ads = new VOAds();
			ads._id = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
			ads.title = cursor.getString(cursor.getColumnIndex("title"));
			ads.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
			ads.end_time = cursor.getString(cursor.getColumnIndex("end_time"));
			ads.image_url = cursor.getString(cursor.getColumnIndex("image_url"));
			ads.click_url = cursor.getString(cursor.getColumnIndex("click_url"));
			ads.storage_flag = cursor.getString(cursor.getColumnIndex("storage_flag"));
			ads.storage_url = cursor.getString(cursor.getColumnIndex("storage_url"));
			// Only the exact string "true" keeps an ad; null or any other flag value drops the
			// row.
			if ("true".equals(ads.storage_flag)) {
				activity.adList.add(ads);
			}
		}
		cursor.close();
		activity.adHelper.close();
		// Sent last, so whoever handles MSG_FIRST sees adList fully filled.
		activity.sendMsg(activity.MSG_FIRST);
	}
}
