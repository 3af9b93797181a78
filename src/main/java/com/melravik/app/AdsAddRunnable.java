/*
 * Hands a parsed ad list to the download manager, reached through the response handler, which
 * saves it to the database when run.
 */
package com.melravik.app;

import java.util.List;

class AdsAddRunnable implements Runnable {
	
	final AdsResponseHandler handler;
	private final List ads;

	AdsAddRunnable(AdsResponseHandler handler, List ads) {
		this.handler = handler;
		this.ads = ads;
	}


	@Override
	public void run() {
		handler.manager.saveAdsToDatabase(ads);
	}
	
}
