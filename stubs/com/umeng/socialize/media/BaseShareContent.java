// Stand-in for the Umeng social SDK (com.umeng.socialize): the base of its per-platform share contents, written from the app's callers.
package com.umeng.socialize.media;

/** Text, title, link and image of a share. */
public abstract class BaseShareContent implements UMediaObject {
	String content;
	String title;
	String targetUrl;
	UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
