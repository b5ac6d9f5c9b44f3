/*
 * Drives the supplement screens through Robolectric, starting from the home screen. open() walks
 * home, the supplement menu and one tagged menu button, checks which screen was started, lays it
 * out, reports a reader surface size and keeps the MapController for the assertions. The tests
 * read the controller's book and page numbers after paging by button, by swipe and by number pad.
 * Paging runs off the main thread, so every step waits with settle(), which polls the UiFlags busy
 * flag before draining the main looper.
 */
package com.talrivik.biblelib;

import static com.talrivik.biblelib.HymnScreenTest.image;
import static com.talrivik.biblelib.HymnScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.map.MapController;
import app.settings.UiFlags;
import com.talrivik.bible.act_contents;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The supplement menu, its viewer and its number pad, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HymnSupplementTest {

    private MapController mc;

    /**
     * Sets MapController's static field named instance to null and clears the busy flag, so
     * neither a controller nor a busy state left by an earlier test is what open() and settle()
     * see.
     */
    @Before
    public void setUp() throws Exception {
        Field f = MapController.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        UiFlags.getInstance().setBusy(false);
    }

    /**
     * A bare View carrying only a tag, which is enough for click handlers that read getTag(); tags
     * are number strings such as "5", and on the number pad "11" and "12" as well.
     */
    private static View button(Activity a, String tag) {
        View v = new View(a);
        v.setTag(tag);
        return v;
    }

    /** Home, supplement menu, then the menu button with this tag; the screen it opens, laid out. */
    @SuppressWarnings("unchecked")
    private Activity open(String tag, Class<?> expected) throws Exception {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onSuppClick(null);
        Intent menu = shadowOf(contents).getNextStartedActivity();
        act_supplement supp = Robolectric.buildActivity(act_supplement.class, menu).setup().get();
        supp.onSuppClick(button(supp, tag));
        Intent next = shadowOf(supp).getNextStartedActivity();
        // Fails early if the tag opened a different screen from the one the caller casts the
        // result to.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) expected, next).setup().get();
        View root = a.getWindow().getDecorView();
        // An exact 800x1280 measure and layout gives views real sizes before touches are
        // dispatched.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        // The system reports the reader surface's size; Robolectric has no surface.
        SurfaceView map = map(a);
        ((SurfaceHolder.Callback) map).surfaceChanged(map.getHolder(), 0, 600, 900);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mc = MapController.getInstance(a);
        return a;
    }

    private static SurfaceView map(Activity a) {
        return (SurfaceView) ((ViewGroup) a.findViewById(R.id.page_frame)).getChildAt(0);
    }

    private static void settle() throws Exception {
        // A 50 ms head start lets the background work raise the busy flag. Then up to 300 polls of
        // 10 ms (at most 3 s) wait for the flag to clear, and the main looper drains whatever that
        // work posted.
        Thread.sleep(50);
        for (int i = 0; i < 300 && UiFlags.getInstance().isBusy(); i++) Thread.sleep(10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void swipe(Activity a, float fromX, float toX) throws Exception {
        int before = mc.getBookNumber();
        View v = map(a);
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, 400));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, 400));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, 400));
        // Waits up to 500 x 10 ms = 5 s for the page number to change. When it never changes, as
        // at the first or last page, the loop simply runs out and the caller's assertion decides.
        for (int i = 0; i < 500 && mc.getBookNumber() == before; i++) Thread.sleep(10);
        settle();
    }

    @Test
    public void buttonOpensFirstPageOfItsBook() throws Exception {
        open("1", act_supplementitem.class);
        // Tag "1" opens the item viewer on book 70 at page 0. The number-pad screen from tag "5"
        // also starts at page 0, and its text shows reading 1.
        assertEquals(70, mc.getBook());
        assertEquals(0, mc.getBookNumber());
        assertEquals(1, mc.getChapterNumber());

        act_supplementnumpad pad = (act_supplementnumpad) open("5", act_supplementnumpad.class);
        assertEquals(72, mc.getBook());
        assertEquals(0, mc.getBookNumber());
        assertEquals(3, mc.getChapterNumber());
        assertEquals("교독문1", pad.numberText.getText().toString());
    }

    @Test
    public void viewerPagesToBothEndsAndStops_settingsOpen() throws Exception {
        act_supplementitem a = (act_supplementitem) open("6", act_supplementitem.class);
        assertEquals(69, mc.getBook());
        // Book 69 has pages 0 to 2: the third next stays at 2 and the third previous stays at 0,
        // so paging stops at both ends rather than wrapping.
        int[] forward = {1, 2, 2};
        for (int n : forward) {
            a.onNextClick(null);
            settle();
            assertEquals(n, mc.getBookNumber());
        }
        int[] back = {1, 0, 0};
        for (int n : back) {
            a.onPrevClick(null);
            settle();
            assertEquals(n, mc.getBookNumber());
        }
        // A swipe from x 500 to x 100 moves one page forward; the reverse swipe moves one page
        // back.
        swipe(a, 500, 100);
        assertEquals(1, mc.getBookNumber());
        swipe(a, 100, 500);
        assertEquals(0, mc.getBookNumber());

        a.onSettingClick(null);
        assertEquals(act_setting.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.menu_setting);
        assertEquals(act_setting.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberPadJumpsClearsTogglesAndFollowsSwipes() throws Exception {
        act_supplementnumpad a = (act_supplementnumpad) open("4", act_supplementnumpad.class);
        assertEquals(68, mc.getBook());
        // Typed digits form a 1-based reading number, and the controller page is that number minus
        // one: 3 gives page 2 and the text reading 3.
        a.onNumberClick(button(a, "3"));
        assertEquals(2, mc.getBookNumber());
        assertEquals("교독문3", a.numberText.getText().toString());
        assertEquals(R.drawable.digit_3, image(a, R.id.ones_image));
        a.onNumberClick(button(a, "7"));          // 37: out of range, reading 1
        assertEquals(0, mc.getBookNumber());
        assertEquals(R.drawable.digit_3, image(a, R.id.tens_image));
        a.onNumberClick(button(a, "11"));         // backspace: 3
        assertEquals(2, mc.getBookNumber());
        a.onNumberClick(button(a, "12"));         // clear: 0, reading 1
        assertEquals(0, mc.getBookNumber());
        assertEquals(R.drawable.digit_0, image(a, R.id.ones_image));
        assertEquals("교독문1", a.numberText.getText().toString());

        // The pad follows a swipe: page 1 shows as reading 2 and as digit 2 in the ones image.
        swipe(a, 500, 100);
        assertEquals(1, mc.getBookNumber());
        assertEquals("교독문2", a.numberText.getText().toString());
        assertEquals(R.drawable.digit_2, image(a, R.id.ones_image));

        View text = map(a);
        // A tap with no move on the text surface hides the number image and the left panel.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 300));
        settle();
        assertEquals(View.GONE, a.numberImage.getVisibility());
        assertEquals(View.GONE, a.leftLayout.getVisibility());
    }
}
