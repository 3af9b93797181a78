/*
 * Tests the show-bill screens against the mock server. The covered paths are a product's post
 * list, a user's posts with paging, retry and recreation, the all-posts list, and a post's likes
 * and comments. Also covered are adding a post for a won prize and both the old and new 我的晒单
 * screens with their rows. Each test changes the server's store only under its lock, and logs in
 * by writing the reply's uid and auth_key to the default prefs. `opensProduct`,
 * `wonRoundWithoutPost`, `rowOf` and `newScreen` are helpers these tests share.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melravik.app.config.MessageFactory;
import com.melravik.app.db.CartDao;
import com.melravik.app.fragment.Activity_ShaiDan_List_FragmentActivity;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.model.VOWeiShaiDan;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.MockServer;
import server.Store;

import static com.melravik.app.LayoutsTest.scrollTo;
import static com.melravik.app.LayoutsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Show-bill posts: a product's posts, a post's likes and comments, adding a post, my posts. */
public class ShowBillTest extends ServerTestBase {

    /**
     * The same signed login as the server tests (token over timestamp, mobile and localauthkey);
     * uid, auth_key and the user's name are then stored in the prefs.
     */
    private static void loginAs(Store.User u) throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        JSONObject data = call(HttpRequest.Login, ViewUtils.buildJson(Pair.create("mobile", u.mobile), Pair.create("password", u.password),
                Pair.create("token", SignUtil.sign(time + u.mobile + MessageFactory.localauthkey())), Pair.create("timestamp", time))).getJSONObject("data");
        SharedPreferences p = PrefsUtil.getDefaultPrefs(RuntimeEnvironment.getApplication());
        PrefsUtil.putPrefString(p, "user.uid", data.getString("uid"));
        PrefsUtil.putPrefString(p, "user.auth_key", data.getString("auth_key"));
        PrefsUtil.putPrefString(p, "user.username", u.username);
    }

    @Test
    public void productPostsOpenTheirDetail() throws Exception {
        // The store's first seeded post.
        Store.Post post = MockServer.state().posts.get(0);
        VOProduct product = new VOProduct();
        // Only the sid of that post's round is set on the product.
        product.sid = MockServer.state().rounds.get(post.pid).sid;
        Activity_ShaiDan_List_Single list = Robolectric.buildActivity(Activity_ShaiDan_List_Single.class,
                new Intent().putExtra(VOProduct.class.getName(), product)).setup().get();
        waitFor(() -> list.adapter.getCount() > 0);
        assertEquals(post.id, list.records.get(0).sd_id);
        // A null view is passed; position and id are both 1.
        list.pullToRefreshView.getRefreshableView().performItemClick(null, 1, 1); // row 1: the header is at 0
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_ShaiDanDetail_new.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void winnersPostsLoadTheNextPageAtTheEnd() throws Exception {
        Store st = MockServer.state();
        Store.Post seed = st.posts.get(0);
        synchronized (st) {
            // Added with ids p0 to p19, each copying the seed's user, round and time.
            for (int k = 0; k < 20; k++) { // 21 posts: two pages of 20
                Store.Post p = new Store.Post();
                p.id = "p" + k; p.uid = seed.uid; p.pid = seed.pid; p.title = "晒单" + k; p.content = seed.content; p.time = seed.time;
                st.posts.add(p);
            }
        }
        Activity list = Robolectric.buildActivity(Activity_ShaiDan_List_FragmentActivity.class,
                new Intent().putExtra("user.uid", seed.uid)).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // The header plus the first page of 20.
        waitFor(() -> rows.getCount() == 21); // the header is at 0
        assertEquals("p19", ((VOShaiDanRecord) rows.getItemAtPosition(1)).sd_id); // newest first
        // Selecting the last row scrolls the list to its end, which triggers the load of the next
        // page.
        rows.setSelection(20); // scroll to the end: the next page is appended
        waitFor(() -> rows.getCount() == 22);
        // The seed post, added first, comes after all the copies.
        assertEquals(seed.id, ((VOShaiDanRecord) rows.getItemAtPosition(21)).sd_id);
    }

    /** A user's posts: the retry after a failed first load asks for page 1, and the list keeps its user when the screen is recreated. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the retry button's word measured as drawn
    public void usersPostsRetryTheFirstPageAndSurviveRecreation() throws Exception {
        // The port is kept so the server restarts where the app's configured URL points.
        int port = MockServer.port();
        MockServer.stop(); // the first load fails
        // The uid is read from the store while the server is stopped.
        String uid = MockServer.state().posts.get(0).uid;
        ActivityController<Activity_ShaiDan_List_FragmentActivity> c = Robolectric.buildActivity(Activity_ShaiDan_List_FragmentActivity.class,
                new Intent().putExtra("user.uid", uid)).setup();
        ArrayList<View> retry = new ArrayList<>();
        // Polls for up to 30 s, idling the looper. findViewsWithText adds matches to the list, and
        // the loop runs until the first one found is shown.
        for (long end = System.currentTimeMillis() + 30000; retry.isEmpty() || !retry.get(0).isShown(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            c.get().getWindow().getDecorView().findViewsWithText(retry, "重新加载", View.FIND_VIEWS_WITH_TEXT);
        }
        MockServer.start(port);
        Store st = MockServer.state();
        // The store is changed while the retry view waits, so the retried load sees the new posts.
        synchronized (st) { // the user's post, and another user's, which the list leaves out
            st.posts.get(0).uid = uid;
            Store.Post other = new Store.Post();
            // The other user is 1002 or 1003, whichever differs from uid.
            other.id = "p0"; other.uid = uid.equals("1003") ? "1002" : "1003"; other.pid = st.posts.get(0).pid; other.title = "晒单"; other.content = st.posts.get(0).content; other.time = st.posts.get(0).time;
            st.posts.add(other);
        }
        // The tap must land on a view showing 重新加载.
        tap(retry.get(0), "重新加载");
        ListView rows = ((PullToRefreshListView) c.get().findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> rows.getCount() > 1); // the header is at 0
        // The header plus the user's post; the other user's post is left out, so the count is
        // exactly 2.
        assertEquals(2, rows.getCount());
        // The recreated screen must load the same user's single post again.
        c.recreate();
        ListView again = ((PullToRefreshListView) c.get().findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> again.getCount() > 1);
        assertEquals(2, again.getCount());
    }

    @Test
    public void allPostsListShowsEveryPhotoOfAPost() throws Exception {
        Store st = MockServer.state();
        synchronized (st) {
            // Changed under the lock because the server thread reads posts.
            st.posts.get(0).photos += ";show/powerbank3.jpg;show/powerbank4.jpg"; // four photos
        }
        Activity list = Robolectric.buildActivity(Activity_ShaiDan_List_FragmentActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> rows.getChildCount() > 1); // the header is at 0
        // Child 1 is the first post, right after the header.
        GridView grid = (GridView) rows.getChildAt(1).findViewById(R.id.listview_item_gridview);
        assertEquals(4, grid.getChildCount()); // two rows of three columns, both laid out
        // The fourth photo sits in the second grid row, inside the grid's bounds, so the grid is
        // tall enough for both rows.
        assertTrue(grid.getChildAt(3).isShown() && grid.getChildAt(3).getBottom() <= grid.getHeight());
        // The post's link must open the current round of its round's series.
        opensProduct(list, rows.getChildAt(1).findViewById(R.id.test_lucky), st.rounds.get(st.posts.get(0).pid).sid);
    }

    /** Taps a post's 查看商品详情 link and checks it opens, and keeps open, the page of the post's series' current round, whose 加入清单 adds that round. */
    static void opensProduct(Activity from, View link, String sid) throws Exception {
        // The link is scrolled into view, then must read 查看商品详情 when tapped.
        scrollTo(link);
        tap(link, "查看商品详情");
        Intent product = shadowOf(from).getNextStartedActivity();
        assertEquals(Activity_ProductDetail.class.getName(), product.getComponent().getClassName());
        // The intent carries the series sid, not a round id.
        assertEquals(sid, product.getSerializableExtra("sid"));
        Store.Round round = MockServer.state().current(sid);
        Activity_ProductDetail page = Robolectric.buildActivity(Activity_ProductDetail.class, product).setup().get();
        // Waits until the header shows the current round's period number followed by 期, so the
        // loaded round is the current one.
        waitFor(() -> ((TextView) page.headerView.findViewById(R.id.textView_product_qishu)).getText().toString().equals(round.qishu + "期"));
        assertEquals(MockServer.state().products.get(sid).title, ((TextView) page.headerView.findViewById(R.id.textView_product_title)).getText().toString());
        // Half a second later the page must still be open, not closed by a late reply.
        Thread.sleep(500);
        assertFalse(page.isFinishing());
        // Add-to-cart opens the count panel, and its OK adds the round to the cart.
        page.findViewById(R.id.linearlayout_button_addcart).performClick();
        page.okButton.performClick();
        Cursor cart = new CartDao(page).queryBySid(Integer.parseInt(sid));
        assertTrue(cart.moveToFirst());
        // The cart row found by sid must hold the current round's pid.
        assertEquals(round.pid, cart.getString(cart.getColumnIndex("product_id")));
    }

    @Test
    public void likeAndCommentOnAPost() throws Exception {
        Store.Post post = MockServer.state().posts.get(0);
        // User 1003 does the liking and commenting.
        loginAs(MockServer.state().users.get("1003"));
        VOShaiDanRecord record = new VOShaiDanRecord();
        // Only sd_id is set; the screen loads the rest.
        record.sd_id = post.id;
        Activity_ShaiDanDetail d = Robolectric.buildActivity(Activity_ShaiDanDetail.class,
                new Intent().putExtra(VOShaiDanRecord.class.getName(), record)).setup().get();
        // The post's title has loaded before the like is tapped.
        waitFor(() -> d.title.getText().toString().equals(post.title));
        LayoutsTest.scrollTo((View) d.praiseCount.getParent());
        LayoutsTest.tap((View) d.praiseCount.getParent(), "赞");
        // The like reloads the comments; a comment sent while that reply is on its way can fail in
        // the HTTP library, whose requests share one context (one request's connection is read by
        // another's), so it is typed after the reload, as a person would.
        waitFor(() -> d.praiseCount.getText().toString().equals("1") && !d.loading);
        // The server records the like under the user's uid.
        assertTrue(post.likes.contains("1003"));
        d.commentInput.setText("恭喜恭喜，我也想中");
        d.sendButton.performClick();
        assertFalse(d.sendButton.isEnabled()); // no second tap sends it again while it is on its way
        // Waits for the single comment and a comment count of "1".
        waitFor(() -> d.comments.size() == 1 && d.commentText.getText().toString().equals("1"));
        assertEquals("恭喜恭喜，我也想中", d.comments.get(0).sdhf_content);
        assertEquals("1", d.commentText.getText().toString());
    }

    /** A won round whose post is still due, revealed an hour ago. */
    static Store.Round wonRoundWithoutPost() {
        // The first won round with no post yet. Only that round's reveal time is moved an hour
        // back, and null is returned when no won round lacks a post. The scan holds the store's
        // lock.
        Store st = MockServer.state();
        Store.Round win = null;
        synchronized (st) {
            for (Store.Round r : st.rounds.values()) {
                if (win == null && r.winUid != null && st.post(r) == null) {
                    win = r;
                    r.end = System.currentTimeMillis() - 3600 * 1000; // revealed an hour ago
                }
            }
        }
        return win;
    }

    @Test
    public void postPhotosForAWonPrizeThenSeeItUnderReview() throws Exception {
        Store st = MockServer.state();
        final Store.Round prize = wonRoundWithoutPost();
        loginAs(st.users.get(prize.winUid));
        // The extra index 1 opens the screen on its due list.
        Activity_MyShowBill_new toPost = Robolectric.buildActivity(Activity_MyShowBill_new.class, new Intent().putExtra("index", 1)).setup().get();
        waitFor(() -> toPost.records.size() > 0);
        toPost.adapter.getView(0, null, toPost.refreshListView.getRefreshableView()).findViewById(R.id.imageview_shaidan_daishai).performClick();
        Activity_ShaiDan_Add add = Robolectric.buildActivity(Activity_ShaiDan_Add.class, shadowOf(toPost).getNextStartedActivity()).setup().get();

        GridView grid = (GridView) add.findViewById(R.id.gridview_photos);
        // With no photos yet, tile 0 is the add tile.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo).performClick();
        // A small 40×30 JPEG is written in the cache and handed back as the picker's result under
        // "selector_results", without running the picker.
        File photo = new File(add.getCacheDir(), "prize.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", picked));
        add.titleEdit.setText("终于中奖了");
        add.contentEdit.setText("奖品已经收到，质量很好，非常满意！");
        add.publishButton.performClick();
        waitFor(add::isFinishing);
        // The stored post must have photos.
        assertFalse(st.post(prize).photos.isEmpty());

        Intent mine = shadowOf(add).getNextStartedActivity();
        // After publishing, my posts opens with index 2.
        assertEquals(2, mine.getIntExtra("index", 0));
        Activity_MyShowBill_new review = Robolectric.buildActivity(Activity_MyShowBill_new.class, mine).setup().get();
        waitFor(() -> review.records.size() > 0);
        assertEquals(prize.pid, review.records.get(0).pid);
        // "2" is the under-review status.
        assertEquals("2", review.records.get(0).sd_status);
    }

    @Test
    public void myPostsOpenTheirDetail() throws Exception {
        Store.Post post = MockServer.state().posts.get(0);
        loginAs(MockServer.state().users.get(post.uid));
        Activity_MyShowBill bill = Robolectric.buildActivity(Activity_MyShowBill.class).setup().get();
        waitFor(() -> bill.records.size() > 0);
        assertEquals(post.id, bill.records.get(0).sd_id);
        // Position 1 is the first post, past the header; the started intent must carry that post's
        // record.
        bill.refreshListView.getRefreshableView().performItemClick(null, 1, 1);
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(post.id, ((VOShaiDanRecord) detail.getSerializableExtra(VOShaiDanRecord.class.getName())).sd_id);
        String[] filters = {"待晒单", "审核中", "已晒单"};
        int[] ids = {R.id.shaidan_daishai, R.id.shaidan_shenhe, R.id.shaidan_ok};
        for (int i = 0; i < 3; i++) {
            // The three filter tabs share a top, so they sit in one row; each is then tapped by
            // its label.
            assertEquals(bill.findViewById(ids[0]).getTop(), bill.findViewById(ids[i]).getTop()); // one row
            LayoutsTest.tap(bill.findViewById(ids[i]), filters[i]);
        }
        Activity_ShaiDanDetail d = Robolectric.buildActivity(Activity_ShaiDanDetail.class, detail).setup().get();
        // The reveal time is formatted from the round's end, as the screen shows it.
        String when = "揭晓时间：" + Store.date(MockServer.state().rounds.get(post.pid).end, "yyyy-MM-dd HH:mm:ss");
        waitFor(() -> d.revealTime.getText().toString().equals(when));
        assertEquals(when, d.revealTime.getText().toString());
        // The lucky number line shows the seeded round's winning code.
        assertEquals("幸运号码：" + MockServer.state().rounds.get(post.pid).code, d.luckyNumber.getText().toString()); // the seed's round is revealed from the start
        opensProduct(d, d.luckyButton, MockServer.state().rounds.get(post.pid).sid);
    }

    /** The shown row (past the header) of a show-bill list whose entry is for round pid, or null. */
    static View rowOf(ListView rows, String pid) {
        // Child i maps to adapter position firstVisible + i. A post matches by pid and a due win
        // by shop_id (&& binds tighter than ||). Only rows on screen are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object o = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            if (o instanceof VOShaiDanRecord && pid.equals(((VOShaiDanRecord) o).pid) || o instanceof VOWeiShaiDan && pid.equals(((VOWeiShaiDan) o).shop_id)) return rows.getChildAt(i);
        }
        return null;
    }

    /** The old 我的晒单's 待晒单 rows open the add screen for their win, for a winner without posts and one with; so does the row's 晒单 button. */
    @Test
    public void dueWinsOfTheOldScreenOpenTheAddScreen() throws Exception {
        String poster = MockServer.state().posts.get(0).uid;
        // Runs once for user 1003 and once for the poster of the seeded post.
        for (String uid : new String[] {"1003", poster}) {
            Store.Round win = RecordsTest.wonBy(uid, "5");
            RecordsTest.login(uid);
            Activity_MyShowBill bill = Robolectric.buildActivity(Activity_MyShowBill.class).setup().get();
            // For the poster, waits until the posts tab holds the poster's post. For 1003, the
            // condition holds while the list is empty.
            waitFor(() -> bill.records.isEmpty() != uid.equals(poster)); // the posts tab has loaded the poster's post
            tap(bill.findViewById(R.id.shaidan_daishai), "待晒单");
            ListView rows = bill.refreshListView.getRefreshableView();
            waitFor(() -> rowOf(rows, win.pid) != null);
            // The row itself is touched with no label expected.
            LayoutsTest.touch(rowOf(rows, win.pid), "");
            Intent add = shadowOf(bill).getNextStartedActivity();
            assertEquals(Activity_ShaiDan_Add.class.getName(), add.getComponent().getClassName());
            // The win's pid is stored in the prefs under weishai.shop_id.
            assertEquals(win.pid, PrefsUtil.getPrefString(bill, "weishai.shop_id")); // the add screen posts for this win
            View button = rowOf(rows, win.pid).findViewById(R.id.imageview_shaidan);
            assertNotNull(((ImageView) button).getDrawable());
            assertEquals("晒单", LayoutsTest.label((View) button.getParent())); // the word shown on the button
            // Clearing the pref first proves the button sets it again itself.
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(bill), "weishai.shop_id", "");
            tap(button, "");
            assertEquals(Activity_ShaiDan_Add.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
            assertEquals(win.pid, PrefsUtil.getPrefString(bill, "weishai.shop_id"));
        }
    }

    /** Reaches the new 我的晒单 from the me tab's 待晒单. */
    static Activity_MyShowBill_new newScreen() throws Exception {
        // The me tab's 待晒单 is scrolled into view and tapped; the new screen is then built from the
        // intent it started.
        Activity_Tab tab = LayoutsTest.meTab();
        View due = tab.findViewById(R.id.layout_daishaidan);
        scrollTo(due);
        tap(due, "待晒单");
        return ShowBillAddTest.next(tab, Activity_MyShowBill_new.class);
    }

    /** New 我的晒单, 待晒单: a due win's 查看揭晓 opens its result, whose 计算详情 page closes by its shown back button; the row opens the add screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn: the result's 计算详情 is as wide as its words
    public void dueWinOfTheNewScreenOpensItsResultAndTheAddScreen() throws Exception {
        // A winner who already has a post also gets a due win of series "5".
        String poster = MockServer.state().posts.get(0).uid; // a winner with a post already
        Store.Round win = RecordsTest.wonBy(poster, "5");
        RecordsTest.login(poster);
        Activity_MyShowBill_new mine = newScreen();
        ListView rows = mine.refreshListView.getRefreshableView();
        waitFor(() -> rowOf(rows, win.pid) != null);
        tap(rowOf(rows, win.pid).findViewById(R.id.textview_chakan_daishai), "查看揭晓");
        Activity_ProductJieXiao result = ShowBillAddTest.next(mine, Activity_ProductJieXiao.class);
        // 计算详情 appears once the result has loaded.
        waitFor(() -> result.seeCalculateView.isShown());
        tap(result.seeCalculateView, "计算详情");
        BrowserActivity_NoFragment page = (BrowserActivity_NoFragment) ReachTest.next(BrowserActivity_NoFragment.class);
        View back = page.findViewById(R.id.iv_back);
        assertNotNull(((ImageView) back).getDrawable());
        // The back button must show an image, and tapping it must finish the page.
        tap(back, "");
        assertTrue(page.isFinishing());

        // The row itself opens the add screen for its win.
        LayoutsTest.touch(rowOf(rows, win.pid), "");
        Intent add = shadowOf(mine).getNextStartedActivity();
        assertEquals(Activity_ShaiDan_Add.class.getName(), add.getComponent().getClassName());
        assertEquals(win.pid, PrefsUtil.getPrefString(mine, "weishai.shop_id")); // the add screen posts for this win
    }

    /** New 我的晒单, 已晒单: 查看晒单 opens the post; a long post scrolls to its last photo row, and 查看商品详情 opens its product. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void postedWinOfTheNewScreenOpensItsLongPost() throws Exception {
        Store st = MockServer.state();
        Store.Post post = st.posts.get(0);
        synchronized (st) {
            // k runs from 3 to 7, adding five photos to the seed's two.
            for (int k = 3; k <= 7; k++) post.photos += ";show/powerbank" + k + ".jpg"; // seven photos
            post.content += "\n第二行\n第三行\n第四行\n第五行\n第六行"; // six lines
        }
        RecordsTest.login(post.uid);
        Activity_MyShowBill_new mine = newScreen();
        tap(mine.findViewById(R.id.shaidan_ok), "已晒单");
        ListView rows = mine.refreshListView.getRefreshableView();
        waitFor(() -> rowOf(rows, post.pid) != null);
        tap(rowOf(rows, post.pid).findViewById(R.id.textview_chakan_ok), "查看晒单");
        Activity_ShaiDanDetail_new detail = ShowBillAddTest.next(mine, Activity_ShaiDanDetail_new.class);
        GridView grid = (GridView) detail.findViewById(R.id.listview_item_gridview);
        // Waits for all seven photo cells.
        waitFor(() -> grid.getChildCount() == 7);
        View last = grid.getChildAt(6);
        scrollTo(last);
        Rect r = new Rect();
        // The last cell's visible rect is as tall as the cell, so the cell is shown in full after
        // scrolling.
        assertTrue(last.getGlobalVisibleRect(r) && r.height() == last.getHeight()); // the whole last row shows
        // The long post's link must still open the current round of its series.
        opensProduct(detail, detail.findViewById(R.id.test_lucky), st.rounds.get(post.pid).sid);
    }
}
