// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the base of its requests, written from the app's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
