package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;
import com.google.gson.Gson;
import com.melravik.app.db.CartDao;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.HttpRequest;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Issue7CartPayTest extends ServerTestBase {

    Store.User user;
    VOProduct product;

    /** Logged in as the first seed user, with the prefs the app start writes, and a product from the server. */
    @Before
    public void setUp() throws Exception {
        user = MockServer.state().byMobile("13800000001");
        String[] kv = {"user.uid", user.uid, "user.auth_key", MockServer.state().authKey(user), "user.money", "500",
                "user.score", "0", "register.new_guy_recharge_money", "20", "voApplication.is_ali_pay", "1",
                "voApplication.is_wechat_pay", "1", "voApplication.is_wap_pay", "1", "voApplication.default_pay_type", "1"};
        SharedPreferences.Editor e = PrefsUtil.getDefaultPrefs(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        e.commit();
        String list = call(HttpRequest.GET_SHOP_LIST, "{\"order\":\"0\",\"currentPage\":\"1\",\"maxShowPage\":\"1\",\"cateId\":\"0\",\"title\":\"\"}")
                .getJSONArray("data").getJSONObject(0).toString();
        product = new Gson().fromJson(list, VOProduct.class);
    }

    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    @Test
    public void cartShowsItemsAndChecksOut() throws Exception {
        new CartDao(RuntimeEnvironment.getApplication()).insertOrMerge(Integer.parseInt(product.pid), product.thumb, product.title,
                Integer.parseInt(product.money), Integer.parseInt(product.shengyu_renshu), 0, Integer.parseInt(product.zong_renshu),
                Integer.parseInt(product.qishu), Integer.parseInt(product.sid), 2, 1, 1, 1);
        Activity cart = Robolectric.buildActivity(Activity_Cart.class).setup().get();
        waitFor(() -> text(cart, R.id.button_pay).equals("结算(1)"));
        assertTrue(text(cart, R.id.textView_price), text(cart, R.id.textView_price).contains("2"));
        cart.findViewById(R.id.button_pay).performClick();
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(Activity_Pay.class.getName(), pay.getComponent().getClassName());
        assertEquals(product.title, Activity_Cart.productMap.get(0).title);
    }

    @Test
    public void payFromBalanceShowsPurchase() throws Exception {
        Activity_Cart.productMap.clear();
        Activity_Cart.productMap.put(0, product);
        Intent in = new Intent().putExtra("size", 1).putExtra("count", 1);
        Activity_Pay pay = Robolectric.buildActivity(Activity_Pay.class, in).setup().get();
        waitFor(() -> !"-1".equals(pay.hongbao.member_hongbao_id)); // member info (and the cart's red packet) loaded
        pay.findViewById(R.id.button_pay0).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent ok = shadowOf(pay).getNextStartedActivity();
        synchronized (MockServer.state()) {
            assertEquals(500 - Integer.parseInt(product.count), user.money, 0.001);
        }
        Activity buyOk = Robolectric.buildActivity(Activity_BuyOK.class, ok).setup().get();
        assertTrue(text(buyOk, R.id.textview2).startsWith("你成功参与了1件商品"));
    }

    @Test
    public void wechatTopUpCreatesOrderAndShowsCancel() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        Activity recharge = Robolectric.buildActivity(Activity_Recharge.class).setup().get();
        recharge.findViewById(R.id.linear_wx).performClick();
        recharge.findViewById(R.id.button_pay).performClick();
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent answer = shadowOf(recharge).getNextStartedActivity();
        synchronized (MockServer.state()) {
            Store.Order o = MockServer.state().orders.values().iterator().next();
            assertEquals("2", o.payType);
            assertFalse(o.paid);
        }
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已取消支付", toast());
    }
}
