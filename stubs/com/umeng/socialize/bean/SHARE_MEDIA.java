// Stand-in for the Umeng social SDK (com.umeng.socialize): its platform enum, written from the app's callers.
package com.umeng.socialize.bean;

/** The platforms the app shares to or signs in with. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
