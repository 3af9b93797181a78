/*
 * Robolectric tests that drive the app's web screens, share sheet, push receiver, update flow and
 * splash-ad download against MockServer, whose state the tests seed or read. Web screens are
 * checked through the last URL their WebView loaded, and background work is awaited with waitFor
 * before asserting. The update path runs in two steps: the More menu starts Service_CheckUpdate,
 * and the test runs that service itself and then expects Activity_Auto_Update, which downloads an
 * APK and asks to install it.
 */
package com.melravik.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.melravik.app.config.AppConfig;
import com.melravik.app.db.AdsDao;
import com.melravik.app.fragment.Activity_Discovery;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOUpdate;
import com.melravik.app.push.MelraVikPushReceiver;
import com.melravik.app.update.Activity_Auto_Update;
import com.melravik.app.update.Service_CheckUpdate;
import com.melravik.app.util.DialogUtil;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valvilor.common.BaseBrowserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import server.MockServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, share, push, update and splash ads against the server replacement. */
public class WebShareUpdateTest extends ServerTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the URL the shadowed WebView last loaded, or null before any load.
     */
    static String loaded(WebView v) {
        return shadowOf(v).getLastLoadedUrl();
    }

    @Test
    public void discoveryTabLoadsTheWebSetting() throws Exception {
        Activity_Tab tab = Robolectric.buildActivity(Activity_Tab.class).setup().get();
        // Page index 2 holds the discovery fragment; it is created lazily, so the wait covers both
        // the fragment appearing and its first load.
        tab.viewPager.setCurrentItem(2);
        waitFor(() -> discovery(tab) != null && loaded(discovery(tab)) != null);
        assertEquals(AppConfig.WEB_BASE_URL + "h5/index/discover", loaded(discovery(tab)));
    }

    /**
     * Scans every attached fragment and returns the WebView of the first discovery browser
     * fragment, or null while none is attached.
     */
    static WebView discovery(Activity_Tab tab) {
        for (Object f : tab.getSupportFragmentManager().getFragments())
            if (f instanceof Activity_Discovery.CustomBrowserFragment) return ((BaseBrowserFragment) f).getWebView();
        return null;
    }

    @Test
    public void webLinkOpensInTheInAppBrowser() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The query string with two parameters checks that the URL reaches the browser unchanged.
        String url = AppConfig.WEB_BASE_URL + "h5/page?a=1&b=2";
        UrlOpener.open(host, url);
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity_NoFragment.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BrowserActivity_NoFragment b = Robolectric.buildActivity(BrowserActivity_NoFragment.class, link).setup().get();
        assertEquals(url, loaded(b.webView));
    }

    @Test
    public void kefuLoadsServicePageAndRoutesAppLinks() throws Exception {
        Activity_Kefu kefu = Robolectric.buildActivity(Activity_Kefu.class).setup().get();
        WebView web = ((BaseBrowserFragment) kefu.getSupportFragmentManager().findFragmentById(R.id.fragment_kefu_container)).getWebView();
        assertEquals(AppConfig.WEB_BASE_URL + "index.php/H5/member/service", loaded(web));
        // Returning true means the client handles the app-scheme link itself instead of loading
        // it, and the next started activity carries the raw link as jumpuri.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "melravik://web?url=x"));
        assertEquals("melravik://web?url=x", shadowOf(kefu).getNextStartedActivity().getStringExtra("jumpuri"));
    }

    @Test
    public void aboutHelpFaqPromotionAndWeChatCallback() {
        assertEquals("1.0", ((android.widget.TextView) Robolectric.buildActivity(Activity_AboutWe.class).setup().get()
                .findViewById(R.id.text_version)).getText().toString());
        Activity help = Robolectric.buildActivity(Activity_NewHelperCenter.class).setup().get();
        // The help screen's content view has the WebView as its first child.
        WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppConfig.WEB_BASE_URL + "h5/static/question", loaded(page));
        assertEquals(4, Robolectric.buildActivity(Activity_Expand.class).setup().get().getExpandableListAdapter().getGroupCount());
        assertFalse(Robolectric.buildActivity(Activity_Tuiguang.class).setup().get().isFinishing());
        // The WeChat callback activity finishes right after setup, while the promotion screen
        // stays open.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void weChatShareIsRecorded() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Share type buy with an empty fourth argument, pointing at the web base URL.
        DialogUtil.showShareDialog(host, "buy", "标题", "内容", "", AppConfig.WEB_BASE_URL);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_weixin).performClick();
        // The sheet closing marks the end of the WeChat branch, after which the first share
        // MockServer recorded should carry type 109 and channel 1.
        waitFor(() -> !sheet.isShowing());
        assertEquals(Arrays.asList("109", "1"), Arrays.asList(MockServer.state().shares.get(0).get("type"), MockServer.state().shares.get(0).get("channel")));
    }

    @Test
    public void pushMessageShowsNotificationOpeningTheProduct() {
        // The string notification is the value of Context.NOTIFICATION_SERVICE.
        NotificationManager nm = (NotificationManager) app.getSystemService("notification");
        // The receiver splits the message at underscores: text before, then type recommend and
        // product id 42, giving a recommendation title and a detail screen for pid 42.
        XGPushBaseReceiver.deliverTextMessage(app, new MelraVikPushReceiver(), "t", "新品到了_recommend_42", null);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新品推荐", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新品到了", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Activity_ProductDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("42", ((VOProduct) open.getSerializableExtra(VOProduct.class.getName())).pid);
        // Clearing the first notification makes get(0) below read the one from the plain-text
        // message.
        nm.cancelAll();
        XGPushBaseReceiver.deliverTextMessage(app, new MelraVikPushReceiver(), "t", "欢迎回来", null); // plain text, no "_type"
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("你有新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("欢迎回来", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Activity_Tab.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void moreMenuFindsAnUpdate() throws Exception {
        JsonObject update = new JsonObject();
        update.addProperty("version_name", "2.0");
        // A config update entry with version_name 2.0 is what the check service should find and
        // pass on.
        MockServer.state().config.add("update", update);
        Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
        more.menuUpdate.performClick();
        // The More menu only starts the service, so the test builds the service from the started
        // intent and runs one start command itself.
        Intent check = shadowOf(more).getNextStartedService();
        Robolectric.buildService(Service_CheckUpdate.class, check).create().startCommand(0, 1);
        // The service starts the update screen through the application context, so the wait
        // watches the application, not the More activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Auto_Update.class.getName(), screen.getComponent().getClassName());
        assertEquals("2.0", ((VOUpdate) screen.getSerializableExtra(VOUpdate.class.getName())).version_name);
    }

    @Test
    public void updateDownloadsThenInstalls() throws Exception {
        // The bytes are not a real package; only their copy on disk is compared.
        byte[] apk = "PK-new-version".getBytes();
        MockServer.state().images.put("melravik.apk", apk);
        VOUpdate info = new VOUpdate();
        info.download_url = AppConfig.IMAGE_BASE_URL + "melravik.apk";
        // Command 100 with the update info opens the screen in the mode that shows the download
        // dialog, confirmed below through its positive button.
        Activity_Auto_Update a = Robolectric.buildActivity(Activity_Auto_Update.class, new Intent()
                .putExtra("command", 100).putExtra(VOUpdate.class.getName(), info)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path points at the downloaded file, whose contents must equal
        // the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void splashAdsAreFetchedAndCached() throws Exception {
        byte[] jpg = {1, 2, 3};
        MockServer.state().images.put("ads/welcome.jpg", jpg);
        Robolectric.buildService(ServiceDownloadManager.class).create().startCommand(0, 1);
        // Advancing the main looper by 600 ms lets delayed tasks posted by the service run.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(600));
        AdsDao dao = new AdsDao(app);
        String[] path = new String[1];
        // Each poll reopens the DAO so a fresh query sees rows written since the last try, and
        // stores the first row's storage_url.
        waitFor(() -> {
            dao.open();
            Cursor c = dao.queryAll();
            if (c.moveToFirst()) path[0] = c.getString(c.getColumnIndex("storage_url"));
            dao.close();
            return path[0] != null;
        });
        assertArrayEquals(jpg, Files.readAllBytes(new File(path[0]).toPath()));
    }
}
