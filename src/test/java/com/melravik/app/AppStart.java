package com.melravik.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, `mvn -q test -Dtest=AppStart`: with the server replacement running
 * (ServerTestBase), it starts the app from its manifest's launcher intent and does the host's part:
 * it builds each activity and service the app starts and lets time pass. Then it prints the
 * visible texts of the screen reached and saves that screen as target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch(8000);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** A later start: the guide was shown on the first (WelcomeGuideActivity marks it so), then {@link #launchFirst}. */
    static Activity launch(long quietMs) throws Exception {
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(RuntimeEnvironment.getApplication()), "GUIDE_IS_SHOWED", "true");
        return launchFirst(quietMs);
    }

    /** Starts the launcher activity and follows what the app starts until quietMs pass with no new activity. */
    static Activity launchFirst(long quietMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        int startId = 0;
        for (long quiet = 0; intent != null || quiet < quietMs; quiet += 100) {
            if (intent != null) {
                ActivityController<? extends Activity> next = Robolectric.buildActivity(
                        component(app, intent).asSubclass(Activity.class), intent);
                if (shown != null) shown.pause();
                next.setup();
                if (shown != null) {
                    shown.stop();
                    if (shown.get().isFinishing()) shown.destroy();
                }
                shown = next;
                quiet = 0;
            }
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(component(app, s).asSubclass(Service.class), s).create().startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100); // the network runs on its own threads, in real time
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && component(app, intent) == null) {
                System.out.println("Not handled here: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return shown.get();
    }

    /** The app's class an intent starts, or null. */
    static Class<?> component(Application app, Intent intent) throws ClassNotFoundException {
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) return null;
            name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return Class.forName(name.getClassName());
    }

    /** Texts of the TextViews that show on screen, in layout order. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
