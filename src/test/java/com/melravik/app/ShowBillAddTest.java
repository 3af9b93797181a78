/*
 * Drives a whole show-bill post as a user would. The test logs in through the login screen and
 * goes from the me tab to the due list and then the add screen. It saves two distinct JPEGs to the
 * gallery, picks each in turn through the real photo picker, publishes, and checks the server
 * stored two different images. The post then shows as under review in my posts, and, once the
 * store marks it approved, first in the product's post list. `next` and `pick` are also used by
 * ShowBillTest.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melravik.app.fragment.Activity_Tab4;
import com.melravik.app.model.VOProduct;
import com.melravik.app.view.photopicker.ImagesSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Adding a show-bill post with two photos picked one after another, from the me tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowBillAddTest extends ServerTestBase {

    /**
     * The intent goes in a one-slot array because the lambda cannot assign a local. The wait
     * consumes the started intent, asserts its class, and builds that activity from it.
     */
    static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(c, i[0]).setup().get();
    }

    /** A camera photo of over 100 KB (the picker lists no smaller one), saved to the gallery; returns its path. */
    static String photo(String name, int seed) throws Exception {
        // 800×600 pixels of random colour compress poorly as JPEG, which keeps the file over the
        // picker's size floor.
        int[] px = new int[800 * 600];
        Random r = new Random(seed);
        // Full alpha over a random RGB value. The seed makes each photo repeatable, and different
        // seeds give different bytes.
        for (int k = 0; k < px.length; k++) px[k] = 0xff000000 | r.nextInt(0xffffff);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(px, 800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The byte size is recorded in the gallery entry as well as in the file.
        v.put(MediaStore.Images.Media.SIZE, jpeg.size());
        Uri uri = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // The gallery entry's DATA column gives the file path; the JPEG bytes are written there,
        // creating any missing folders.
        try (Cursor c = gallery.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                jpeg.writeTo(out);
            }
            return f.getPath();
        }
    }

    /** Taps the add tile, then the gallery's photo and 完成 in the picker, and hands its result back. */
    static void pick(Activity_ShaiDan_Add add, String path) throws Exception {
        GridView tiles = (GridView) add.findViewById(R.id.gridview_photos);
        // The last tile is the add tile; clicking its image starts the picker for a result.
        tiles.getAdapter().getView(tiles.getCount() - 1, null, tiles).findViewById(R.id.iv_photo).performClick();
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        ImagesSelectorActivity picker = Robolectric.buildActivity(ImagesSelectorActivity.class, request).setup().get();
        // The picker's layout is read by position: its grid is child 0 of the content's root, and
        // 完成 is child 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) screen.getChildAt(0);
        int at = 0;
        while (!path.equals(grid.getAdapter().getItem(at))) at++;
        // The item is clicked at its own position, with the position as the id as well.
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        screen.getChildAt(1).performClick(); // 完成
        // The picker's result is handed back to the add screen by hand, as the system would on
        // return.
        shadowOf(add).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void postWithTwoPhotosPickedOneAfterAnotherReachesTheServer() throws Exception {
        Store st = MockServer.state();
        // A won round with no post yet; its winner is the user who logs in.
        final Store.Round prize = ShowBillTest.wonRoundWithoutPost();
        Store.User winner = st.users.get(prize.winUid);
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_mobile)).setText(winner.mobile);
        ((EditText) login.findViewById(R.id.editText_code)).setText(winner.password);
        login.findViewById(R.id.button_submit).performClick();
        // The login screen finishes once the login reply has arrived.
        waitFor(login::isFinishing);

        Activity_Tab4 me = Robolectric.buildActivity(Activity_Tab4.class).setup().get();
        me.findViewById(R.id.layout_daishaidan).performClick();
        Activity_MyShowBill_new due = next(me, Activity_MyShowBill_new.class);
        waitFor(() -> due.records.size() > 0);
        ListView rows = due.refreshListView.getRefreshableView();
        // The first due row's 晒单 button opens the add screen for that win.
        due.adapter.getView(0, null, rows).findViewById(R.id.imageview_shaidan_daishai).performClick();
        Activity_ShaiDan_Add add = next(due, Activity_ShaiDan_Add.class);

        String first = photo("IMG_0001.jpg", 1), second = photo("IMG_0002.jpg", 2);
        pick(add, first);
        pick(add, second);
        // Both paths must be kept, in the order they were picked.
        assertEquals(Arrays.asList(first, second), add.selectedPaths);
        add.titleEdit.setText("两张照片");
        add.contentEdit.setText("奖品已经收到，拍了两张照片给大家看看！");
        add.publishButton.performClick();
        waitFor(add::isFinishing);

        Store.Post post = st.post(prize);
        assertNotNull(post);
        // The stored post holds its photos joined by ";".
        String[] photos = post.photos.split(";");
        assertEquals(2, photos.length);
        // The two stored images must differ byte for byte, so the second pick did not repeat the
        // first.
        assertFalse(Arrays.equals(st.images.get(photos[0]), st.images.get(photos[1]))); // each its own photo
        Activity_MyShowBill_new review = next(add, Activity_MyShowBill_new.class);
        waitFor(() -> review.records.size() > 0);
        assertEquals(prize.pid, review.records.get(0).pid);
        assertEquals("2", review.records.get(0).sd_status); // under review
        assertEquals(post.id, review.records.get(0).sd_id);

        synchronized (st) {
            // Changed under the store's lock because the server thread reads it.
            post.status = 3; // approved: the server lists it with the product's posts
        }
        VOProduct product = new VOProduct();
        // Only sid is set; the list asks for the product's posts by it.
        product.sid = prize.sid;
        Activity_ShaiDan_List_Single all = Robolectric.buildActivity(Activity_ShaiDan_List_Single.class,
                new Intent().putExtra(VOProduct.class.getName(), product)).setup().get();
        waitFor(() -> all.records.size() > 0);
        assertEquals(post.id, all.records.get(0).sd_id); // the product's posts, newest first
    }
}
