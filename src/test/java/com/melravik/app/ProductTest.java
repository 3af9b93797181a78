/*
 * Tests the product screens against the mock server: round detail, web content pages, join list,
 * past rounds, lucky numbers, the revealed round, the quick-buy sheet, and the rule, status and
 * photo pages. Each screen is built from the intent product() gives, which carries the server's
 * detail JSON as a VOProduct extra, the same way the lists hand it on. login() signs in over HTTP
 * and writes uid and auth_key to prefs as the login screen does. Several tests change the server's
 * rounds under its lock before opening a screen.
 */
package com.melravik.app;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;
import com.google.gson.Gson;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.MessageFactory;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends ServerTestBase {

    static void login() throws Exception {
        // The login token signs timestamp + mobile + local auth key. The same timestamp string is
        // sent alongside it, so both sides sign the same input.
        String t = String.valueOf(System.currentTimeMillis()), m = "13800000001";
        JSONObject d = call(HttpRequest.Login, ViewUtils.buildJson(Pair.create("mobile", m), Pair.create("password", "123456"),
                Pair.create("token", SignUtil.sign(t + m + MessageFactory.localauthkey())), Pair.create("timestamp", t))).getJSONObject("data");
        SharedPreferences p = PrefsUtil.getDefaultPrefs(RuntimeEnvironment.getApplication());
        PrefsUtil.putPrefString(p, "user.uid", d.getString("uid"));
        PrefsUtil.putPrefString(p, "user.auth_key", d.getString("auth_key"));
    }

    /** The product as the lists hand it to the detail screens. */
    private static Intent product(Class<?> screen, Store.Round r) throws Exception {
        String json = call(HttpRequest.GET_SHOP_DETAIL, "{\"pid\":\"" + r.pid + "\",\"sid\":\"0\"}").getJSONObject("data").toString();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(VOProduct.class.getName(), new Gson().fromJson(json, VOProduct.class));
    }

    private static Activity_ProductDetail openDetail() throws Exception {
        login();
        Activity_ProductDetail a = Robolectric.buildActivity(Activity_ProductDetail.class, product(Activity_ProductDetail.class, MockServer.state().current("3"))).setup().get();
        // The detail counts as filled in once it has one record and its bottom bar is visible.
        waitFor(() -> a.records.size() == 1 && a.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE); // the detail filled in
        return a;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void productDetailShowsRoundAndBuysFromItsPopup() throws Exception {
        Store.Round prev = MockServer.state().previous(MockServer.state().current("3"));
        // While the previous round counts down to its reveal, its lucky code is not out yet: no previous-winner panel.
        synchronized (MockServer.state()) { prev.end = System.currentTimeMillis(); }
        Activity_ProductDetail counting = openDetail();
        assertFalse(text((TextView) counting.findViewById(R.id.textView_xinyunma)).contains(String.valueOf(prev.code)));
        assertFalse(counting.findViewById(R.id.linearlayout_zhongjiang).isShown());
        // Moving the end back 120000 ms (two minutes) places it past the countdown, so the panel
        // shows with that round's code.
        synchronized (MockServer.state()) { prev.end -= 120000; }
        Activity_ProductDetail a = openDetail();
        assertTrue(a.findViewById(R.id.linearlayout_zhongjiang).isShown());
        assertEquals("揭晓进度: 25%", text(a.progressText));
        assertTrue(text((TextView) a.headerView.findViewById(R.id.mycanyutotal)).contains("5"));
        assertTrue(text((TextView) a.findViewById(R.id.textView_xinyunma)).contains(String.valueOf(prev.code)));
        a.findViewById(R.id.linearlayout_button_buy).performClick();
        // The buy popup's OK starts the pay screen. The add-to-cart OK writes a cart row for sid 3
        // with count 10.
        a.okButton.performClick();
        assertEquals(Activity_Pay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.linearlayout_button_addcart).performClick();
        a.okButton.performClick();
        Cursor c = new CartDao(a).queryBySid(3);
        assertTrue(c.moveToFirst());
        assertEquals(10, c.getInt(c.getColumnIndex("count")));
        // A phone number is set and CALL_PHONE is granted, so the service entry in the phone popup
        // starts tel:4000000000.
        AppConfig.customerPhone = "4000000000";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.linearlayout_button_kefudianhua).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tel_service).performClick();
        assertEquals("tel:4000000000", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void contentPagesLoadTheProductPage() throws Exception {
        Store.Round r = MockServer.state().current("3");
        Activity_ProductDetail a = Robolectric.buildActivity(Activity_ProductDetail.class, product(Activity_ProductDetail.class, r)).setup().get();
        a.contentLayout.performClick();
        Activity_WebView w = Robolectric.buildActivity(Activity_WebView.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The web screen opened from the detail loads PRODUCT_CONTENT_URL followed by the pid, and
        // the content screen loads the same URL from its "url" extra.
        assertEquals(AppConfig.PRODUCT_CONTENT_URL + r.pid, shadowOf(w.webView).getLastLoadedUrl());
        Intent content = new Intent(a, Activity_ProductDetail_Content.class).putExtra("url", AppConfig.PRODUCT_CONTENT_URL + r.pid);
        Activity_ProductDetail_Content c = Robolectric.buildActivity(Activity_ProductDetail_Content.class, content).setup().get();
        assertEquals(AppConfig.PRODUCT_CONTENT_URL + r.pid, shadowOf(c.webView).getLastLoadedUrl());
    }

    @Test
    public void joinListLuckyCodesAndPastRounds() throws Exception {
        Store.Round drawn = MockServer.state().previous(MockServer.state().current("3"));
        Activity_Join_List j = Robolectric.buildActivity(Activity_Join_List.class, product(Activity_Join_List.class, drawn)).setup().get();
        // The drawn round's join list shows 2 records.
        waitFor(() -> j.records.size() == 2);
        Activity_Wangqi_Jiexiao w = Robolectric.buildActivity(Activity_Wangqi_Jiexiao.class,
                new Intent(j, Activity_Wangqi_Jiexiao.class).putExtra("sid", "3")).setup().get();
        waitFor(() -> w.products.size() == 1);
        ListView list = w.refreshList.getRefreshableView();
        // Position 0 is the list's header, so position 1 is the first product row. The product it
        // opens carries the drawn round's pid.
        list.performItemClick(null, 1, 0); // row 1: the library's list has its header at 0
        VOProduct opened = (VOProduct) shadowOf(w).getNextStartedActivity().getSerializableExtra(VOProduct.class.getName());
        assertEquals(drawn.pid, opened.pid);
        Activity_ProductDetail a = openDetail();
        a.duobaoCodeText.performClick();
        Activity_LuckyNumber l = Robolectric.buildActivity(Activity_LuckyNumber.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The lucky-number screen lists 5 numbers for this user in the current round.
        assertEquals(5, l.numberList.size());
    }

    @Test
    public void revealedRoundShowsWinnerAndQuickBuySheetPresetsCount() throws Exception {
        // revealSeconds is set to 0 before the revealed screen opens.
        MockServer.state().revealSeconds = 0;
        login();
        Store.Round drawn = MockServer.state().previous(MockServer.state().current("3"));
        Activity_ProductJieXiao a = Robolectric.buildActivity(Activity_ProductJieXiao.class, product(Activity_ProductJieXiao.class, drawn)).setup().get();
        waitFor(() -> a.recordList.size() == 2);
        // The start time is shown from the round's first record, and its text begins with "(自".
        assertEquals(View.VISIBLE, a.beginTimeView.getVisibility()); // the round's start, from its first record
        assertTrue(text(a.beginTimeView), text(a.beginTimeView).startsWith("(自"));
        assertTrue(text(a.usernameView).contains(MockServer.state().users.get(drawn.winUid).username));
        assertTrue(text(a.luckyCodeView).contains(String.valueOf(drawn.code)));
        assertTrue(text((TextView) a.headerView.findViewById(R.id.mycanyutotal)).contains("12"));
        Activity_SmartCar s = Robolectric.buildActivity(Activity_SmartCar.class, product(Activity_SmartCar.class, MockServer.state().current("3"))).setup().get();
        s.findViewById(R.id.btn2).performClick();
        s.confirmButton.performClick();
        // btn2 presets the count, and confirming returns "10" as the count extra of the result
        // intent.
        assertEquals("10", shadowOf(s).getResultIntent().getStringExtra("count"));
    }

    @Test
    public void ruleStatusAndPhotoPages() throws Exception {
        Activity_CalculateMethod m = Robolectric.buildActivity(Activity_CalculateMethod.class).setup().get();
        WebView web = (WebView) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppConfig.WEB_BASE_URL + "app_html/compute_rule/", shadowOf(web).getLastLoadedUrl());
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) m.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        // The back key is sent as down then up. With no web history to go back through, it
        // finishes the screen.
        assertTrue(m.isFinishing()); // no web history to walk back: the back key leaves the screen
        Activity_DuoBaoXiangQing d = Robolectric.buildActivity(Activity_DuoBaoXiangQing.class,
                product(Activity_DuoBaoXiangQing.class, MockServer.state().current("3")).putExtra("state", "2")).setup().get();
        // Built with state "2", the status screen shows a total need of 20.
        assertEquals("总需:20", text((TextView) d.findViewById(R.id.text_zongxu)));
        Intent photos = new Intent(d, Activity_ViewPager.class).putStringArrayListExtra("image_urls",
                new ArrayList<>(Arrays.asList("goods/phone.jpg", "goods/earphone.jpg"))).putExtra("position", 1);
        Activity_ViewPager v = Robolectric.buildActivity(Activity_ViewPager.class, photos).setup().get();
        ViewPager pager = (ViewPager) v.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Opened at position 1 with two image URLs, the pager has 2 pages and starts on the
        // second.
        assertEquals(1, pager.getCurrentItem());
    }
}
