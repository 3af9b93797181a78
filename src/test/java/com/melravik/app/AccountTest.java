/*
 * Robolectric tests that drive the account screens against MockServer: each builds activities,
 * types into fields, clicks buttons, then uses waitFor until a screen finishes, a dialog or next
 * activity appears, or the server's Store and the app's preferences hold the expected values.
 * signIn logs in the fixed test number for tests that need a session, and next follows the intent
 * an activity starts into a newly built activity of the asserted class.
 */
package com.melravik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;
import com.melravik.app.fragment.Activity_Tab4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTestBase {

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so its
     * views exist; the intent may be null.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String pref(String key) { return PrefsUtil.getPrefString(BaseApplication.getInstance(), key); }

    static Store.User user(String mobile) {
        // Users are matched by mobile while holding the server state's lock, so code that also
        // locks it cannot change the user map mid-loop; null when none matches.
        synchronized (MockServer.state()) {
            for (Store.User u : MockServer.state().users.values()) if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    static void signIn() throws Exception {
        Activity_Login a = open(Activity_Login.class, null);
        type(a, R.id.editText_mobile, "13800000001");
        type(a, R.id.editText_code, "123456");
        a.findViewById(R.id.button_submit).performClick();
        // Later screens in the same test expect the session this login leaves behind, so it waits
        // until the login screen closes.
        waitFor(() -> a.isFinishing());
    }

    /** Opens the next screen the activity starts, once it does. */
    static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
        Intent[] i = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in a one-element array, which
        // the lambda can assign, once it is not null.
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return open(c, i[0]);
    }

    @Test
    public void loginForwardsToAskingScreen() throws Exception {
        // The registration screen is given a target class name; the test then checks that logging
        // in starts that screen.
        Activity_Regist r = open(Activity_Regist.class, new Intent().putExtra("activityClass", Activity_Member.class.getName()));
        LayoutsTest.tap(r.findViewById(R.id.button_login), "密码登录");
        Activity_Login a = next(r, Activity_Login.class);
        type(a, R.id.editText_mobile, "13800000001");
        type(a, R.id.editText_code, "123456");
        LayoutsTest.tap(a.findViewById(R.id.button_submit), "登录");
        next(a, Activity_Member.class);
    }

    @Test
    public void qqSignInThenBindMobile() throws Exception {
        Activity_Regist a = open(Activity_Regist.class, null);
        LayoutsTest.tap(a.findViewById(R.id.button_qq), "QQ");
        // The QQ button opens a dialog; its positive button must be pressed before the bind-mobile
        // screen is started.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity_Help_Login h = next(a, Activity_Help_Login.class);
        type(h, R.id.editText_mobile2, "13711112222");
        h.findViewById(R.id.button_code2).performClick();
        // The code exists on the mock server only after the send request reaches it, hence the
        // wait before reading it.
        waitFor(() -> MockServer.state().smsCode("13711112222") != null);
        type(h, R.id.editText_code2, MockServer.state().smsCode("13711112222"));
        h.findViewById(R.id.button_submit).performClick();
        waitFor(h::isFinishing);
        assertEquals("13711112222", pref("user.contact_mobile"));
        // The server user with the new mobile must have a non-empty union, showing the QQ sign-in
        // was bound to it.
        assertTrue(!user("13711112222").union.isEmpty());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        Activity_FindPassword_One one = open(Activity_FindPassword_One.class, null);
        type(one, R.id.editText_mobile, "13800000002");
        one.findViewById(R.id.button_next).performClick();
        Activity_FindPassword_Two two = next(one, Activity_FindPassword_Two.class);
        // Read right after next returns, without waiting, so it relies on the code being stored by
        // the time step two is started.
        type(two, R.id.editText_mobilecode, MockServer.state().smsCode("13800000002"));
        two.findViewById(R.id.button_next).performClick();
        Activity_FindPassword_Three three = next(two, Activity_FindPassword_Three.class);
        type(three, R.id.editText_newPassword, "newpass1");
        type(three, R.id.editText_newPassword2, "newpass1");
        three.findViewById(R.id.button_ok).performClick();
        next(three, Activity_Regist.class);
        // The new password reaches the mock server's user record, not only the screen.
        assertEquals("newpass1", user("13800000002").password);
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        signIn();
        Activity_PersonalInformation a = open(Activity_PersonalInformation.class, null);
        // The first menu starts a photo picker for a result; the test answers it and then the crop
        // request in turn.
        a.findViewById(R.id.linearlayout_menu1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName().endsWith("PhotoPickerActivity"));
        // The picker reply holds one path under SELECTED_PHOTOS; the crop reply then holds a
        // 300x300 bitmap under "data".
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList("/sdcard/a.jpg"))));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor(() -> pref("user.img").startsWith("upload/avatar_")); // the app has the upload's reply
        // The app's stored avatar path and the server's must be the same once the upload is
        // handled.
        assertEquals(user("13800000001").img, pref("user.img"));
    }

    @Test
    public void signatureChangedFromProfile() throws Exception {
        signIn();
        Activity_PersonalInformation p = open(Activity_PersonalInformation.class, null);
        p.findViewById(R.id.linearlayout_menu5).performClick();
        Intent i = shadowOf(p).getNextStartedActivityForResult().intent;
        Activity_SignUpdate s = open(Activity_SignUpdate.class, i);
        assertEquals("好运常在", text(s, R.id.usersign));
        type(s, R.id.usersign, "今天也要中奖");
        s.findViewById(R.id.save).performClick();
        type(s, R.id.usersign, "今天也要中奖吧"); // typed on while the save is on its way
        waitFor(s::isFinishing);
        // Robolectric does not pass results between separately built activities, so the signature
        // screen's result code is handed to the profile by hand.
        shadowOf(p).receiveResult(i, shadowOf(s).getResultCode(), null);
        // Both show the first text, so the save sent what was typed at the click, not the later
        // edit.
        assertEquals("今天也要中奖", text(p, R.id.user_qianming));
        assertEquals("今天也要中奖", user("13800000001").qianming);
    }

    @Test
    public void meTabShowsUserThenGuestOnSessionExpiry() throws Exception {
        signIn();
        Activity_Tab4 tab = open(Activity_Tab4.class, null);
        // Waiting for the balance to start with 500 shows the user info reply has been applied.
        waitFor(() -> text(tab, R.id.duobaobi).startsWith("500"));
        assertTrue(text(tab, R.id.name).contains("幸运星"));
        // Expiry is simulated by overwriting the auth key and sending the need-login broadcast;
        // the tab must then start registration, show its guest layout and clear the stored uid.
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(tab), "user.auth_key", "expired");
        tab.sendBroadcast(new Intent("com.melravik.broadcast.login.needlogin"));
        next(tab, Activity_Regist.class);
        waitFor(() -> tab.findViewById(R.id.layout_nologin).isShown());
        assertEquals("", pref("user.uid"));
    }

    @Test
    public void logoutAfterTheMeScreenIsLeft() throws Exception {
        signIn();
        ActivityController<Activity_Tab4> me = Robolectric.buildActivity(Activity_Tab4.class).setup();
        waitFor(() -> text(me.get(), R.id.duobaobi).startsWith("500"));
        long settled = System.currentTimeMillis() + 1000; // the screen asks twice (resume, user info); both replies are in
        waitFor(() -> System.currentTimeMillis() > settled);
        me.pause().stop().destroy(); // left by the back key
        Activity_setting s = open(Activity_setting.class, null);
        s.findViewById(R.id.button_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the logout broadcast reaches no receiver of the closed screen
        assertEquals("", pref("user.uid"));
    }

    @Test
    public void personalHomePageShowsUser() throws Exception {
        // Opens mock user 1002's page with no sign-in.
        Activity_PersonalHomePage h = open(Activity_PersonalHomePage.class, new Intent().putExtra("uid", "1002"));
        waitFor(() -> text(h, R.id.username).length() > 0);
        assertEquals("小明", text(h, R.id.username));
        LayoutsTest.tap(h.findViewById(R.id.button_all), "夺宝记录");
        // The record list fills in after a reply, so the view may not exist yet and is
        // null-checked before isShown.
        waitFor(() -> h.findViewById(R.id.text_shownumber) != null && h.findViewById(R.id.text_shownumber).isShown());
        TextView numbers = (TextView) h.findViewById(R.id.text_shownumber);
        // The button must be laid out at least 40 pixels high and carry the expected label.
        assertTrue(numbers.getHeight() >= 40 && "查看号码".contentEquals(numbers.getText()));
        numbers.performClick();
        // Clicking it must start the lucky-number screen.
        assertEquals(Activity_LuckyNumber.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
}
