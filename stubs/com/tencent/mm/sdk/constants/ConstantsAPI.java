// Stand-in for the WeChat SDK (com.tencent.mm.sdk): its command constants, written from the app's callers.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
	/** Type of a WeChat Pay request and its answer. */
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
