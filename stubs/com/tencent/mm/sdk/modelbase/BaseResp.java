// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the base of its answers, written from the app's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 done, -1 failed, -2 cancelled by the user. */
	public int errCode;
	public String errStr;

	public abstract int getType();
}
