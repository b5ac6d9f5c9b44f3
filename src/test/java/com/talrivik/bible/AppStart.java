/*
 * Smoke-runs the app's start and home screens under Robolectric and saves a screenshot of each
 * one. The test first launches the splash screen as the launcher would and advances the main
 * looper until the splash has started the contents screen. It then presses each home button in
 * turn, builds the screen that button started, and renders it through show. When a button leads to
 * the Bible list, the test also opens the reader from that list and captures it.
 */
package com.talrivik.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.talrivik.biblelib.act_main;
import com.talrivik.biblelib.act_player;

/**
 * The start: launches act_splash as the launcher does, lets its timer open the home screen, opens
 * each home button's screen (and the reader from the Bible list) and saves a PNG of every screen
 * under target/screens/.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Builds the activity with the given intent and runs it through setup, which creates, starts
     * and resumes it. It then idles the main looper for one simulated second so posted layout and
     * timer work can run. After that it draws the whole decor view into a bitmap and writes it as
     * name.png under target/screens. It returns the live activity so the caller can keep clicking
     * on it.
     */
    static Activity show(Class<? extends Activity> type, Intent intent, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this line fails if the activity
        // was never laid out at a real size. The size comes from the class-level qualifiers:
        // 400x640 dp at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs leaves an existing directory alone, so repeated runs simply overwrite the PNG
        // files.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = show(act_splash.class, launcher, "splash");
        // Gives the splash timer two more simulated seconds, three in total since setup, so its
        // delayed start of the home screen has surely fired.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // exactly once.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(act_contents.class.getName(), home.getComponent().getClassName());

        act_contents contents = (act_contents) show(act_contents.class, home, "contents");
        // names and clicks are parallel arrays: names[i] is both the assertion message and the PNG
        // file name for the screen that clicks[i] opens.
        String[] names = { "bible", "hymn", "settings", "schedule", "supplement" };
        Runnable[] clicks = { () -> contents.onBibleClick(null), () -> contents.onHymnClick(null),
                () -> contents.onPrefClick(null), () -> contents.onScheduleClick(null),
                () -> contents.onSuppClick(null) };
        for (int i = 0; i < clicks.length; i++) {
            clicks[i].run();
            Intent next = shadowOf(contents).getNextStartedActivity();
            assertNotNull(names[i], next);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = show(type, next, names[i]);
            assertTrue(names[i], screen.getWindow().getDecorView().getWidth() > 0);
            // Only the Bible list goes one level deeper, because its reader needs a selection made
            // first.
            if (screen instanceof act_main) { // the Bible list's 보기 opens the reader
                ((act_main) screen).onSelectClick(null);
                show(act_player.class, shadowOf(screen).getNextStartedActivity(), "reader");
            }
        }
    }
}
