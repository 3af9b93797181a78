package com.melravik.app;

import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.melravik.app.db.DatabaseHelper;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.ImageUploader;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.net.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.MockServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server replacement on the port the app's settings name, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @Before
    public void startServer() throws Exception {
        // Each test has a new application, like a new app process: drop the app's singletons
        // that still hold the previous test's application (its context, its cart database).
        for (Class<?> c : new Class<?>[] {ApiClient.class, DatabaseHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Screens are reached by a finger, so windows start in touch mode, as on a phone: no list
        // keeps a selected row that a layout pass would scroll back to.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MockServer.start(java.net.URI.create(com.melravik.app.config.AppConfig.setting("server_url")).getPort());
    }

    @After
    public void stopServer() throws Exception {
        // Replies still on their way are handled in this test, not in the next test's setup.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The test's windows are closed: a countdown tick or a late reply then lays out no view of
        // this test in the next test's setup, before that test has its application.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
        shadowOf(Looper.getMainLooper()).idle();
        MockServer.stop();
    }

    /** Runs the main looper until the condition holds; the test fails when it doesn't within 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request through the app's transport and returns the reply the success callback got. */
    public static JSONObject call(HttpRequest api, String params) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        ImageUploader.send(RuntimeEnvironment.getApplication(), api.cmd, params, new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }
}
