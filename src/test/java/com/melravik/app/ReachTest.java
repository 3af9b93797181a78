/*
 * Robolectric tests that start the app and then drive it with taps, flings and view links,
 * checking which screen each action opens and what that screen shows. The next helper takes the
 * oldest started intent that has not been read yet from the application's shadow. It checks the
 * class AppStart.component resolves for that intent and builds the activity through its full
 * lifecycle. Every test shares the MockServer state, and some change it before launching: one
 * moves round end times, others write a uid and auth key with login. The class config swaps in
 * RealTabHost, so taps on the tab bar switch pages.
 */
package com.melravik.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabWidget;

import com.melravik.app.fragment.Activity_ShaiDan_List_FragmentActivity;
import com.melravik.app.fragment.Activity_Tab1;
import com.melravik.app.fragment.Activity_Tab4;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.PrefsUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens reached from the app's start through the targets the server sends, links, and click cases. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ReachTest extends ServerTestBase {

    // Intents started from activities and from this context are read back from its shadow.
    static Application app() { return RuntimeEnvironment.getApplication(); }

    /** The screen the next started intent resolves to, built; fails when it resolves to another class. */
    static Activity next(Class<?> expected) throws Exception {
        // getNextStartedActivity removes the intent it returns, so back-to-back calls walk through
        // the starts in order and never return the same intent twice.
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(i.toString(), expected, AppStart.component(app(), i));
        // The screen is built with the received intent, so its extras and data reach onCreate;
        // asSubclass throws if expected is not an Activity.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), i).setup().get();
    }

    // Substring match over every visible text, so a label inside a longer string also counts.
    static boolean shows(Activity a, String text) {
        for (String t : AppStart.visibleTexts(a)) if (t.contains(text)) return true;
        return false;
    }

    static View fragmentView(FragmentActivity tab, Class<?> c) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    // Both keys are written with the auth key the mock server computes for the stored user, so
    // requests from the app carry credentials the server accepts.
    static void login(String uid) {
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(app()), "user.uid", uid);
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(app()), "user.auth_key", MockServer.state().authKey(MockServer.state().users.get(uid)));
    }

    /** The home menu's cells, tapped with a finger, and the banners open what the server sent, also after a scroll back and after a round through another tab; the ten-yuan and all-posts lists show theirs. */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi") // tall enough for the home menu and a row of product cells
    public void homeMenuAndBannersOpenTheirScreens() throws Exception {
        // Holds the shared state's lock while it rewrites the rounds; min leaves earlier ends
        // alone and moves any later end to one second ago, so every round counts as ended.
        synchronized (MockServer.state()) { // the home header's rounds revealed: no countdown lays the page out
            for (Store.Round r : MockServer.state().rounds.values()) r.end = Math.min(r.end, System.currentTimeMillis() - 1000);
        }
        // The cast fails if the start sequence lands on any screen other than the tab host.
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        View home = fragmentView(tab, Activity_Tab1.IndexFragment.class);
        AdapterView<?> menu = (AdapterView<?>) home.findViewById(R.id.menu_gridview);
        // Five cells must be laid out before the loop below touches children 0 to 3.
        waitFor(() -> menu.getAdapter() != null && menu.getChildCount() == 5);
        GridView products = ((PullToRefreshGridView) home.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Selecting the last item and then item 0 scrolls the grid away from its header and back
        // before any cell is tapped.
        products.setSelection(products.getCount() - 1); // down to the products and back: the grid adds its header again
        waitFor(() -> products.getFirstVisiblePosition() > 0);
        products.setSelection(0);
        List<Class<?>> opened = new ArrayList<>();
        // Each cell's intent is read right after its touch, so the list order matches the cell
        // order.
        for (int i = 0; i < 4; i++) {
            LayoutsTest.touch(menu.getChildAt(i), new String[] {"十元专区", "分类", "晒单", "帮助"}[i]);
            opened.add(AppStart.component(app(), shadowOf(app()).getNextStartedActivity()));
        }
        assertEquals(Arrays.asList(Activity_TenYuan.class, Activity_Category.class,
                Activity_ShaiDan_List_FragmentActivity.class, Activity_NewHelperCenter.class), opened);
        TabWidget tabs = (TabWidget) tab.findViewById(android.R.id.tabs);
        // 清单 is tab 3 and the other label is tab 4; each pass then returns to tab 0 and checks
        // that both the menu and a product cell still open their screens.
        for (String away : new String[] {"个人中心", "清单"}) { // the pager takes the home page out and attaches it again
            LayoutsTest.tap(tabs.getChildTabViewAt(away.equals("清单") ? 3 : 4), away);
            LayoutsTest.tap(tabs.getChildTabViewAt(0), "首页");
            LayoutsTest.touch(menu.getChildAt(1), "分类");
            assertEquals(Activity_Category.class, AppStart.component(app(), shadowOf(app()).getNextStartedActivity()));
            int cell = 0;
            while (!(products.getItemAtPosition(products.getFirstVisiblePosition() + cell) instanceof VOProduct)) cell++;
            LayoutsTest.touch(products.getChildAt(cell), "");
            assertEquals(Activity_ProductDetail.class, AppStart.component(app(), shadowOf(app()).getNextStartedActivity()));
        }
        AdapterView<?> flow = (AdapterView<?>) home.findViewById(R.id.viewflow);
        // Banner 0 must open the calculation screen and banner 1 the invite screen.
        for (Class<?> c : new Class<?>[] {Activity_CalculateMethod.class, Activity_Invite.class}) {
            int i = c == Activity_CalculateMethod.class ? 0 : 1;
            // getView with a null convertView builds a new banner view, so the click runs the
            // listener the adapter attaches.
            flow.getAdapter().getView(i, null, flow).findViewById(R.id.iv_viewflow).performClick();
            assertEquals(c, AppStart.component(app(), shadowOf(app()).getNextStartedActivity()));
        }
        // Banner 0 is clicked again so that the opened screen can be built this time and its
        // action bar title checked.
        flow.getAdapter().getView(0, null, flow).findViewById(R.id.iv_viewflow).performClick();
        assertEquals("计算规则", ((AppCompatActivity) next(Activity_CalculateMethod.class)).getSupportActionBar().getTitle());
        // performItemClick gets the position as the id too, so the click goes through the grid's
        // item listener and not through a touch.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        assertEquals("帮助", ((AppCompatActivity) next(Activity_NewHelperCenter.class)).getSupportActionBar().getTitle());

        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity ten = next(Activity_TenYuan.class);
        waitFor(() -> shows(ten, "空气炸锅"));
        assertTrue(AppStart.visibleTexts(ten).toString(), shows(ten, "十元专区") && shows(ten, "空气炸锅"));
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Activity posts = next(Activity_ShaiDan_List_FragmentActivity.class);
        waitFor(() -> shows(posts, "充电宝收到了"));
        assertTrue(AppStart.visibleTexts(posts).toString(), shows(posts, "充电宝收到了"));
        assertEquals(2, ((ViewGroup) posts.findViewById(R.id.listview_item_gridview)).getChildCount()); // the post's two photos
        // The title bar's left button must send the user back to the tab host.
        LayoutsTest.tap(posts.findViewById(R.id.title_left), "");
        assertEquals(Activity_Tab.class, AppStart.component(app(), shadowOf(app()).getNextStartedActivity()));
    }

    /** The me tab's points open the points screen; its function rows open theirs; More opens feedback. */
    @Test
    public void meTabOpensPointsFunctionsAndMore() throws Exception {
        // The uid is written before launch, so the me tab loads as user 1001.
        login("1001");
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        ((TabWidget) tab.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        waitFor(() -> fragmentView(tab, Activity_Tab4.IndexFragment.class) != null);
        View me = fragmentView(tab, Activity_Tab4.IndexFragment.class);
        // The fragment's own title view is present but hidden.
        assertFalse(me.findViewById(R.id.title).isShown()); // the title shows in the bar only
        me.findViewById(R.id.layout_jifen).performClick();
        Activity points = next(Activity_MyKaDou.class);
        waitFor(() -> shows(points, "-200"));
        assertTrue(AppStart.visibleTexts(points).toString(), shows(points, "-200"));

        ListView functions = (ListView) me.findViewById(R.id.function_listview);
        // All ten rows must exist before the loop reads children 0 to 9.
        waitFor(() -> functions.getChildCount() == 10);
        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            functions.getChildAt(i).findViewById(R.id.layout).performClick();
            opened.add(AppStart.component(app(), shadowOf(app()).getNextStartedActivity()));
        }
        assertEquals(Arrays.asList(Activity_MyRedpackage.class, Activity_UsualAddress.class, Activity_Message.class, Activity_AccountDetail.class, Activity_MyShowBill.class,
                Activity_MyFriend.class, Activity_Invite.class, Activity_Kefu.class, Activity_Expand.class, Activity_More.class), opened);

        // Row 9 is the More row, per the list asserted above.
        functions.getChildAt(9).findViewById(R.id.layout).performClick();
        Activity more = next(Activity_More.class);
        more.findViewById(R.id.linearlayout_menu3).performClick();
        next(Activity_FeedBack.class);
    }

    /** A web link opens the tabs and then the page; a user link opens that user's page. */
    @Test
    public void linksOpenTabsPageAndUserPage() throws Exception {
        // The guide flag is set so the link goes to the tabs instead of the first-start guide.
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(app()), "GUIDE_IS_SHOWED", "true");
        String page = "http://example.invalid/page";
        // The page URL is encoded into the _url parameter; the tab host must decode it and start
        // the web view with the plain URL.
        next(Activity_Tab.class, "melravik://tab?type=web&_url=" + Uri.encode(page));
        // next consumed the tab host's intent, so this read returns the intent the tab host
        // started from the link.
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        Activity user = next(Activity_PersonalHomePage.class, "melravik://personal?uid=1002");
        waitFor(() -> shows(user, "小明"));
        assertTrue(AppStart.visibleTexts(user).toString(), shows(user, "小明"));
    }

    // The intent is started from the application context, which Android allows only with
    // FLAG_ACTIVITY_NEW_TASK.
    static Activity next(Class<?> expected, String link) throws Exception {
        app().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return next(expected);
    }

    /** The detail and result screens' join-list row opens that round's join list. */
    @Test
    public void joinListRowOpensTheRoundsRecords() throws Exception {
        // Fetches the detail of series 3's current round from the mock server, so the screen gets
        // the same JSON the app would parse.
        String json = call(com.melravik.app.net.HttpRequest.GET_SHOP_DETAIL,
                "{\"pid\":\"" + MockServer.state().current("3").pid + "\",\"sid\":\"0\"}").getJSONObject("data").toString();
        // Gson maps the data object onto VOProduct, which goes to the screen under the class-name
        // key the screens read.
        VOProduct product = new Gson().fromJson(json, VOProduct.class);
        Activity_ProductDetail detail = Robolectric.buildActivity(Activity_ProductDetail.class,
                new Intent(app(), Activity_ProductDetail.class).putExtra(VOProduct.class.getName(), product)).setup().get();
        detail.findViewById(R.id.linearlayout_join_list).performClick();
        Activity_Join_List list = (Activity_Join_List) next(Activity_Join_List.class);
        // The join list has to keep the product it was opened for.
        assertEquals(product.pid, list.product.pid);
        waitFor(() -> list.records.size() > 0);
        assertTrue(list.records.size() > 0);
    }

    /** The first start shows the guide, whose last page flings on to the tabs; the next start goes to the tabs. */
    @Test
    public void firstStartShowsGuideThenTabs() throws Exception {
        // The first launch of a fresh install must land on the guide.
        Activity first = AppStart.launchFirst(3000);
        assertTrue(first.getClass().getName(), first instanceof WelcomeGuideActivity);
        // The first indicator dot must be laid out larger than one pixel in both directions.
        View dot = ((ViewGroup) first.findViewById(R.id.pager_indicator_container)).getChildAt(0);
        assertTrue(dot.isShown() && dot.getWidth() > 1 && dot.getHeight() > 1);
        // The flag is stored as soon as the guide opens, before it is finished.
        assertEquals("true", PrefsUtil.getPrefString(first, "GUIDE_IS_SHOWED"));
        ViewPager pager = (ViewPager) first.findViewById(R.id.viewPager);
        // Jumps to the last page, so the fling below goes past the end.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        long t = SystemClock.uptimeMillis();
        // Down at x 600, move to 400 after 10 ms, up at 100 after 20 ms, all at y 500: a 500 px
        // leftward fling in 20 ms.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 600, 0}, {MotionEvent.ACTION_MOVE, 400, 10}, {MotionEvent.ACTION_UP, 100, 20}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + e[2], e[0], e[1], 500, 0));
        }
        // The fling past the last page finishes the guide and starts the tab host, which next then
        // checks.
        assertTrue(first.isFinishing());
        next(Activity_Tab.class);
        // With the flag now set, another first-style launch goes straight to the tabs.
        assertTrue(AppStart.launchFirst(3000) instanceof Activity_Tab);
    }

    /** The second start shows the ad the first start stored. */
    @Test
    public void secondStartShowsStoredAd() throws Exception {
        // This first launch fetches and stores the ad; the splash built afterwards must then load
        // an ad image URL.
        AppStart.launch(3000);
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        waitFor(() -> splash.adImageUrl != null);
        assertNotNull(splash.adImageUrl);
    }
}
