package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bravoza.lib.utils.PrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melravik.app.config.MessageFactory;
import com.melravik.app.fragment.Activity_ShaiDan_List_FragmentActivity;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Show-bill posts: a product's posts, a post's likes and comments, adding a post, my posts. */
public class Issue10ShowBillTest extends ServerTestBase {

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
        Store.Post post = MockServer.state().posts.get(0);
        VOProduct product = new VOProduct();
        product.sid = MockServer.state().rounds.get(post.pid).sid;
        Activity_ShaiDan_List_Single list = Robolectric.buildActivity(Activity_ShaiDan_List_Single.class,
                new Intent().putExtra(VOProduct.class.getName(), product)).setup().get();
        waitFor(() -> list.adapter.getCount() > 0);
        assertEquals(post.id, list.records.get(0).sd_id);
        list.pullToRefreshView.getRefreshableView().performItemClick(null, 1, 1); // row 1: the header is at 0
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_ShaiDanDetail_new.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void winnersPostsLoadTheNextPageAtTheEnd() throws Exception {
        Store st = MockServer.state();
        Store.Post seed = st.posts.get(0);
        synchronized (st) {
            for (int k = 0; k < 20; k++) { // 21 posts: two pages of 20
                Store.Post p = new Store.Post();
                p.id = "p" + k; p.uid = seed.uid; p.pid = seed.pid; p.title = "晒单" + k; p.content = seed.content; p.time = seed.time;
                st.posts.add(p);
            }
        }
        Activity list = Robolectric.buildActivity(Activity_ShaiDan_List_FragmentActivity.class,
                new Intent().putExtra("user.uid", seed.uid)).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> rows.getCount() == 21); // the header is at 0
        assertEquals("p19", ((VOShaiDanRecord) rows.getItemAtPosition(1)).sd_id); // newest first
        rows.setSelection(20); // scroll to the end: the next page is appended
        waitFor(() -> rows.getCount() == 22);
        assertEquals(seed.id, ((VOShaiDanRecord) rows.getItemAtPosition(21)).sd_id);
    }

    @Test
    public void allPostsListShowsEveryPhotoOfAPost() throws Exception {
        Store st = MockServer.state();
        synchronized (st) {
            st.posts.get(0).photos += ";show/powerbank3.jpg;show/powerbank4.jpg"; // four photos
        }
        Activity list = Robolectric.buildActivity(Activity_ShaiDan_List_FragmentActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> rows.getChildCount() > 1); // the header is at 0
        GridView grid = (GridView) rows.getChildAt(1).findViewById(R.id.listview_item_gridview);
        assertEquals(4, grid.getChildCount()); // two rows of three columns, both laid out
        assertTrue(grid.getChildAt(3).isShown() && grid.getChildAt(3).getBottom() <= grid.getHeight());
    }

    @Test
    public void likeAndCommentOnAPost() throws Exception {
        Store.Post post = MockServer.state().posts.get(0);
        loginAs(MockServer.state().users.get("1003"));
        VOShaiDanRecord record = new VOShaiDanRecord();
        record.sd_id = post.id;
        Activity_ShaiDanDetail d = Robolectric.buildActivity(Activity_ShaiDanDetail.class,
                new Intent().putExtra(VOShaiDanRecord.class.getName(), record)).setup().get();
        waitFor(() -> d.title.getText().toString().equals(post.title));
        Issue15LayoutsTest.scrollTo((View) d.praiseCount.getParent());
        Issue15LayoutsTest.tap((View) d.praiseCount.getParent(), "赞");
        waitFor(() -> d.praiseCount.getText().toString().equals("1"));
        assertTrue(post.likes.contains("1003"));
        d.commentInput.setText("恭喜恭喜，我也想中");
        d.sendButton.performClick();
        waitFor(() -> d.comments.size() == 1 && d.commentText.getText().toString().equals("1"));
        assertEquals("恭喜恭喜，我也想中", d.comments.get(0).sdhf_content);
        assertEquals("1", d.commentText.getText().toString());
    }

    /** A won round whose post is still due, revealed an hour ago. */
    static Store.Round wonRoundWithoutPost() {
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
        Activity_MyShowBill_new toPost = Robolectric.buildActivity(Activity_MyShowBill_new.class, new Intent().putExtra("index", 1)).setup().get();
        waitFor(() -> toPost.records.size() > 0);
        toPost.adapter.getView(0, null, toPost.refreshListView.getRefreshableView()).findViewById(R.id.imageview_shaidan_daishai).performClick();
        Activity_ShaiDan_Add add = Robolectric.buildActivity(Activity_ShaiDan_Add.class, shadowOf(toPost).getNextStartedActivity()).setup().get();

        GridView grid = (GridView) add.findViewById(R.id.gridview_photos);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo).performClick();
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
        assertFalse(st.post(prize).photos.isEmpty());

        Intent mine = shadowOf(add).getNextStartedActivity();
        assertEquals(2, mine.getIntExtra("index", 0));
        Activity_MyShowBill_new review = Robolectric.buildActivity(Activity_MyShowBill_new.class, mine).setup().get();
        waitFor(() -> review.records.size() > 0);
        assertEquals(prize.pid, review.records.get(0).pid);
        assertEquals("2", review.records.get(0).sd_status);
    }

    @Test
    public void myPostsOpenTheirDetail() throws Exception {
        Store.Post post = MockServer.state().posts.get(0);
        loginAs(MockServer.state().users.get(post.uid));
        Activity_MyShowBill bill = Robolectric.buildActivity(Activity_MyShowBill.class).setup().get();
        waitFor(() -> bill.records.size() > 0);
        assertEquals(post.id, bill.records.get(0).sd_id);
        bill.refreshListView.getRefreshableView().performItemClick(null, 1, 1);
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(post.id, ((VOShaiDanRecord) detail.getSerializableExtra(VOShaiDanRecord.class.getName())).sd_id);
        String[] filters = {"待晒单", "审核中", "已晒单"};
        int[] ids = {R.id.shaidan_daishai, R.id.shaidan_shenhe, R.id.shaidan_ok};
        for (int i = 0; i < 3; i++) {
            assertEquals(bill.findViewById(ids[0]).getTop(), bill.findViewById(ids[i]).getTop()); // one row
            Issue15LayoutsTest.tap(bill.findViewById(ids[i]), filters[i]);
        }
        Activity_ShaiDanDetail d = Robolectric.buildActivity(Activity_ShaiDanDetail.class, detail).setup().get();
        String when = "揭晓时间：" + Store.date(MockServer.state().rounds.get(post.pid).end, "yyyy-MM-dd HH:mm:ss");
        waitFor(() -> d.revealTime.getText().toString().equals(when));
        assertEquals(when, d.revealTime.getText().toString());
        assertEquals("幸运号码：" + MockServer.state().rounds.get(post.pid).code, d.luckyNumber.getText().toString()); // the seed's round is revealed from the start
    }
}
