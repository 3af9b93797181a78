/*
 * Drives the browsing screens against the shared Store that MockServer.state() returns. It covers
 * the home tab reached through AppStart.launch (banner, menu, sort, countdown strip, winner
 * ticker, prize popup, start-config images, adding to the cart), the results tab, categories,
 * Activity_TenYuan, Activity_XinPin and search. Some tests change the Store (revealSeconds,
 * images, config) before launching, so the app reads the changed replies. The helpers find the
 * home fragment's view, unwrap the grid's header adapter to reach product items, and compute the
 * first product cell, because grid positions also count header cells.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.melravik.app.db.CartDao;
import com.melravik.app.fragment.Activity_Tab1;
import com.melravik.app.fragment.Activity_Tab2;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.view.viewflow.ViewFlow;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends ServerTestBase {

    /** From the app's start: banner and menu from the start config, sorts, and opening a product. */
    @Test
    public void homeShowsConfigSortsAndOpensProduct() throws Exception {
        // launch marks the guide as shown and follows each started activity until 3000 ms pass
        // with no new one. The screen it reaches is cast so its support fragments can be searched.
        FragmentActivity tab = (FragmentActivity) AppStart.launch(3000);
        GridViewWithHeaderAndFooter grid = grid(home(tab));
        // The grid fills only after the reply arrives, and items counts the wrapped product
        // adapter, so header cells do not make this pass early.
        waitFor(() -> items(grid).getCount() > 0);
        View header = home(tab);
        assertTrue(((ViewFlow) header.findViewById(R.id.viewflow)).getAdapter().getCount() > 1);
        assertEquals(5, ((AdapterView<?>) header.findViewById(R.id.menu_gridview)).getAdapter().getCount());
        // Asks the server directly for the first pid under order 3. After the linearlayout_zongxu
        // tap, the grid's first product must be that pid.
        String first = firstPid(HttpRequest.GET_SHOP_LIST, "{\"order\":\"3\",\"cateId\":\"0\",\"title\":\"\"}");
        header.findViewById(R.id.linearlayout_zongxu).performClick();
        waitFor(() -> first.equals(((VOProduct) items(grid).getItem(0)).pid));
        assertEquals(first, ((VOProduct) items(grid).getItem(0)).pid);
        assertOpens(tab, grid, Activity_ProductDetail.class);
    }

    /** The header's newest-results strip counts down live, opens a result, and "see all" shows the results tab. */
    @Test
    public void homeStripCountsDownOpensResultAndSeesAll() throws Exception {
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        View home = home(tab);
        // The countdown strip is a second pull-to-refresh grid inside the home view, separate from
        // the product grid.
        GridViewWithHeaderAndFooter strip = (GridViewWithHeaderAndFooter) ((PullToRefreshGridView) home.findViewById(R.id.gridview_jiexiao_ing)).getRefreshableView();
        waitFor(() -> strip.getChildCount() > 0);
        View timer = strip.getChildAt(0).findViewById(R.id.timerView);
        // The first reading must lie in (0, revealSeconds], and a later reading must be lower,
        // which shows the timer is ticking live rather than fixed.
        int left = seconds(timer);
        assertTrue(String.valueOf(left), left > 0 && left <= MockServer.state().revealSeconds);
        waitFor(() -> seconds(timer) < left);
        assertTrue(seconds(timer) < left);
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        assertEquals(Activity_ProductJieXiao.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        // The see-all result is checked through the title view of the tab activity, not through a
        // started intent.
        home.findViewById(R.id.textView_right_seeall).performClick();
        TextView title = (TextView) tab.findViewById(R.id.textview_index_title);
        waitFor(() -> title.getText().toString().equals("揭晓"));
        assertEquals("揭晓", title.getText().toString());
    }

    /** Once draws are revealed, the home ticker names their winners. */
    @Test
    public void homeTickerNamesWinners() throws Exception {
        // Set before launching, because the home screen loads its data during the launch.
        MockServer.state().revealSeconds = 0;
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        View ticker = home(tab).findViewById(R.id.title_detail);
        // Each tickerText call idles the looper 500 ms, so polling it also moves the ticker's 2 s
        // switches forward.
        waitFor(() -> tickerText(ticker).startsWith("恭喜"));
        assertTrue(tickerText(ticker), tickerText(ticker).startsWith("恭喜 "));
    }

    /** A logged-in winner whose prize waits for confirmation gets the prize popup when the home list loads. */
    @Test
    public void winnerGetsPrizePopup() throws Exception {
        MockServer.state().revealSeconds = 0;
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        String winner = null;
        // Takes the winUid of a round with a winner and go equal to 1. If several rounds match,
        // the last one in iteration order is used; if none match, winner stays null.
        for (Store.Round r : MockServer.state().rounds.values()) if (r.winUid != null && r.go == 1) winner = r.winUid;
        RecordsTest.login(winner);
        // The sort tap reloads the home list, and that load is when the popup is expected.
        home(tab).findViewById(R.id.linearlayout_zongxu).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent popup = shadowOf(tab).getNextStartedActivity();
        assertEquals(Activity_ZhongJiang.class.getName(), popup.getComponent().getClassName());
        // Its share sheet reads the prize's share texts.
        Activity_ZhongJiang z = Robolectric.buildActivity(Activity_ZhongJiang.class, popup).setup().get();
        z.shareButton.performClick();
        VOProduct p = (VOProduct) popup.getSerializableExtra(VOProduct.class.getName());
        assertEquals(p.title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_title)).getText().toString());
        // For example, qishu 12 and title T give the share text "第12期 T".
        assertEquals("第" + p.qishu + "期 " + p.title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_text)).getText().toString());
    }

    /** The start config's popup image shows over the home tab; on the next start its home image opens its target. */
    @Test
    public void homePopupAndHomeImageFromStartConfig() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Valid 8x8 PNG bytes are stored under the same key that both config fields below then
        // name.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockServer.state().images.put("ad/home.png", png.toByteArray());
        JsonObject start = MockServer.state().config.getAsJsonObject("appStart");
        start.getAsJsonObject("pop_window").addProperty("pop_window_img", "ad/home.png");
        start.getAsJsonObject("application").addProperty("home_page_img", "ad/home.png");
        start.getAsJsonObject("application").addProperty("home_page_img_height", "80");
        start.getAsJsonObject("application").addProperty("home_page_img_target", "melravik://web?url=http%3A%2F%2F127.0.0.1%3A8097%2Fad");
        // The first launch only checks that the popup dialog shows. The home image is then checked
        // on the tab from a second launch.
        AppStart.launch(3000);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        View image = home(tab).findViewById(R.id.home_page_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertEquals("melravik://web?url=http%3A%2F%2F127.0.0.1%3A8097%2Fad", shadowOf(tab).getNextStartedActivity().getDataString());
    }

    /**
     * Reads the six digit views as hours, minutes and seconds. For example, digits 0,1,2,3,4,5
     * give 1·3600 + 2·600 + 3·60 + 4·10 + 5 = 5025 seconds. The first weight, 36000, is ten hours.
     */
    private static int seconds(View timer) {
        int[] ids = {R.id.tv_hour_decade3, R.id.tv_hour_unit3, R.id.tv_min_decade3, R.id.tv_min_unit3, R.id.tv_sec_decade3, R.id.tv_sec_unit3};
        int[] unit = {36000, 3600, 600, 60, 10, 1};
        int total = 0;
        for (int i = 0; i < ids.length; i++) total += unit[i] * Integer.parseInt(((TextView) timer.findViewById(ids[i])).getText().toString());
        return total;
    }

    /** The winner texts the ticker has shown, letting its 2 s switches run. */
    private static String tickerText(View ticker) {
        // Advances the main looper's clock so that switches scheduled on it can run. Every call
        // moves time on by another 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StringBuilder shown = new StringBuilder();
        // Joins the tv_hint text of every child of the switcher, the hidden one included, so the
        // result holds whichever child has been filled.
        for (int i = 0; i < ((ViewSwitcher) ticker).getChildCount(); i++) {
            shown.append(((TextView) ((ViewSwitcher) ticker).getChildAt(i).findViewById(R.id.tv_hint)).getText());
        }
        return shown.toString();
    }

    /** Adding from the home grid puts the product in the cart and the cart tab's badge counts it. */
    @Test
    public void homeGridAddsProductToCart() throws Exception {
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        GridViewWithHeaderAndFooter grid = grid(home(tab));
        waitFor(() -> items(grid).getCount() > 0);
        // Scrolls to the first product cell and waits until it is on screen. getChildAt counts
        // only the children shown, so the index is the position minus the first visible position.
        grid.setSelection(firstCell(grid));
        waitFor(() -> grid.getFirstVisiblePosition() <= firstCell(grid) && grid.getLastVisiblePosition() >= firstCell(grid));
        grid.getChildAt(firstCell(grid) - grid.getFirstVisiblePosition()).findViewById(R.id.button_addcart).performClick();
        // Index 3 in tabViews is the tab this test reads as the cart badge.
        TextView badge = (TextView) tab.tabViews.get(3).findViewById(R.id.tab_badge);
        waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        Cursor cart = new CartDao(tab).queryAll();
        assertTrue(cart.moveToFirst());
        // firstCell corresponds to product item 0, so the cart's first row must hold the pid of
        // the product whose add button was tapped.
        assertEquals(((VOProduct) items(grid).getItem(0)).pid, cart.getString(cart.getColumnIndex("product_id")));
    }

    /** The results tab lists the newest draws; a result opens, and coming back from it refreshes the list. */
    @Test
    public void resultsTabListsDrawsAndOpensOne() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_Tab2.class, new Intent().putExtra("x", "")).setup().get();
        GridViewWithHeaderAndFooter grid = grid(a.findViewById(android.R.id.content));
        waitFor(() -> items(grid).getCount() > 0);
        assertEquals(firstPid(HttpRequest.GET_NEWEST_JIEXIAO, "{}"), ((VOProduct) items(grid).getItem(0)).pid);
        // The position counts header cells, so firstCell is used instead of 0.
        grid.performItemClick(grid, firstCell(grid), 0);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_ProductJieXiao.class.getName(), result.getComponent().getClassName());
        // Hands a cancelled result back, as when leaving the result screen; the list must then be
        // refreshing.
        shadowOf(a).receiveResult(result, Activity.RESULT_CANCELED, null);
        assertTrue(((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).isRefreshing());
    }

    @Test
    public void categoryOpensItsProducts() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_Category.class).setup().get();
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) ((PullToRefreshGridView) a
                .findViewById(R.id.category_pull_refresh_grid)).getRefreshableView();
        waitFor(() -> items(grid).getCount() > 0);
        // getView builds a fresh row for the first product cell, so the click does not depend on
        // which rows are on screen. The click goes to the row's inner category_item_view.
        grid.getAdapter().getView(firstCell(grid), null, grid)
                .findViewById(R.id.category_item_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The started intent carries the chosen category in cateid, and every product the detail
        // screen lists must have that cateid.
        String cate = next.getStringExtra("cateid");
        Activity detail = Robolectric.buildActivity(Activity_CategoryDetail.class, next).setup().get();
        GridViewWithHeaderAndFooter products = grid(detail.findViewById(android.R.id.content));
        // The detail screen may not have set its adapter yet, so the null check comes first; items
        // would otherwise dereference null.
        waitFor(() -> products.getAdapter() != null && items(products).getCount() > 0);
        for (int i = 0; i < items(products).getCount(); i++)
            assertEquals(cate, ((VOProduct) items(products).getItem(i)).cateid);
    }

    @Test
    public void tenYuanZoneListsTenYuanProducts() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_TenYuan.class).setup().get();
        GridViewWithHeaderAndFooter grid = grid(a.findViewById(android.R.id.content));
        waitFor(() -> items(grid).getCount() > 0);
        for (int i = 0; i < items(grid).getCount(); i++)
            assertEquals("10", ((VOProduct) items(grid).getItem(i)).increasing_price);
        assertOpens(a, grid, Activity_ProductDetail.class);
    }

    @Test
    public void newProductsListNewestFirst() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_XinPin.class).setup().get();
        GridViewWithHeaderAndFooter grid = grid(a.findViewById(android.R.id.content));
        waitFor(() -> items(grid).getCount() > 0);
        // Order 1 is the request whose first pid this screen's first product must match.
        String first = firstPid(HttpRequest.GET_SHOP_LIST, "{\"order\":\"1\",\"cateId\":\"0\",\"title\":\"\"}");
        assertEquals(first, ((VOProduct) items(grid).getItem(0)).pid);
        assertOpens(a, grid, Activity_ProductDetail.class);
    }

    /** A search is kept in the history and lists matching products; the history can be cleared. */
    @Test
    public void searchListsMatchesAndKeepsHistory() throws Exception {
        Activity s = Robolectric.buildActivity(Activity_Search.class).setup().get();
        ((EditText) s.findViewById(R.id.search_edit)).setText("手机");
        s.findViewById(R.id.search_button).performClick();
        // The search button starts a screen carrying the query, and that intent is used to build
        // Activity_TenYuan as the results list.
        Intent next = shadowOf(s).getNextStartedActivity();
        Activity results = Robolectric.buildActivity(Activity_TenYuan.class, next).setup().get();
        GridViewWithHeaderAndFooter grid = grid(results.findViewById(android.R.id.content));
        waitFor(() -> items(grid).getCount() > 0);
        assertTrue(((VOProduct) items(grid).getItem(0)).title.contains("手机"));
        // A fresh search screen must show the last query as the first history entry.
        Activity again = Robolectric.buildActivity(Activity_Search.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.search_history_list);
        assertEquals("手机", history.getAdapter().getItem(0));
        again.findViewById(R.id.clear_history_button).performClick();
        assertEquals(0, history.getAdapter().getCount());
        EditText field = (EditText) again.findViewById(R.id.search_edit); // the enter key searches once
        field.setText("手机");
        // Sends a full down-and-up enter press. Exactly one start is then expected: the second
        // getNextStartedActivity returning null shows the key did not search twice.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Activity_TenYuan.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /**
     * Returns the view of the first Activity_Tab1.IndexFragment among the activity's support
     * fragments, or null if none is attached.
     */
    private static View home(FragmentActivity tab) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments())
            if (f instanceof Activity_Tab1.IndexFragment) return f.getView();
        return null;
    }

    private static GridViewWithHeaderAndFooter grid(View root) {
        // Unwraps the PullToRefreshGridView found under pull_refresh_grid to the grid that holds
        // the header and product cells.
        return (GridViewWithHeaderAndFooter) ((PullToRefreshGridView) root.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    private static ListAdapter items(GridViewWithHeaderAndFooter grid) {
        // The grid's adapter wraps the product adapter. Unwrapping it gives counts and items
        // without header cells.
        return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
    }

    private static int firstCell(GridViewWithHeaderAndFooter grid) {
        // Each header fills a whole row, so it takes numColumns positions. For example, 1 header
        // with 2 columns puts the first product at position 2. max(1, …) keeps a column count
        // below 1 from making the result 0 or negative.
        return grid.getHeaderViewCount() * Math.max(1, grid.getNumColumns());
    }

    private static String firstPid(HttpRequest api, String params) throws Exception {
        JSONObject reply = call(api, params);
        // Takes element 0 of data; an empty data array makes this throw instead of returning a
        // pid.
        return reply.getJSONArray("data").getJSONObject(0).getString("pid");
    }

    /** Taps the first product cell and checks the screen it starts. */
    private static void assertOpens(Activity a, GridViewWithHeaderAndFooter grid, Class<?> screen) {
        // Clicks the first product cell, not position 0, which would be a header cell.
        grid.performItemClick(grid, firstCell(grid), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
