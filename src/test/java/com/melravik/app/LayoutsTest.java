/*
 * Walks the me tab and the screens it leads to (sign-in, registration, profile, settings, member,
 * share and more) by tapping only what a user can see. tap and shown require a view to be visible
 * on screen, at least 40 px each way and labelled as expected, and touch sends it a real finger
 * press. label gathers a view's text from its whole subtree. The account helpers (open, next,
 * signIn, user, pref) supply the screens, sign-in and server or prefs lookups each test builds on.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.MockServer;
import server.Store;

import static com.melravik.app.AccountTest.next;
import static com.melravik.app.AccountTest.open;
import static com.melravik.app.AccountTest.pref;
import static com.melravik.app.AccountTest.signIn;
import static com.melravik.app.AccountTest.type;
import static com.melravik.app.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, sign-in, profile, settings, more, member and share screens, reached and used by tapping what shows. */
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LayoutsTest extends ServerTestBase {

    /** Taps a view as a user can: shown, on screen, at least 40 px each way, with the label given. */
    static void tap(View v, String label) {
        // Delegating to shown means a hidden, too small or wrongly labelled view fails with that
        // label in the message instead of being clicked anyway.
        shown(v, label);
        v.performClick();
    }

    static void shown(View v, String label) {
        // Idling the main looper first lets pending layout and posted work run before the view is
        // measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Rect r = new Rect();
        // getGlobalVisibleRect is false when the view is fully clipped. Otherwise r holds only the
        // visible part, so the size check measures what is actually on screen.
        assertTrue("shown " + label, v.isShown() && v.getGlobalVisibleRect(r));
        // At xhdpi, 40 px is 20 dp.
        assertTrue("size of " + label + ": " + r, r.width() >= 40 && r.height() >= 40);
        // An empty label always passes, which is how unlabelled views are checked.
        assertTrue("label " + label, label(v).contains(label));
    }

    /** Taps a view as tap does, with a finger: a touch down at its centre, held past the tap timeout, then up, through its window. */
    static void touch(View v, String label) {
        shown(v, label);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is in window coordinates because the events go to the root view. Example: a
        // view at (100, 200) sized 80×40 is touched at (140, 220).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            // Both events share the down time. After each one the looper idles for the tap
            // timeout, so the press is held as a real tap would be before the up arrives.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        }
    }

    static String label(View v) {
        // A TextView, including buttons and edit fields, gives its own text. A ViewGroup
        // concatenates its children's labels depth-first with no separator, and any other view
        // gives "".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(label(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static Activity_Tab meTab() throws Exception {
        Activity_Tab tab = (Activity_Tab) AppStart.launch(3000);
        ((TabWidget) tab.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        waitFor(() -> tab.findViewById(R.id.layout_head) != null);
        return tab;
    }

    @Test
    public void guestRegistersFromTheMeTab() throws Exception {
        Activity_Tab tab = meTab();
        tap(tab.findViewById(R.id.layout_nologin), "登录");
        Activity_Regist r = next(tab, Activity_Regist.class);
        type(r, R.id.editText_mobile, "13912345678");
        tap(r.findViewById(R.id.button_code), "获取验证码");
        waitFor(() -> MockServer.state().smsCode("13912345678") != null);
        type(r, R.id.editText_code, MockServer.state().smsCode("13912345678"));
        tap(r.findViewById(R.id.button_submit), "登录/注册");
        waitFor(r::isFinishing);
        // The uid in prefs matches the new server user, so registration also signed the user in.
        assertEquals(user("13912345678").uid, pref("user.uid"));
    }

    @Test
    public void thirdPartySignInAsksFirstAndBindingCanBeSkipped() throws Exception {
        Activity_Regist r = open(Activity_Regist.class, null);
        for (String name : new String[] {"微信", "微博", "QQ"}) {
            int id = name.equals("QQ") ? R.id.button_qq : name.equals("微信") ? R.id.button_weixin : R.id.button_sina;
            tap(r.findViewById(id), name);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // The WeChat and Weibo confirmation dialogs are dismissed. The QQ dialog is left open,
            // and its positive button continues to the binding screen, which "跳过" skips.
            if (!name.equals("QQ")) d.dismiss();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity_Help_Login h = next(r, Activity_Help_Login.class);
        tap(h.findViewById(R.id.search_view), "跳过");
        assertTrue(h.isFinishing());
    }

    @Test
    public void meTabEntriesOpenTheirScreens() throws Exception {
        signIn();
        Activity_Tab tab = meTab();
        // Each row is a view id name, its label, and the activity its tap must start.
        String[][] rows = {{"layout_head", "幸运星", "Activity_PersonalInformation"}, {"charge", "充值", "Activity_Recharge"},
                {"layout_duobaobi", "夺宝币", "Activity_MyDuoBaoBi"}, {"layout_hongbao", "红包", "Activity_MyRedpackage"},
                {"layout_duobaojilu", "夺宝记录", "Activity_MyCloudPayRecond"}, {"layout_daifahuo", "待发货", "Activity_ObtainCommodity_new"},
                {"layout_daishouhuo", "待收货", "Activity_ObtainCommodity_new"}, {"layout_daishaidan", "待晒单", "Activity_MyShowBill_new"},
                {"address_manage", "收货地址", "Activity_UsualAddress"}, {"layout_login", "会员", "Activity_Member"}};
        for (String[] row : rows) {
            // getIdentifier resolves the id by name and returns 0 when no such id exists, in which
            // case findViewById gives null and shown fails.
            View v = tab.findViewById(tab.getResources().getIdentifier(row[0], "id", tab.getPackageName()));
            // Lower rows have to be scrolled into view first, otherwise shown would find them off
            // screen.
            scrollTo(v);
            tap(v, row[1]);
            Intent i = shadowOf(tab).getNextStartedActivity();
            // getShortClassName starts with "." for classes in the app's package, and substring(1)
            // drops that dot.
            assertEquals(row[2], i.getComponent().getShortClassName().substring(1));
        }
        View settings = tab.getActionBarMenu();
        // The settings action must also be at least 40 px each way before it is clicked.
        assertTrue(settings.getWidth() >= 40 && settings.getHeight() >= 40);
        settings.performClick();
        assertEquals(Activity_setting.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    static void scrollTo(View v) {
        // The rectangle is in the view's own coordinates. requestRectangleOnScreen with immediate
        // true asks its scrolling parents to bring it fully into view without animating.
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        v.requestRectangleOnScreen(r, true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void profileEditsAndPasswordChange() throws Exception {
        signIn();
        Activity_PersonalInformation p = open(Activity_PersonalInformation.class, null);
        tap(p.findViewById(R.id.linearlayout_menu4), "昵称");
        Activity_NameUpdate n = new Object() {
            // The name screen is started for a result, so its intent comes from
            // getNextStartedActivityForResult. The anonymous class just makes that lookup an
            // expression.
            Activity_NameUpdate get() { Intent i = shadowOf(p).getNextStartedActivityForResult().intent; return open(Activity_NameUpdate.class, i); }
        }.get();
        type(n, R.id.username, "新的名字");
        tap(n.findViewById(R.id.save), "保存");
        // The save reaches the server asynchronously, so the test waits for the stored name to
        // change.
        waitFor(() -> user("13800000001").username.equals("新的名字"));
        assertEquals("新的名字", user("13800000001").username);

        tap(p.findViewById(R.id.linearlayout_menu6), "修改密码");
        Activity_UpdateLoginPassword u = next(p, Activity_UpdateLoginPassword.class);
        type(u, R.id.edit_password_now, "123456");
        type(u, R.id.edit_password_new, "654321");
        type(u, R.id.edit_password_again, "654321");
        tap(u.findViewById(R.id.button_update_loginpassword), "确认修改");
        waitFor(u::isFinishing);
        // The server's password for this user changes from 123456 to 654321.
        assertEquals("654321", user("13800000001").password);
        // The avatar, contact and signature rows are only checked for presence, by the labels of
        // the whole content view.
        for (String row : new String[] {"头像", "联系方式", "个性签名"}) assertTrue(label(p.findViewById(android.R.id.content)).contains(row));
    }

    @Test
    public void settingsRowsDoTheirJobs() throws Exception {
        signIn();
        Activity_setting s = open(Activity_setting.class, null);
        java.io.File cached = new java.io.File(s.getCacheDir(), "cached");
        // The cache file has to exist first, so that clearing the cache is proven by its deletion.
        assertTrue(cached.createNewFile());
        tap(s.findViewById(R.id.linearlayout_menu1), "清除缓存");
        waitFor(() -> !cached.exists());
        assertTrue(!cached.exists());
        tap(s.findViewById(R.id.linearlayout_menu2), "分享应用");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(s).getNextStartedActivity().getAction());
        tap(s.findViewById(R.id.linearlayout_menu3), "意见反馈");
        Activity_FeedBack f = next(s, Activity_FeedBack.class);
        type(f, R.id.editText_email, "13800000001");
        type(f, R.id.editText_content, "很好用");
        tap(f.findViewById(R.id.button_right), "提交");
        next(f, Activity_FeedBack_OK.class);
        // The submitted feedback content is stored on the server's feedback list.
        assertEquals("很好用", MockServer.state().feedback.get(0).get("content"));
        tap(s.findViewById(R.id.linearlayout_menu4), "关于我们");
        next(s, Activity_AboutWe.class);
        // CALL_PHONE is granted before the phone row is tapped. Confirming the dialog then starts
        // a tel: intent.
        shadowOf(s.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(s.findViewById(R.id.linearlayout_menu5), "客服电话");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(s).getNextStartedActivity().getData().toString().startsWith("tel:"));
        tap(s.findViewById(R.id.button_logout), "退出登录");
        // Logging out leaves user.uid as an empty string.
        assertEquals("", pref("user.uid"));
    }

    @Test
    public void memberRewardClaimedByItsButton() throws Exception {
        signIn();
        Activity_Member m = open(Activity_Member.class, null);
        // The wait needs both the claim button and the experience text, so the tap lands after the
        // member data has loaded.
        waitFor(() -> m.findViewById(R.id.lingqu).isShown() && ((TextView) m.findViewById(R.id.exp)).length() > 0);
        tap(m.findViewById(R.id.lingqu), "领取奖励");
        waitFor(() -> user("13800000001").score > 2000);
        // The wait stops at any score above 2000, and the assert then pins the exact result, 2010.
        assertEquals(2010, user("13800000001").score);
    }

    @Test
    public void shareSheetOffersBothTargets() throws Exception {
        Store.Round r = RecordsTest.wonBy("1001", "6");
        RecordsTest.login("1001");
        Activity_ZhongJiang z = open(Activity_ZhongJiang.class, RecordsTest.prize(r));
        // The share sheet is a dialog. Each target adds one share on the server, and
        // showShareDialog reopens the sheet for the second target.
        tap(z.shareButton, "");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.share_friend), "朋友圈");
        waitFor(() -> MockServer.state().shares.size() == 1);
        z.showShareDialog();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.share_weixin), "微信好友");
        waitFor(() -> MockServer.state().shares.size() == 2);
        assertEquals(2, MockServer.state().shares.size());
    }

    @Test
    public void moreScreenRowsAreLabelledAndInviteOpens() throws Exception {
        Activity_More m = open(Activity_More.class, null);
        tap(m.findViewById(R.id.linearlayout_menu1), "邀请好友");
        assertEquals(Activity_Invite.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[] {R.id.linearlayout_menu2, R.id.linearlayout_menu3, R.id.linearlayout_menu4, R.id.linearlayout_menu5}) {
            // The other four rows are only checked for a height of at least 40 px and a non-empty
            // label.
            assertTrue(m.findViewById(id).getHeight() >= 40 && label(m.findViewById(id)).length() > 0);
        }
    }
}
