/*
 * Holds one eagerly created instance with one slot per listener type; each setter replaces the
 * previous listener, and the fields have no synchronisation.
 */
package com.melravik.app.session;

/**
 * 进程内的会话：保存微信支付结果回调、揭晓回调和记录刷新监听。
 */
public class AppSession {

	public interface WxPayCallback {
		/** 0 成功，-1 失败，-2 取消 */
		void onPayResult(int result);
	}

	public interface RevealListener {
		void onRevealed();
	}

	public interface RefreshListener {
		void onRefresh();
	}

	private static final AppSession instance = new AppSession();

	private WxPayCallback wxPayCallback;
	private RevealListener revealListener;
	private RefreshListener refreshListener;

	public static AppSession getInstance() {
		return instance;
	}

	public void setWxPayCallback(WxPayCallback callback) {
		wxPayCallback = callback;
	}

	public WxPayCallback getWxPayCallback() {
		return wxPayCallback;
	}

	public RevealListener getRevealListener() {
		return revealListener;
	}

	/**
	 * Replaces any listener registered before; only one is held.
	 */
	public void registerListener(RefreshListener listener) {
		refreshListener = listener;
	}
}
