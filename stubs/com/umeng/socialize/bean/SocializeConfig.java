// Stand-in for the Umeng social SDK (com.umeng.socialize): a service's configuration, written from the app's callers.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.List;

/** Holds the platforms offered by the share panel. */
public class SocializeConfig {
	private List<SHARE_MEDIA> platforms = Arrays.asList(SHARE_MEDIA.values());

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = Arrays.asList(platforms);
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	/**
	 * The handler waiting for this activity result. No handler of this stand-in starts an activity
	 * for a result, so there is none.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	/** Nothing to attach: this stand-in reaches no platform app. */
	public void setSsoHandler(UMSsoHandler handler) {
	}
}
