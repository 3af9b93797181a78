/*
 * Checks two paths through ApiClient: a shop-category request sent with the inherited call helper
 * must come back as JSON with resultCode "200" and a non-empty data array. A member request for a
 * stored uid with a forged auth_key must instead start Activity_Regist, empty the stored uid and
 * leave the success callback uncalled.
 */
package com.melravik.app;

import android.app.Application;
import android.content.Intent;

import com.bravoza.lib.utils.PrefsUtil;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.net.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApiClientTest extends ServerTestBase {

    @Test
    public void requestReachesServerAndReplyReachesSuccessCallback() throws Exception {
        JSONObject reply = call(HttpRequest.GET_SHOP_CATEGORY_LIST, "{}");
        assertNotNull(reply);
        assertEquals("200", reply.getString("resultCode"));
        assertTrue(reply.getJSONArray("data").length() > 0);
    }

    @Test
    public void invalidSessionLogsOutInsteadOfCallingBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores uid 1001 under the same key that is read back at the end, so finding it empty
        // afterwards shows the client cleared it.
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(app), "user.uid", "1001");
        // A one-element array lets the anonymous handler set a flag the test can read, because
        // locals captured by an inner class must be effectively final.
        final boolean[] called = new boolean[1];
        new ApiClient(app).sendRequest(HttpRequest.GET_MEMBERINFO_BYID,
                "{\"uid\":\"1001\",\"auth_key\":\"forged\",\"token\":\"x\",\"timestamp\":\"1\"}",
                new JsonResponseHandler() {
                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                        called[0] = true;
                    }
                });
        // The reply is handled asynchronously, so this polls until some activity has been started
        // before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Activity_Regist.class.getName(), next.getComponent().getClassName());
        assertEquals("", PrefsUtil.getPrefString(app, "user.uid"));
        assertFalse(called[0]);
    }
}
