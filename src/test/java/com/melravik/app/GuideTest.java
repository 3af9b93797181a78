/*
 * Registers a new mobile number from the me tab and walks the guide dialog that opens next: the
 * first step's recharge button, then two animated steps, then close. Native graphics mode and a
 * fixed 360×640 dp xhdpi screen let the dialog lay out and draw. drawUntilShown advances the main
 * looper one frame at a time and redraws the window on each frame, so layout animations move
 * forward until the awaited step becomes visible.
 */
package com.melravik.app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.MockServer;

import static com.melravik.app.LayoutsTest.shown;
import static com.melravik.app.LayoutsTest.tap;
import static com.melravik.app.LayoutsTest.touch;
import static com.melravik.app.AccountTest.next;
import static com.melravik.app.AccountTest.pref;
import static com.melravik.app.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-user guide that a new user's register opens, walked through its three steps. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class GuideTest extends ServerTestBase {

    /** Lets time pass, drawing the window each frame as a display does, so layout animations run, until the view shows. */
    static void drawUntilShown(View root, View v) throws Exception {
        // The bitmap is sized from root, so root must already be laid out. A zero width or height
        // makes createBitmap throw IllegalArgumentException.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // 16 ms is about one frame at 60 Hz. Each pass advances the clock, stamps the frame
            // time and draws, and the wait ends once v is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // A frame's drawing time, which the window's own draw sets and animations read.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            return v.isShown();
        });
    }

    @Test
    public void newUserWalksTheGuideAndClosesIt() throws Exception {
        Activity_Tab tab = LayoutsTest.meTab();
        tap(tab.findViewById(R.id.layout_nologin), "登录");
        Activity_Regist r = next(tab, Activity_Regist.class);
        type(r, R.id.editText_mobile, "13912348801");
        tap(r.findViewById(R.id.button_code), "获取验证码");
        waitFor(() -> MockServer.state().smsCode("13912348801") != null);
        // A wrong code is submitted first. Registration only reaches the guide after the code the
        // server actually sent is typed and submitted.
        type(r, R.id.editText_code, "000000");
        tap(r.findViewById(R.id.button_submit), "登录/注册");
        type(r, R.id.editText_code, MockServer.state().smsCode("13912348801"));
        tap(r.findViewById(R.id.button_submit), "登录/注册");
        DialogActivity guide = next(r, DialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        View close = root.findViewById(R.id.close), refresh = root.findViewById(R.id.refresh);
        shown(root.findViewById(R.id.btn_i_will_recharge), "");
        // On the first step, neither close nor refresh is visible.
        assertFalse(close.isShown() || refresh.isShown());
        // touch is used here instead of tap, so the button gets a real down/up sequence through
        // the dialog window.
        touch(root.findViewById(R.id.btn_i_will_recharge), "");
        drawUntilShown(root, root.findViewById(R.id.step2_anim_layout));
        drawUntilShown(root, root.findViewById(R.id.step3_anim_layout)); // the countdown ended
        // Refresh becomes visible only once step 3 shows, after its countdown.
        assertTrue(refresh.isShown());
        tap(close, "");
        assertFalse(dialog.isShowing());
        assertTrue(guide.isFinishing());
        // Closing the guide finishes its activity and saves GUIDE_HELP_IS_SHOWED as "true".
        assertEquals("true", pref("GUIDE_HELP_IS_SHOWED"));
    }
}
