// Stand-in for the Umeng social SDK (com.umeng.socialize): its service factory, written from the app's callers.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Hands out one service per descriptor, so later calls see the content set earlier. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			services.put(descriptor, service);
		}
		return service;
	}
}
