// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): its registration result, written from the app's callers.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private final String token;

	XGPushRegisterResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
