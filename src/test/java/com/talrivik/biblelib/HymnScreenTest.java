/*
 * Exercises the hymn screen under Robolectric with native graphics. It opens act_hymn from the
 * home screen and gives the score PageView a surface size. It then types numbers, swipes, drags,
 * pinches and taps, checking the hymn number, hymnal type and text size saved in AppSettings.
 * Drawn text is captured by calling PageView's private drawPage on a canvas that records drawText
 * calls. Scroll state is read by reflection from the view's animator field. setUp resets the saved
 * values, so every test starts on hymn 1 of type 0 at text size 40.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.settings.AppSettings;
import com.talrivik.bible.act_contents;
import comp.HymnPage;
import comp.PageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The hymn screen, reached from the home screen's hymn button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HymnScreenTest {

    private AppSettings settings;

    @Before
    public void setUp() {
        // The application's settings singleton. The screen reads these same values when it opens,
        // so changing them before open() chooses its starting hymn.
        settings = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        settings.setPrevHymnNo(1);
        settings.setPrevHymnType(0);
        settings.setPrevHymnTextSize(40);
        settings.setScreenAlwaysOn(false);
    }

    private static ActivityController<act_hymn> open() {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onHymnClick(null);
        Intent next = shadowOf(contents).getNextStartedActivity();
        assertEquals(act_hymn.class.getName(), next.getComponent().getClassName());
        ActivityController<act_hymn> c = Robolectric.buildActivity(act_hymn.class, next).setup();
        // The system reports the surface size; Robolectric has no surface.
        PageView score = score(c.get());
        // 800 by 1280 matches the bitmap size shown() draws into.
        score.surfaceChanged(score.getHolder(), 0, 800, 1280);
        return c;
    }

    static PageView score(act_hymn a) {
        ArrayList<View> found = new ArrayList<>();
        // The score view is the one described as 악보. get(0) throws if it is missing.
        a.getWindow().getDecorView().findViewsWithText(found, "악보", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (PageView) found.get(0);
    }

    /** The texts PageView draws for its current page into a canvas of the given height. */
    public static List<String> shown(PageView v, float height) throws Exception {
        // Looks up the private drawPage by its exact parameter list. Any change to that signature
        // fails here with NoSuchMethodException.
        Method m = PageView.class.getDeclaredMethod("drawPage", Canvas.class, HymnPage.class,
                float.class, float.class, float.class, float.class, boolean.class);
        m.setAccessible(true);
        List<String> out = new ArrayList<>();
        // The subclass records each drawn string and draws nothing, so the result lists texts in
        // drawing order.
        Canvas c = new Canvas(Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        };
        // Draws the current page at width 800 and the given height, with fixed arguments 0, 0 and
        // true. The drag test calls it with height 20 before reading maxOffset.
        m.invoke(v, c, v.getCurrentPage(), 800f, height, 0f, 0f, true);
        return out;
    }

    private static View key(act_hymn a, String tag) {
        // onNumberClick is fed a plain View whose tag holds the key text. Per the tests, tag 11
        // switches hymnal and tag 12 clears.
        View v = new View(a);
        v.setTag(tag);
        return v;
    }

    static int image(android.app.Activity a, int id) {
        android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // 0 means no drawable. This is how hidden leading digits show; for hymn 2, hundreds and
        // tens are both 0.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static Object scroller(PageView v) throws Exception {
        Field f = PageView.class.getDeclaredField("animator");
        f.setAccessible(true);
        return f.get(v);
    }

    private static float field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }

    public static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /**
     * Two pointers at y 600, at x 100 and 100 plus span, so span is the finger distance a pinch
     * sees. Pointer 1 gets id 1 to match the index shift used with POINTER_DOWN and POINTER_UP.
     */
    public static MotionEvent two(int action, float span) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[1].id = 1;
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pc[0].x = 100;
        pc[1].x = 100 + span;
        pc[0].y = pc[1].y = 600;
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A quick horizontal swipe, then waits for the page animation and the screen's refresh. */
    private void swipe(PageView v, float fromX, float toX) throws Exception {
        int before = settings.getPrevHymnNo();
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, 600));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 600));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, 600));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, 600));
        Object animator = scroller(v);
        Method animating = animator.getClass().getMethod("isAnimating");
        // Polls in rounds of 10 ms, at most 500 of them. It stops once the saved number has
        // changed and the animator has stopped. On timeout it goes on silently and leaves failure
        // to the assertions.
        for (int i = 0; i < 500 && (settings.getPrevHymnNo() == before || (Boolean) animating.invoke(animator)); i++) {
            Thread.sleep(10);
        }
        // Then runs posted main-thread work, such as the title update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensLastHymnWithTitleAndNumber_orAsksForOne() throws Exception {
        // For hymn 2 the hundreds and tens images are empty and the ones image is num_2.
        settings.setPrevHymnNo(2);
        act_hymn a = open().get();
        assertEquals("아침의 감사", a.titleBox.getText().toString());
        assertEquals(0, image(a, R.id.m_hundreds_));
        assertEquals(0, image(a, R.id.m_tens_));
        assertEquals(R.drawable.num_2, image(a, R.id.m_ones_));

        // With no saved hymn the view has no page and draws a two-line prompt instead.
        settings.setPrevHymnNo(0);
        PageView none = score(open().get());
        assertNull(none.getCurrentPage());
        assertEquals(List.of("찬송가를", "선택하세요."), shown(none, 1280));
    }

    @Test
    public void typedNumberJumpsAndIsSaved_tag12Clears() {
        act_hymn a = open().get();
        a.onNumberClick(key(a, "2"));
        assertEquals(2, settings.getPrevHymnNo());
        assertEquals("아침의 감사", score(a).getCurrentPage().title);
        assertEquals("아침의 감사", a.titleBox.getText().toString());
        // Tag 12 clears: the saved number drops to 0 and the page goes away.
        a.onNumberClick(key(a, "12"));
        assertEquals(0, settings.getPrevHymnNo());
        assertNull(score(a).getCurrentPage());
    }

    @Test
    public void tag11SwitchesHymnalKeepsNumber_andIsReadBack() {
        act_hymn a = open().get();
        // Tag 11 switches hymnal but keeps number 1. A screen opened afterwards shows page mode 1
        // with that hymnal's label, so the type was saved.
        a.onNumberClick(key(a, "11"));
        assertEquals("통일찬송가 로 변경되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, settings.getPrevHymnNo());
        assertEquals("새벽의 기도", score(a).getCurrentPage().title);

        PageView again = score(open().get());
        assertEquals(1, again.getPageMode());
        assertEquals("통일찬송가", again.getCurrentPage().label);
        assertEquals("새벽의 기도", again.getCurrentPage().title);
    }

    @Test
    public void swipesPageAndWrap_dragScrolls_pinchZoomIsSaved() throws Exception {
        act_hymn a = open().get();
        PageView v = score(a);
        // A leftward swipe moves hymn 1 to 2. Two rightward swipes go 2 to 1, then wrap from 1 to
        // 645. A leftward swipe wraps 645 back to 1.
        swipe(v, 700, 100);
        assertEquals(2, settings.getPrevHymnNo());
        assertEquals("아침의 감사", a.titleBox.getText().toString());
        swipe(v, 100, 700);
        swipe(v, 100, 700);
        assertEquals(645, settings.getPrevHymnNo());
        swipe(v, 700, 100);
        assertEquals(1, settings.getPrevHymnNo());
        ReaderPlayerTest.assertThreadsEnd("BounceBackThread", "SlideForwardThread");

        // Drawing into a short canvas is what leaves a positive maxOffset to scroll through.
        shown(v, 20); // a screen shorter than the score
        Object animator = scroller(v);
        float max = field(animator, "maxOffset");
        assertTrue(max > 0);
        // An upward drag of 1100 pixels goes well past the limit and must stop at exactly
        // -maxOffset.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 400, 1200));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400, 1150));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400, 100));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400, 100));
        assertEquals(-max, field(animator, "offset"), 0.01f);

        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 600));
        // The second finger widens the span from 200 to 400. From size 40 the saved size must be
        // 50, not 40 times the span ratio of 2.
        v.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        v.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, 400));
        v.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 600));
        assertEquals(50f, settings.getPrevHymnTextSize(), 0.01f);
    }

    @Test
    public void tapTogglesOverlay_menuOpensSettings_screenOnFollowsSetting() {
        settings.setScreenAlwaysOn(true);
        ActivityController<act_hymn> c = open();
        act_hymn a = c.get();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        PageView v = score(a);
        // A tap, down and up at one spot, hides the banner and the bottom bar. A second tap brings
        // the overlay back.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 400, 400));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400, 400));
        assertEquals(View.GONE, a.bannerImage.getVisibility());
        assertEquals(View.GONE, a.bottomLayout.getVisibility());
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 400, 400));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400, 400));
        assertEquals(View.VISIBLE, a.titleBox.getVisibility());

        assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
        assertEquals(act_setting.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The setting is changed while the screen is paused. On resume the keep-screen-on flag
        // must follow the new value.
        settings.setScreenAlwaysOn(false);
        c.pause().resume();
        assertFalse((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void trialShowsNoticeForHymnNotShipped() throws Exception {
        act_hymn a = open().get();
        // Keys 1, 0, 0 build hymn 100 one digit at a time. The trial build then draws a three-line
        // notice in place of that score.
        for (String d : new String[] {"1", "0", "0"}) a.onNumberClick(key(a, d));
        assertEquals(100, settings.getPrevHymnNo());
        assertEquals(R.drawable.num_1, image(a, R.id.m_hundreds_));
        assertEquals(R.drawable.num_0, image(a, R.id.m_tens_));
        assertEquals(List.of("체험판은", "100장까지", "지원합니다."), shown(score(a), 1280));
    }
}
