/*
 * Checks the mock server's replies through the app's own transport, with no screen involved. The
 * tests cover a signed login that refuses a wrong password, paging of the product list, and a
 * purchase of every remaining code in a round. That purchase must draw a winner whose code is one
 * of that round's codes. The server store is read under its lock because the server thread mutates
 * it.
 */
package com.melravik.app;

import android.app.Application;
import android.util.Pair;

import com.bravoza.lib.utils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravik.app.config.MessageFactory;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ServerReplacementTest extends ServerTestBase {

    /**
     * The token is signed over the timestamp, the mobile number and localauthkey, in that order,
     * and the same timestamp is sent alongside it.
     */
    private static JSONObject login(String mobile, String password) throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        return call(HttpRequest.Login, ViewUtils.buildJson(Pair.create("mobile", mobile),
                Pair.create("password", password),
                Pair.create("token", SignUtil.sign(time + mobile + MessageFactory.localauthkey())),
                Pair.create("timestamp", time)));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Only the right password gets resultCode "200"; any other code counts as refused.
        assertNotEquals("200", login("13800000001", "wrong").getString("resultCode"));
        assertEquals("200", login("13800000001", "123456").getString("resultCode"));
    }

    @Test
    public void listPagesByCurrentPage() throws Exception {
        JSONObject first = call(HttpRequest.GET_SHOP_LIST,
                "{\"order\":\"0\",\"currentPage\":\"1\",\"maxShowPage\":\"2\",\"cateId\":\"0\",\"title\":\"\"}");
        JSONObject second = call(HttpRequest.GET_SHOP_LIST,
                "{\"order\":\"0\",\"currentPage\":\"2\",\"maxShowPage\":\"2\",\"cateId\":\"0\",\"title\":\"\"}");
        // totalPage above 1 makes sure page 2 has items to compare.
        assertTrue(Integer.parseInt(first.getString("totalPage")) > 1);
        JSONArray a = first.getJSONArray("data");
        JSONArray b = second.getJSONArray("data");
        // maxShowPage "2" is the page size: two items on page 1.
        assertEquals(2, a.length());
        // Page 2 must start with a different product than page 1.
        assertNotEquals(a.getJSONObject(0).getString("pid"), b.getJSONObject(0).getString("pid"));
    }

    @Test
    public void purchaseThatSellsOutRoundDrawsWinnerAmongItsCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = login("13800000001", "123456").getJSONObject("data");
        // The login's uid and auth_key are stored in the default prefs before the order is built
        // from the app below.
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(app), "user.uid", data.getString("uid"));
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(app), "user.auth_key", data.getString("auth_key"));
        Store.Round round = null;
        synchronized (MockServer.state()) {
            for (Store.Round r : MockServer.state().rounds.values()) {
                // Picks the undrawn round with the fewest unsold codes, between 1 and 100. For
                // example, pools of 40, 7 and 300 pick the 7.
                if (r.winUid == null && !r.pool.isEmpty() && r.pool.size() <= 100 && (round == null || r.pool.size() < round.pool.size())) {
                    round = r;
                }
            }
        }
        assertNotNull(round);
        // All of the round's codes: the unsold pool plus every earlier buyer's codes. They are
        // taken before the purchase changes the pool.
        List<Integer> codes = new ArrayList<>(round.pool);
        for (Store.Buy buy : round.buys) {
            codes.addAll(buy.codes);
        }
        VOBase order = new VOBase();
        // The order starts as a VOBase filled from the app, then gets the shop list and score
        // added as JSON.
        order.initModelUid(app);
        JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
        JsonObject shop = new JsonObject();
        shop.addProperty("pid", round.pid);
        shop.addProperty("sid", round.sid);
        // The amount equals the unsold count, so the purchase takes every remaining code. For
        // example, 7 left sends "7" and sells the round out.
        shop.addProperty("total_money", String.valueOf(round.pool.size()));
        shop.addProperty("goumai_qishu", "1");
        JsonArray shops = new JsonArray();
        shops.add(shop);
        json.add("goshops", shops);
        json.addProperty("score", "0");
        // Only "200" counts as accepted.
        assertEquals("200", call(HttpRequest.BUY_GOODS, json.toString()).getString("resultCode"));
        synchronized (MockServer.state()) {
            // The sold-out round must now have a winner, drawn from the codes it had.
            assertNotNull(round.winUid);
            assertTrue(codes.contains(round.code));
        }
    }
}
