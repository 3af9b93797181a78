// Stand-in for the Umeng social SDK (com.umeng.socialize): its shared image, written from the app's callers.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given by its URL. */
public class UMImage implements UMediaObject {
	public final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
