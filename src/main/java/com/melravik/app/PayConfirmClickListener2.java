/*
 * Runs when the user confirms payment on Activity_Pay. It needs one of the five payment check
 * boxes or a red packet worth at least 1. When payAmount is above zero, each checked channel
 * starts its own flow: Alipay through rechargeStep1, WeChat through wxStepRecharge after SDK
 * checks, and ylpay through webRecharge. When nothing is left to pay, it calls buyGoods directly.
 */
package com.melravik.app;

import android.view.View;
import android.view.View.OnClickListener;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.util.CryptoUtil;
import com.melravik.app.util.ToastUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

class PayConfirmClickListener2 implements OnClickListener {
    final Activity_Pay activity;

    PayConfirmClickListener2(Activity_Pay activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context,
                OrderStatusUtil.UmengEvent.PAY_CONFIRM_CLICK.englishName);
        // Short-circuit order means hongbao.money is parsed only when no box is checked, and
        // hongbao must then be non-null with numeric money. The int cast drops the fraction, so
        // "0.99" counts as no red packet while "1.5" passes.
        if (activity.kadouCheck.isChecked() || activity.yueCheck.isChecked()
                || activity.alipayCheck.isChecked() || activity.wxpayCheck.isChecked() || activity.ylpayCheck.isChecked() || ((int) Double.parseDouble(activity.hongbao.money) > 0)) {

            // A payAmount of zero or less needs no outside payment, so the order goes straight to
            // buyGoods.
            if (activity.payAmount > 0) {

                // The three channel checks are separate ifs, so several flows start if several
                // boxes are checked.
                if (activity.alipayCheck.isChecked()) {
                    activity.rechargeStep1();
                }

                if (activity.wxpayCheck.isChecked()) {
                    String wxAppId = null;
                    try {
                        // The WeChat app id is stored encrypted in the preferences and decrypted
                        // here; if decryption throws, wxAppId stays null.
                        wxAppId = CryptoUtil.decrypt(PrefsUtil
                                .getStringWithDefault(PrefsUtil
                                        .getDefaultPrefs(activity),
                                        "voApplication.wxappid",
                                        "WX_APP_ID_PLACEHOLDER"));
                    } catch (Exception e) {
                    }
                    // wxApi is kept on the activity because WxPayHandler later sends the pay
                    // request through it.
                    activity.wxApi = WXAPIFactory.createWXAPI(activity,
                            wxAppId);
                    activity.wxApi.registerApp(wxAppId);
                    // Returning here stops before wxStepRecharge, so no WeChat order is requested
                    // when the app is missing or too old.
                    if (!activity.wxApi.isWXAppInstalled()) {
                        if (activity != null) {
                            ToastUtil.show(activity,
                                    "请先安装微信应用");
                            return;
                        }
                    }
                    if (!activity.wxApi.isWXAppSupportAPI()) {
                        if (activity != null) {
                            ToastUtil.show(activity,
                                    "微信版本过低，请先更新微信应用");
                            return;
                        }
                    }
                    activity.wxStepRecharge();
                }

                if (activity.ylpayCheck.isChecked()) {
                    activity.webRecharge();
                }

            } else {
                activity.buyGoods();
            }
        } else {
            activity.showToastWithContext(activity, "请选择一种支付方式");
        }
    }
}
