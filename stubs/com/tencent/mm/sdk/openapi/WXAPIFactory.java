// Stand-in for the WeChat SDK (com.tencent.mm.sdk): its API factory and API, written from the app's callers.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Creates the API. There is no WeChat app on this machine: it counts as installed only after a
 * test calls setWXAppInstalled(true). Then a pay request is answered, as WeChat would, by starting
 * the app's wxapi.WXPayEntryActivity with the result, which handleIntent hands to the handler:
 * cancelled (-2) unless a test set another result with setNextPayResult.
 */
public class WXAPIFactory {
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";
	private static final int ERR_USER_CANCEL = -2;

	private static boolean wxAppInstalled;
	private static Integer nextPayResult;

	private WXAPIFactory() {
	}

	/** Test hook: whether WeChat counts as installed. */
	public static void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	/** Test hook: errCode of the next pay answer (0 paid, -1 failed, -2 cancelled). */
	public static void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context);
	}

	private static final class WXApi implements IWXAPI {
		private final Context context;

		WXApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return wxAppInstalled;
		}

		@Override
		public boolean isWXAppInstalled() {
			return wxAppInstalled;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return wxAppInstalled;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!wxAppInstalled || !(req instanceof PayReq)) {
				return false;
			}
			int errCode = nextPayResult != null ? nextPayResult : ERR_USER_CANCEL;
			nextPayResult = null;
			Intent answer = new Intent();
			answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_ERR_CODE, errCode);
			answer.putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
			resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
			handler.onResp(resp);
			return true;
		}
	}
}
