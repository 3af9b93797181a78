/*
 * Animates a progress bar by adding one to the shared DialogUtil.progress and reposting itself
 * every 5 ms until it reaches 100; it then sets the bar to 100 and calls onFinished.
 */
package com.melravik.app.util;

import android.widget.ProgressBar;

final class ProgressRunnable implements Runnable {
	final ProgressBar progressBar;
	final DialogUtil.ProgressCallback callback;
	ProgressRunnable(ProgressBar progressBar,DialogUtil.ProgressCallback callback){
		this.progressBar=progressBar;
		this.callback = callback;
	}
	@Override
	public void run() {
		if (DialogUtil.progress < 100) {
			DialogUtil.progress++;
			progressBar.setProgress(DialogUtil.progress);
			DialogUtil.handler.postDelayed(this, 5);
		} 
		else {
			// With a null callback the loop just stops, without forcing the bar to 100.
			if(callback!=null){
				progressBar.setProgress(100);
				callback.onFinished();
			}
		}
	}
}
