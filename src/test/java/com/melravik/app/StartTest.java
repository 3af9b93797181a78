/*
 * Robolectric tests that start the app as its launcher would and check the tab screen against
 * products held by MockServer. Both tests run with RealTabHost and its Spec installed as shadows,
 * get the tab activity from AppStart.launch, and then poll with waitFor until the asynchronously
 * loaded views settle.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartTest extends ServerTestBase {

    /** From the launcher intent the app reaches the main tabs, whose home tab lists the server's products. */
    @Test
    public void launcherReachesTabsWithServerProducts() throws Exception {
        // The launched activity must already be the tab screen, so the launch path has to end at
        // Activity_Tab.
        Activity screen = AppStart.launch(3000);
        assertTrue(screen instanceof Activity_Tab);
        List<String> titles = new ArrayList<>();
        // The titles are copied under the server state's lock so the loop sees a consistent
        // product map while any code locking the same object changes it.
        synchronized (MockServer.state()) {
            for (Store.Product p : MockServer.state().products.values()) titles.add(p.title);
        }
        // Products arrive asynchronously, so the test polls before asserting, and the assertion
        // message prints every visible text on failure.
        waitFor(() -> showsAny(screen, titles));
        assertTrue(AppStart.visibleTexts(screen).toString(), showsAny(screen, titles));
    }

    /** Tapping the 揭晓 tab sends select_tab with its index, and the results tab titles the bar. */
    @Test
    public void switchingTabsTellsTheTabs() throws Exception {
        Activity screen = AppStart.launch(3000);
        ((TabWidget) screen.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        TextView title = (TextView) screen.findViewById(R.id.textview_index_title);
        waitFor(() -> title.getText().toString().equals("揭晓"));
        Intent sent = null;
        // The loop keeps the last select_tab broadcast, so a later tab change would override an
        // earlier one.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (i.getAction().equals("com.melravik.broadcast.select_tab")) sent = i;
        }
        assertEquals(1, sent.getIntExtra("tab_index", -1));
        assertEquals("揭晓", title.getText().toString());
    }

    // Returns true once any visible text contains any title as a substring; with no titles or no
    // texts it returns false.
    private static boolean showsAny(Activity screen, List<String> titles) {
        for (String text : AppStart.visibleTexts(screen)) {
            for (String title : titles) if (text.contains(title)) return true;
        }
        return false;
    }
}
