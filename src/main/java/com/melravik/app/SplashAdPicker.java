package com.melravik.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melravik.app.model.VOAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows one of the loaded ads on the splash: one whose start_time..end_time (seconds) holds now and
 * whose stored image can be read. Without such an ad the default splash image stays.
 */
class SplashAdPicker implements Runnable {

	final Activity_Splash activity;

	SplashAdPicker(Activity_Splash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis() / 1000;
		List<VOAds> current = new ArrayList<VOAds>();
		for (VOAds ads : activity.adList) {
			try {
				if (Long.parseLong(ads.start_time) <= now && now <= Long.parseLong(ads.end_time)) {
					current.add(ads);
				}
			} catch (NumberFormatException e) {
				// an ad without readable times is not shown
			}
		}
		while (!current.isEmpty()) {
			VOAds ads = current.remove(new Random().nextInt(current.size()));
			Bitmap bitmap = BitmapFactory.decodeFile(ads.storage_url);
			if (bitmap != null) {
				activity.adImageUrl = ads.storage_url;
				activity.adLinkUrl = ads.click_url;
				activity.splashImage.setImageBitmap(bitmap);
				return;
			}
		}
	}
}
