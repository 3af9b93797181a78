/*
 * Covers buying flows: logging in from a product detail and then buying, quick-buying the current
 * round from a revealed result, cart rows keeping their counts while the list scrolls, opening a
 * usable red packet, and an Alipay top-up that fails. The product helper fetches a round's detail
 * JSON from the server and wraps it as the Serializable extra the detail screens read. Screen
 * opening, typing and toast reading come from AccountTest and CartPayTest.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melravik.app.db.CartDao;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.HttpRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.MockServer;
import server.Store;

import static com.melravik.app.CartPayTest.toast;
import static com.melravik.app.AccountTest.next;
import static com.melravik.app.AccountTest.open;
import static com.melravik.app.AccountTest.text;
import static com.melravik.app.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyingTest extends ServerTestBase {

    /**
     * Returns the Store behind MockServer; tests read rounds from it and change fields such as
     * revealSeconds.
     */
    static Store st() { return MockServer.state(); }

    /** The product as the lists hand it to the detail screens. */
    static Intent product(Class<?> screen, Store.Round r) throws Exception {
        // Asks for the round's pid with sid "0", then converts the reply's data object with Gson
        // into a VOProduct. That object is put under the extra key named by VOProduct's class
        // name.
        String json = call(HttpRequest.GET_SHOP_DETAIL, "{\"pid\":\"" + r.pid + "\",\"sid\":\"0\"}").getJSONObject("data").toString();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(VOProduct.class.getName(), new Gson().fromJson(json, VOProduct.class));
    }

    static void shown(Activity a, int id) throws Exception {
        // Polls until the view shows, then asserts it, so the test fails here if it never appears.
        waitFor(() -> a.findViewById(id).isShown());
        assertTrue(a.findViewById(id).isShown());
    }

    @Test
    public void loginFromDetailThenBuyNowOpensPay() throws Exception {
        Activity_ProductDetail a = open(Activity_ProductDetail.class, product(Activity_ProductDetail.class, st().current("3")));
        shown(a, R.id.linearlayout_button_addcart);
        a.findViewById(R.id.linearlayout_button_addcart).performClick();
        a.okButton.performClick();
        waitFor(() -> a.loadCount == 1);
        a.findViewById(R.id.button_tologin).performClick();
        Activity_Regist r = next(a, Activity_Regist.class);
        type(r, R.id.editText_mobile, "13912345678");
        r.findViewById(R.id.button_code).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals("验证码发送成功")); // the code's reply is in before the login
        // Takes the code the Store holds for the typed number and enters it as the verification
        // code.
        type(r, R.id.editText_code, st().smsCode("13912345678"));
        r.findViewById(R.id.button_submit).performClick();
        // The login screen finishing is what signals the login reply has been handled.
        waitFor(r::isFinishing);
        assertEquals("登录成功", toast());
        a.findViewById(R.id.linearlayout_button_buy).performClick();
        a.okButton.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Pay.class.getName(), pay.getComponent().getClassName());
        open(Activity_Pay.class, pay); // opens though the home screen's first-recharge amount has not come
    }

    @Test
    public void quickBuyFromResultAddsRoundInProgress() throws Exception {
        // Set before the result screen opens, so the round it shows is already revealed.
        st().revealSeconds = 0;
        Store.Round going = st().current("3");
        // Opens the result for the round before the running one. The buy there must add the
        // running round, going, not the revealed one.
        Activity_ProductJieXiao a = open(Activity_ProductJieXiao.class, product(Activity_ProductJieXiao.class, st().previous(going)));
        shown(a, R.id.linearlayout_button_buy);
        a.findViewById(R.id.linearlayout_button_buy).performClick();
        Activity_SmartCar sheet = next(a, Activity_SmartCar.class);
        sheet.findViewById(R.id.btn_add).performClick();
        sheet.confirmButton.performClick();
        // For example, with 25 left the sheet starts at 10 and one add tap gives 11. With 4 left
        // it starts at 4 and the tap gives 5.
        String count = shadowOf(sheet).getResultIntent().getStringExtra("count");
        assertEquals(String.valueOf(Math.min(10, going.pool.size()) + 1), count); // the sheet starts at 10, capped at what is left
        // Passes the sheet's result intent back to the result screen, as if returning from it,
        // which triggers the cart insert checked below.
        shadowOf(a).receiveResult(new Intent(a, Activity_SmartCar.class), Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        Cursor c = new CartDao(a).queryAll();
        c.moveToFirst();
        assertEquals(going.pid, c.getString(c.getColumnIndex("product_id")));
        assertEquals(count, c.getString(c.getColumnIndex("count")));
        assertEquals("1", Activity_Tab.defaultTab);
    }

    @Test
    public void cartRowCountStaysWithItsItem() throws Exception {
        CartDao dao = new CartDao(RuntimeEnvironment.getApplication());
        // Fills the cart database with one row per sid from 1 to 8 before the cart screen opens,
        // so the list starts with 8 items.
        int n = 8;
        for (int sid = 1; sid <= n; sid++) {
            Store.Round r = st().current(String.valueOf(sid));
            dao.insertOrMerge(Integer.parseInt(r.pid), "", r.sid, r.zong, r.pool.size(), 0, r.zong, r.qishu, sid, 1, 1, 1, 1);
        }
        Activity cart = open(Activity_Cart.class, null);
        waitFor(() -> text(cart, R.id.button_pay).equals("结算(" + n + ")"));
        ListView list = ((PullToRefreshListView) cart.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        int top = list.getHeaderViewsCount();
        // Two taps on the top row, then one on the last row after scrolling. The expected total is
        // 8 + 3 = 11, which holds only if each tap lands on the item its row shows after rows are
        // reused.
        plus(cart, list, top);
        plus(cart, list, top);
        for (int i = 1; i < n; i++) { // scrolls down the list, so its rows show other items
            list.setSelection(top + i);
            // A fresh final copy of the position is needed for the lambda, because i changes on
            // each pass.
            int at = top + i;
            waitFor(() -> list.getLastVisiblePosition() >= at);
        }
        plus(cart, list, top + n - 1);
        assertEquals("合计: " + (n + 3) + "夺宝币", text(cart, R.id.textView_price));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cart asks for its red-packet hint
        shown(cart, R.id.linearLayout_hongbao);
    }

    /** Taps + on the row that shows the list position. */
    static void plus(Activity cart, ListView list, int position) throws Exception {
        // Records the price text before the tap and waits for it to change, so each tap's update
        // is in before the next tap.
        String before = text(cart, R.id.textView_price);
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.add).performClick();
        waitFor(() -> !text(cart, R.id.textView_price).equals(before));
    }

    @Test
    public void usableRedPacketOpensShop() throws Exception {
        RecordsTest.login("1001");
        Activity_MyRedpackage a = open(Activity_MyRedpackage.class, new Intent());
        // The list is filled asynchronously for uid 1001; the wait is for exactly two red packets.
        waitFor(() -> a.redpackages.size() == 2);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Clicks the first row below the headers, passing no view.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(Activity_Tab.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayTopUpReachesAlipayUnpaid() throws Exception {
        RecordsTest.login("1001");
        Activity_Recharge a = open(Activity_Recharge.class, new Intent());
        // Selects the Alipay option before paying.
        a.findViewById(R.id.linear_zfb).performClick();
        a.findViewById(R.id.button_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户取消支付或支付失败！", toast());
        assertNull(shadowOf(a).getNextStartedActivity()); // no web page instead
    }
}
