/*
 * Robolectric screen tests that drive the app against the mock server which the base class starts.
 * Each test builds an activity from an intent shaped like the app's own, then runs the main looper
 * until server replies land. It then checks what a user would see: views shown, with nonzero sizes
 * and the expected words, and which activity a tap starts next. `product` fetches a round's detail
 * through the app's own transport and packs it into an intent. `measured`, `texts` and `assertRow`
 * together check a detail screen's header rows.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melravik.app.db.CartDao;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.fragment.Activity_Tab2;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix a 360×640 dp xhdpi screen, so the size checks below (a cell at least 40 px, a
 * cart row under a quarter of the window) are made against one stable window. The RealTabHost
 * shadows are registered for the tabbed screens.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ScreensTest extends ServerTestBase {

    // Asks the server for round r's detail (sid sent as "0") and takes the reply's "data" object.
    // Gson turns it into a VOProduct, which is put in the intent under VOProduct's class name, the
    // same key these tests use for every product extra.
    private static Intent product(Class<?> screen, Store.Round r) throws Exception {
        String json = call(HttpRequest.GET_SHOP_DETAIL, "{\"pid\":\"" + r.pid + "\",\"sid\":\"0\"}").getJSONObject("data").toString();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(VOProduct.class.getName(), new Gson().fromJson(json, VOProduct.class));
    }

    // A header/footer grid hands out a WrapperListAdapter around the real one. Unwrapping it makes
    // counts and items here the data rows only, without header or footer positions.
    private static ListAdapter items(GridView grid) {
        ListAdapter a = grid.getAdapter();
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /** The header as the list lays it out at the screen's width, scrolled or not. */
    private static View measured(Activity a, View header) {
        // The header is measured exactly at the window's width with an unspecified height, so it
        // takes its full natural height. It is then laid out at the origin, which gives every
        // child the real width and height that later checks read, even when the list has not laid
        // the header out itself.
        int width = a.getWindow().getDecorView().getWidth();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    // Collects text depth-first: a TextView (buttons included) returns only its own text, a
    // ViewGroup joins its children's text in order, and any other view adds "". For example, a row
    // holding TextViews "A" and "B" and an icon yields "AB".
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** A header row shows its label at a usable height and, if given, opens its screen on a tap. */
    private static void assertRow(Activity a, View header, int id, String label, Class<?> opens) {
        // Looks the row up inside the given header, not the activity, so it finds the row in the
        // laid-out copy from measured.
        View row = header.findViewById(id);
        // Being shown is not enough: a row with zero height would be invisible to a user even
        // though isShown is true.
        assertTrue(label, row.isShown() && row.getHeight() > 0);
        // The failure message is the row's whole text, so a wrong label shows what was there
        // instead.
        assertTrue(texts(row), texts(row).contains(label));
        // A null screen means the row is only checked for its label; tapping it is expected to
        // start nothing.
        if (opens == null) return;
        row.performClick();
        // getNextStartedActivity consumes the recorded intent, so each assertRow call sees only
        // the activity its own tap started.
        assertEquals(opens.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categorySwitchShowsTheOtherCategorysProducts() throws Exception {
        Activity category = Robolectric.buildActivity(Activity_Category.class).setup().get();
        GridViewWithHeaderAndFooter cells = (GridViewWithHeaderAndFooter) ((PullToRefreshGridView) category.findViewById(R.id.category_pull_refresh_grid)).getRefreshableView();
        // Waits for at least three categories, so the popup's choice at position 2 below can
        // exist.
        waitFor(() -> items(cells).getCount() > 2);
        // In a header grid each header takes a whole row, that is numColumns positions. For
        // example, one header over 3 columns puts the first category at position 3. max(1, …)
        // keeps the position at or past the headers when the column count reads below 1 before
        // layout.
        int first = cells.getHeaderViewCount() * Math.max(1, cells.getNumColumns());
        // getView builds a fresh cell for that adapter position; clicking its inner view is what
        // starts the detail screen.
        cells.getAdapter().getView(first, null, cells).findViewById(R.id.category_item_view).performClick();
        // The detail screen is built from the intent the tap recorded, so it gets the category as
        // the app passes it.
        Activity_CategoryDetail detail = Robolectric.buildActivity(Activity_CategoryDetail.class, shadowOf(category).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.productGrid.getAdapter() != null && items(detail.productGrid).getCount() > 0);
        // The category shown before the switch, compared after the reload to prove it changed.
        String before = detail.cateId;
        // Tapping the title opens the category popup.
        detail.titleView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView choices = (GridView) popup.getContentView().findViewById(R.id.gridview_pop_category);
        // A fresh view for choice 2; its title is read before the click so the screen's new title
        // can be compared with it.
        View other = choices.getAdapter().getView(2, null, choices).findViewById(R.id.category_item_view);
        String name = ((TextView) other.findViewById(R.id.title)).getText().toString();
        other.performClick();
        // Choosing a category must close the popup and put that category's name in the title.
        assertFalse(popup.isShowing());
        assertEquals(name, detail.titleView.getText().toString());
        // The product reload has ended before the grid's items are read, so the check below sees
        // the new category's products, not the old ones.
        waitFor(() -> !detail.pullRefreshGrid.isRefreshing());
        ListAdapter products = items(detail.productGrid);
        assertFalse(before.equals(detail.cateId));
        assertTrue(products.getCount() > 0);
        // Every product listed must belong to the newly chosen category.
        for (int i = 0; i < products.getCount(); i++) assertEquals(detail.cateId, ((VOProduct) products.getItem(i)).cateid);
    }

    @Test
    public void detailRowsAreLabelledAndOpenTheirScreens() throws Exception {
        // The user with that mobile number is logged in before the screen loads, so the screen
        // shows that user's participation.
        RecordsTest.login(MockServer.state().byMobile("13800000001").uid);
        // The detail screen is opened on the current round of series "3".
        Activity_ProductDetail a = Robolectric.buildActivity(Activity_ProductDetail.class, product(Activity_ProductDetail.class, MockServer.state().current("3"))).setup().get();
        // Waits until the user's single purchase record has loaded and myCanyuTotalLayout is
        // shown. Header checks made before that would race the reply.
        waitFor(() -> a.records.size() == 1 && a.myCanyuTotalLayout.isShown());
        View header = measured(a, a.headerView);
        assertFalse(a.progressBar.isIndeterminate());
        // With integer division, a max of 100 expects exactly 25 and a max of 1000 expects 250.
        assertEquals(a.progressBar.getMax() / 4, a.progressBar.getProgress()); // 25% of the round
        // The code text is laid out with a width and holds text, so it is neither collapsed nor
        // empty.
        assertTrue(a.duobaoCodeText.getWidth() > 0 && a.duobaoCodeText.getText().length() > 0);
        assertRow(a, header, R.id.linearlayout_wangqi_jiexiao, "往期揭晓", Activity_Wangqi_Jiexiao.class);
        assertRow(a, header, R.id.linearlayout_product_content, "图文详情", Activity_WebView.class);
        assertRow(a, header, R.id.linearlayout_shaidan_list, "晒单", Activity_ShaiDan_List_Single.class);
        assertRow(a, header, R.id.linearlayout_join_list, "参与记录", null);
        // textView_xinyunma must carry a background drawable.
        assertNotNull(a.findViewById(R.id.textView_xinyunma).getBackground());
        // The button must read 登录, and tapping it must open the registration screen.
        LayoutsTest.tap(a.findViewById(R.id.button_tologin), "登录");
        assertEquals(Activity_Regist.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The buy button opens the purchase panel; its views are then found through okButton's
        // root view.
        a.findViewById(R.id.linearlayout_button_buy).performClick();
        // The 包尾 button must fill the count field with exactly the round's remaining count
        // (shengyu_renshu).
        LayoutsTest.tap(a.okButton.getRootView().findViewById(R.id.btn4), "包尾");
        assertEquals(a.product.shengyu_renshu, a.countEdit.getText().toString());
        TextView rate = (TextView) a.okButton.getRootView().findViewById(R.id.text_jilv);
        // The panel's combined text must contain the label 中奖率： followed by the same value as
        // text_jilv.
        assertTrue(texts(a.okButton.getRootView()), texts(a.okButton.getRootView()).contains("中奖率： " + rate.getText()));
        LayoutsTest.tap(a.okButton, "确定");
    }

    @Test
    public void revealedResultHidesTheCountdownAndLabelsItsRows() throws Exception {
        // Set before the screen is built, so the round below loads with no reveal delay; the timer
        // view is then expected to be hidden.
        MockServer.state().revealSeconds = 0;
        RecordsTest.login(MockServer.state().byMobile("13800000001").uid);
        // The round before the current round of series "3", which is the one drawn.
        Store.Round drawn = MockServer.state().previous(MockServer.state().current("3"));
        Activity_ProductJieXiao a = Robolectric.buildActivity(Activity_ProductJieXiao.class, product(Activity_ProductJieXiao.class, drawn)).setup().get();
        // Waits for two purchase records, so the header has its data before it is measured.
        waitFor(() -> a.recordList.size() == 2);
        View header = measured(a, a.headerView);
        // The countdown timer must not be shown for a drawn round.
        assertFalse(header.findViewById(R.id.timerView).isShown());
        // The lucky code view must be shown and carry a background.
        assertTrue(a.luckyCodeView.isShown() && a.luckyCodeView.getBackground() != null);
        TextView codes = (TextView) header.findViewById(R.id.duobao_code);
        assertTrue(codes.isShown() && codes.getWidth() > 0 && codes.getText().length() > 0);
        assertRow(a, header, R.id.linearlayout_wangqi_jiexiao, "往期揭晓", Activity_Wangqi_Jiexiao.class);
        // Unlike the open round's screen, this screen's 图文详情 row opens
        // Activity_ProductDetail_Content.
        assertRow(a, header, R.id.linearlayout_product_content, "图文详情", Activity_ProductDetail_Content.class);
        assertRow(a, header, R.id.linearlayout_shaidan_list, "晒单", Activity_ShaiDan_List_Single.class);
        assertRow(a, header, R.id.linearlayout_join_list, "参与记录", null);
        // On this screen the 登录 button sits inside the header, so it is checked like a row.
        assertRow(a, header, R.id.button_tologin, "登录", Activity_Regist.class);
    }

    @Test
    public void homeTitleReturnsAfterAnotherTab() throws Exception {
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        TextView title = (TextView) tab.findViewById(R.id.textview_index_title);
        // Tab 1 is the results tab; the shared title changes to 揭晓 once it is showing.
        tab.tabViews.get(1).performClick();
        waitFor(() -> "揭晓".contentEquals(title.getText()));
        GridView results = ((PullToRefreshGridView) ReachTest.fragmentView(tab, Activity_Tab2.IndexFragment.class)
                .findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> results.getChildCount() > 0);
        // The first result cell is shown and at least 40 px tall, and the grid is taller than that
        // one cell, so more than one row fits.
        assertTrue(results.getChildAt(0).isShown() && results.getChildAt(0).getHeight() >= 40 && results.getHeight() > results.getChildAt(0).getHeight());
        // Going back to tab 0 must bring back the home title, checked both on the title view and
        // among all visible texts.
        tab.tabViews.get(0).performClick();
        waitFor(() -> "好运商城".contentEquals(title.getText()));
        assertTrue(AppStart.visibleTexts(tab).contains("好运商城"));
        SearchView search = (SearchView) tab.findViewById(R.id.search_view);
        // The search view must be shown and at least 40 px wide, wide enough to tap.
        assertTrue(search.isShown() && search.getWidth() >= 40);
        search.setIconified(false);
        // Submitting (the second argument) must open the search screen with the query already in
        // its edit field.
        search.setQuery("耳机", true);
        Activity searchScreen = ReachTest.next(Activity_Search.class);
        assertEquals("耳机", ((TextView) searchScreen.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void cartChecksOutAndPaysFromBalance() throws Exception {
        // Reuses CartPayTest's setup for the login and prefs it writes, without running its test.
        new CartPayTest().setUp(); // logged in, with the prefs the app start writes
        // Page 1 with one item per page, category "0" and an empty title: the first product the
        // list returns.
        VOProduct p = new Gson().fromJson(call(HttpRequest.GET_SHOP_LIST, "{\"order\":\"0\",\"currentPage\":\"1\",\"maxShowPage\":\"1\",\"cateId\":\"0\",\"title\":\"\"}")
                .getJSONArray("data").getJSONObject(0).toString(), VOProduct.class);
        // The per-item price arrives as a decimal string; the Double is truncated to an int. For
        // example, "1.00" becomes 1.
        int unit = (int) Double.parseDouble(p.increasing_price);
        // The product goes straight into the cart database, so the cart screen opens with exactly
        // one row.
        new CartDao(RuntimeEnvironment.getApplication()).insertOrMerge(Integer.parseInt(p.pid), p.thumb, p.title, Integer.parseInt(p.money),
                Integer.parseInt(p.shengyu_renshu), 0, Integer.parseInt(p.zong_renshu), Integer.parseInt(p.qishu), Integer.parseInt(p.sid), unit, unit, 1, 1);
        Activity cart = Robolectric.buildActivity(Activity_Cart.class).setup().get();
        // The pay button reads 结算(1) once the single row has loaded and is selected.
        waitFor(() -> "结算(1)".contentEquals(((TextView) cart.findViewById(R.id.button_pay)).getText()));
        // The total is one unit's price, shown as 合计: followed by the number and 夺宝币.
        assertEquals("合计: " + unit + "夺宝币", ((TextView) cart.findViewById(R.id.textView_price)).getText().toString());
        View row = cart.findViewById(R.id.product_name);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The row is climbed up to the ListView's direct child, whose height must stay under a
        // quarter of the window. For example, a 1280 px high window gives a bound of 320 px.
        assertTrue(row.getHeight() < cart.getWindow().getDecorView().getHeight() / 4);
        LayoutsTest.tap(cart.findViewById(R.id.select_ll), "全选"); // every row unticked
        cart.findViewById(R.id.button_pay).performClick();
        // Paying with nothing ticked shows this toast and starts no activity.
        assertEquals("请至少选择一个商品进行结算", CartPayTest.toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        LayoutsTest.tap(cart.findViewById(R.id.select_ll), "全选"); // every row ticked again
        cart.findViewById(R.id.button_pay).performClick();
        // With every row ticked again, paying opens the payment screen with the intent the cart
        // built.
        Activity_Pay pay = Robolectric.buildActivity(Activity_Pay.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        // Each of the three pay options, balance, WeChat Pay and Alipay, must have a label.
        for (int id : new int[] {R.id.checkBox_yue, R.id.checkBox_wxpay, R.id.checkBox_alipay}) {
            assertTrue(((CheckBox) pay.findViewById(id)).getText().length() > 0);
        }
        assertTrue(pay.payButton.isShown() && pay.payButton.getText().length() > 0);
        // member_hongbao_id stays "-1" until the screen's red-packet reply has arrived; choosing a
        // packet before then would race it.
        waitFor(() -> !"-1".equals(pay.hongbao.member_hongbao_id));
        pay.findViewById(R.id.choose_redpackage).performClick();
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        Activity packets = Robolectric.buildActivity(Activity_MyRedpackage_Pay.class, chooser).setup().get();
        ListView rows = ((PullToRefreshListView) packets.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Waits for more than two packet rows, so that at least one unusable packet with its mask
        // can be on screen.
        waitFor(() -> rows.getChildCount() > 2);
        View mask = null; // an unusable packet's half-transparent cover spans its row
        for (int i = 0; i < rows.getChildCount(); i++) {
            View m = rows.getChildAt(i).findViewById(R.id.bantouming);
            // Keeps the last shown mask; a non-null mask is asserted below.
            if (m != null && m.isShown()) mask = m;
        }
        // The mask must have a background and be exactly as tall as its row's content, so it
        // covers the whole row.
        assertTrue(mask.getBackground() != null && mask.getHeight() == ((View) mask.getParent()).getHeight());
        LayoutsTest.tap(packets.findViewById(R.id.button_confirm), "确定"); // nothing picked: 未选择红包
        // The chooser's result code and intent are handed back to the payment screen by hand, as
        // the system would on return.
        shadowOf(pay).receiveResult(chooser, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        pay.payButton.performClick();
        // peek leaves the started intent in place for getNextStartedActivity to take below.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The server updates its store on its own thread, so the balance is read under the store's
        // lock.
        synchronized (MockServer.state()) {
            // The buyer starts with 500, and one unit was paid from the balance. The delta covers
            // the double comparison.
            assertEquals(500 - unit, MockServer.state().byMobile("13800000001").money, 0.001);
        }
        Activity ok = Robolectric.buildActivity(Activity_BuyOK.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.visibleTexts(ok).contains("支付成功"));
        // The success text starts with 你成功参与了1件商品; its ending is not checked.
        assertTrue(AppStart.visibleTexts(ok).stream().anyMatch(t -> t.startsWith("你成功参与了1件商品")));
        assertTrue(ok.findViewById(R.id.button_close).isShown() && texts(ok.findViewById(R.id.button_close)).length() > 0);
        // Each of the four guide views must be shown with a nonzero size.
        for (int id : new int[] {R.id.mask_top, R.id.buyok_mask_arrow, R.id.mask_middle, R.id.mask_bottom}) { // the first result's guide
            assertTrue(ok.findViewById(id).isShown() && ok.findViewById(id).getWidth() > 0 && ok.findViewById(id).getHeight() > 0);
        }
    }
}
