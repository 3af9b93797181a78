/*
 * Exercises the order screen's coupon check and its cash, WeChat and Alipay payments against the
 * mock server. Each test signs in through ProductTest.login, and open() reaches the order screen
 * the way a user does: it fetches the current round's detail, opens the product detail screen and
 * taps its pay button. check() types a code, clears the error line and waits for the server's
 * reply to refill it. The payment tests read the server's order map under its lock to check the
 * recorded pay type, amount and paid flag.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bravoza.lib.utils.PrefsUtil;
import com.google.gson.Gson;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;
import server.Store;

import static com.melravik.app.CartPayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends ServerTestBase {

    /** Logged in as the first seed user, as the login screen leaves the prefs. */
    @Before
    public void login() throws Exception {
        ProductTest.login();
    }

    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    /** The product detail screen of an ongoing round, its pay-order button tapped: the order screen it starts. */
    static Activity_AddPrice open() throws Exception {
        // The detail JSON is deserialized into VOProduct, so the intent carries the same extra the
        // product lists pass to the detail screen.
        String json = call(HttpRequest.GET_SHOP_DETAIL, "{\"pid\":\"" + MockServer.state().current("3").pid + "\",\"sid\":\"0\"}").getJSONObject("data").toString();
        Intent in = new Intent().putExtra(VOProduct.class.getName(), new Gson().fromJson(json, VOProduct.class));
        Activity_ProductDetail detail = Robolectric.buildActivity(Activity_ProductDetail.class, in).setup().get();
        waitFor(() -> detail.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        View pay = detail.findViewById(R.id.button_gotopay);
        // The pay button must be shown and have a non-zero size before it is tapped, so the tap is
        // one a user could actually make.
        assertTrue(pay.isShown() && pay.getWidth() > 0 && pay.getHeight() > 0);
        assertEquals("付款", ((TextView) pay).getText().toString());
        pay.performClick();
        // getNextStartedActivity removes the intent the tap started, and the order screen is then
        // built from exactly that intent, extras included.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Activity_AddPrice.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_AddPrice.class, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Checks the code typed and waits for the server's answer. */
    static void check(Activity_AddPrice a, String code) throws Exception {
        type(a, R.id.editText_coupon, code);
        // Emptying the error line first means the wait below ends only on a fresh reply, not on
        // the previous message.
        type(a, R.id.textView_coupon_error, "");
        a.findViewById(R.id.button_coupon).performClick();
        waitFor(() -> text(a, R.id.textView_coupon_error).length() > 0);
    }

    @Test
    public void emptyPriceOrCodeAndWrongCodesAreRefused() throws Exception {
        Activity_AddPrice a = open();
        // With no price typed, both the cash row and the coupon button are refused by toast
        // ("请输入订单价格", "请输入维修价格"). With a price but no code, the refusal is "请输入优惠码".
        a.findViewById(R.id.linearlayout_cash).performClick();
        assertEquals("请输入订单价格", toast());
        a.findViewById(R.id.button_coupon).performClick();
        assertEquals("请输入维修价格", toast());
        type(a, R.id.editText_fee, "10");
        a.findViewById(R.id.button_coupon).performClick();
        assertEquals("请输入优惠码", toast());
        // An unknown code is reported in the error line ("优惠券不可用"). YH8 is reported by toast as
        // already used, and it also fills the error line, because check() waits on that line.
        check(a, "NOSUCH");
        assertEquals("优惠券不可用", text(a, R.id.textView_coupon_error));
        check(a, "YH8");
        assertEquals("优惠券已被使用", toast());
    }

    @Test
    public void seededCodesShowTheirAmountAndLowerTheTotal() throws Exception {
        Activity_AddPrice a = open();
        type(a, R.id.editText_fee, "30");
        check(a, "YH5");
        assertEquals("恭喜你，你的优惠卷能使用,具体优惠5", text(a, R.id.textView_coupon_error));
        // Worked example: fee 30 with YH5 worth 5 gives 30 − 5 = 25.0.
        assertEquals("优惠￥：5", text(a, R.id.textView_minus));
        assertEquals("25.0", text(a, R.id.textView_totalprice));
        type(a, R.id.editText_fee, "20");
        // Changing the fee to 20 updates the total to 20 − 5 = 15.0 without a new check, so the
        // total follows the fee field.
        assertEquals("15.0", text(a, R.id.textView_totalprice));
        check(a, "YH10");
        // Checking YH10 replaces YH5, giving 20 − 10 = 10.0. A fee of 8 then shows 0.0 rather than
        // −2, so the total does not go below zero.
        assertEquals("10.0", text(a, R.id.textView_totalprice));
        type(a, R.id.editText_fee, "8");
        assertEquals("0.0", text(a, R.id.textView_totalprice));
        EditText fee = (EditText) a.findViewById(R.id.editText_fee);
        fee.setText("");
        // Typing 4, '.', 5 as key events gives "45", because the field drops the period. YH5 then
        // gives 45 − 5 = 40.0.
        for (int key : new int[] {KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) fee.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        assertEquals("45", fee.getText().toString()); // whole yuan, as the coupon check reads it: the point is refused
        check(a, "YH5");
        assertEquals("40.0", text(a, R.id.textView_totalprice));
        type(a, R.id.editText_fee, "99999999999"); // 11 digits, as the number field takes them: past an int
        check(a, "YH5");
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), yet the check still returns
        // the same usable-coupon message.
        assertEquals("恭喜你，你的优惠卷能使用,具体优惠5", text(a, R.id.textView_coupon_error));
    }

    @Test
    public void cashPaymentReachesTheServersOrderUnpaidUntilMarkedPaid() throws Exception {
        Activity_AddPrice a = open();
        type(a, R.id.editText_fee, "10");
        check(a, "YH10");
        // The line is cleared again so the wait below catches the cash reply, not the coupon
        // message left by check().
        type(a, R.id.textView_coupon_error, "");
        a.findViewById(R.id.linearlayout_cash).performClick();
        waitFor(() -> text(a, R.id.textView_coupon_error).length() > 0);
        assertEquals("订单尚未支付", text(a, R.id.textView_coupon_error));
        Store.Order o;
        synchronized (MockServer.state()) {
            o = MockServer.state().orders.values().iterator().next();
            assertEquals("3", o.payType);
            // The order records the typed price, 10, not the total after YH10 (10 − 10 = 0). The
            // cash choice records payType "3".
            assertEquals(10, o.money);
            assertEquals(MockServer.state().byMobile("13800000001").uid, o.uid); // the user whose session signs the report
            assertTrue(o.code, o.code.startsWith("F" + MockServer.state().current("3").pid + "/")); // order_id: the round's id
            assertFalse(o.paid);
        }
        // markPaid returns true once the server has flagged this order code as paid. A second cash
        // tap then finds it paid: the screen finishes with RESULT_OK and toasts "付款成功".
        assertTrue(MockServer.markPaid(o.code));
        a.findViewById(R.id.linearlayout_cash).performClick();
        waitFor(a::isFinishing);
        assertEquals("付款成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Activity_AddPrice again = open();
        type(again, R.id.editText_fee, "10");
        check(again, "YH10");
        // Checking YH10 again on a new order screen reports it as used ("优惠券已被使用"), so the paid
        // order consumed the coupon.
        assertEquals("优惠券已被使用", text(again, R.id.textView_coupon_error));
    }

    @Test
    public void wechatPaymentOrdersTheTotalAndStaysUnpaid() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        Activity_AddPrice a = open();
        type(a, R.id.editText_fee, "12");
        a.findViewById(R.id.linearlayout_wechat).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        synchronized (MockServer.state()) {
            Store.Order o = MockServer.state().orders.values().iterator().next();
            assertEquals("2", o.payType);
            // With no coupon checked, the WeChat order's money equals the typed fee, 12.
            assertEquals(12, o.money);
            assertFalse(o.paid);
        }
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        // The WeChat answer screen runs against an order that is still unpaid, and the order
        // screen stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void alipayAnswerReachesTheScreenUnpaidUnlessTheStandInIsToldPaid() throws Exception {
        Activity_AddPrice a = open();
        type(a, R.id.editText_fee, "30");
        // The tap waits until the screen has filled the alipay.RSAPRIVATE pref.
        waitFor(() -> !PrefsUtil.getPrefString(a, "alipay.RSAPRIVATE").isEmpty());
        a.findViewById(R.id.linearlayout_alipay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支持失败", toast());
        // The first Alipay answer produces the "支持失败" toast. After setNextPaid(true), the next
        // answer comes back paid, yet the server's order is still unpaid, so the screen shows
        // "订单尚未支付". The Alipay choice records payType "1".
        PayTask.setNextPaid(true);
        a.findViewById(R.id.linearlayout_alipay).performClick();
        waitFor(() -> text(a, R.id.textView_coupon_error).length() > 0);
        assertEquals("订单尚未支付", text(a, R.id.textView_coupon_error));
        synchronized (MockServer.state()) {
            assertEquals("1", MockServer.state().orders.values().iterator().next().payType);
        }
    }
}
