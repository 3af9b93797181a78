/*
 * Drives the recharge screen through a WeChat top-up against the mock server, then checks the
 * order the server recorded and the toast shown by the WeChat answer screen. setUp writes the
 * signed-in user's uid and auth key, plus the balance and pay-option prefs, into the default
 * shared preferences before any screen is built. noWeChat turns the WeChat-installed flag back off
 * after each test, so a test that sets it true does not leave it on for the next one.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;
import com.melravik.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CartPayTest extends ServerTestBase {

    Store.User user;

    /** Logged in as the first seed user, with the prefs the app start writes. */
    @Before
    public void setUp() throws Exception {
        user = MockServer.state().byMobile("13800000001");
        // kv holds flat key/value pairs: each even index is a key and the next odd index is its
        // value. The loop steps by 2 and reads kv[i + 1], so an odd length would throw
        // ArrayIndexOutOfBoundsException.
        String[] kv = {"user.uid", user.uid, "user.auth_key", MockServer.state().authKey(user), "user.money", "500",
                "user.score", "0", "register.new_guy_recharge_money", "20", "voApplication.is_ali_pay", "1",
                "voApplication.is_wechat_pay", "1", "voApplication.is_wap_pay", "1", "voApplication.default_pay_type", "1"};
        SharedPreferences.Editor e = PrefsUtil.getDefaultPrefs(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        // commit writes synchronously, so the prefs are already in place when the activity reads
        // them during setup.
        e.commit();
    }

    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    static String toast() {
        // Reads the text from the TextViewInfo view inside the toast's custom layout. If no toast
        // has been shown yet, getLatestToast gives null and this throws, which is why callers wait
        // for a toast first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    @Test
    public void wechatTopUpCreatesOrderAndShowsCancel() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        Activity recharge = Robolectric.buildActivity(Activity_Recharge.class).setup().get();
        recharge.findViewById(R.id.linear_wx).performClick();
        recharge.findViewById(R.id.button_pay).performClick();
        // The pay tap ends by starting the WeChat hand-off activity, so the order is read only
        // after that intent appears.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent answer = shadowOf(recharge).getNextStartedActivity();
        synchronized (MockServer.state()) {
            // The lock guards the server's order map while a server thread may still write to it.
            // Taking the first value assumes this test's order is the only one; the WeChat choice
            // records payType "2".
            Store.Order o = MockServer.state().orders.values().iterator().next();
            assertEquals("2", o.payType);
            assertFalse(o.paid);
        }
        // Building the WeChat entry activity from the captured intent produces the "已取消支付"
        // (payment cancelled) toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已取消支付", toast());
    }
}
