/*
 * Exercises the reader act_player reached as a user reaches it. open() stores a position in
 * AppSettings, walks home, the Bible list and the select button, then sizes the shadowed surface
 * to 480x800 so pages really draw. Reading, paging and swipes run on other threads, so tests wait
 * with waitFor(), which polls a condition together with the UiFlags busy flag and the controller's
 * swipe animation while draining the main looper. setUp() resets the MapController instance, the
 * flags, font size, verse repeat and the two schedule rows the tests write, since all of these
 * outlive one test.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import app.bible.ScheduleStore;
import app.map.MapController;
import app.map.PageSwipeHandler;
import app.model.SelectedVerse;
import app.settings.AppSettings;
import app.settings.UiFlags;
import com.talrivik.bible.act_contents;
import comp.BookmarkDialog;
import comp.MemoActionDialog;
import comp.VerseSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader act_player, reached home -> Bible list -> reader, on a 480x800 surface. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ReaderCanvasSurface.class)
public class ReaderPlayerTest {
    /**
     * Surface size in pixels; swipes and taps are placed relative to its centre.
     */
    private static final int W = 480, H = 800;
    private Context app;
    private AppSettings settings;
    private act_player player;
    private MapController mc;
    private SurfaceView surface;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = MapController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(false);
        flags.setNextPending(false);
        flags.setEnabledC(true); // restore the stored position, as on the first start
        settings = AppSettings.getInstance(app);
        settings.setFontSize(20);
        settings.setVerseRepeat(false);
        // Chapters 0 and 1 of book 0 are the only schedule rows the tests insert or toggle, so
        // removing both leaves the read check unset at start.
        ScheduleStore.deleteByChapter(app, 0, 0);
        ScheduleStore.deleteByChapter(app, 0, 1);
    }

    private void open(int book, int chapter, int verse) throws Exception {
        settings.setBook(book);
        settings.setChapter(chapter);
        settings.setVerse(verse);
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        assertEquals(0, act_main.accessMode);
        contents.onBibleClick(null);
        act_main main = Robolectric.buildActivity(act_main.class, shadowOf(contents).getNextStartedActivity()).setup().get();
        main.onSelectClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(act_player.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(act_player.class, intent).setup().get();
        mc = MapController.getInstance(player);
        // The reader surface is the first child of ad_container. size(W, H) creates its frame
        // bitmap and reports the size before the main looper is idled.
        surface = (SurfaceView) ((FrameLayout) player.findViewById(R.id.ad_container)).getChildAt(0);
        ((ReaderCanvasSurface.Holder) surface.getHolder()).size(W, H);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Reads the controller's private swipeHandler by reflection, to ask whether a slide is
        // still animating.
        Field field = MapController.class.getDeclaredField("swipeHandler");
        field.setAccessible(true);
        PageSwipeHandler swipes = (PageSwipeHandler) field.get(mc);
        long end = System.currentTimeMillis() + 8000;
        // The wait ends only when the condition holds and nothing is busy or animating, so a test
        // never reads a position mid-slide; after 8 s the assertion fails with "timed out".
        while (!(done.getAsBoolean() && !UiFlags.getInstance().isBusy() && !swipes.isAnimating())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /** Fails if a thread of a named class still runs 2 s on, as one left in its looper would. */
    static void assertThreadsEnd(String... types) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by the simple name of their class, so the test needs no
            // reference to them; each one gets up to 2 s to finish.
            if (java.util.Arrays.asList(types).contains(t.getClass().getSimpleName())) {
                t.join(2000);
                assertFalse(t.getClass().getSimpleName() + " still running", t.isAlive());
            }
        }
    }

    private void waitAt(int book, int chapter, int verse) throws Exception {
        // Waits until getBook, getVerse and getChapterCount return the three arguments, in that
        // order.
        waitFor(() -> mc.getBook() == book && mc.getVerse() == chapter && mc.getChapterCount() == verse);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    private void swipe(float dx, float dy) {
        float x = W / 2f, y = H / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The first move covers a tenth of the distance and the second the whole of it, so the
        // gesture has a direction before it is released.
        touch(MotionEvent.ACTION_MOVE, x + dx / 10, y + dy / 10);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private void tap(float y) {
        // Down and up at the same point, centred horizontally, with no move between them.
        touch(MotionEvent.ACTION_DOWN, W / 2f, y);
        touch(MotionEvent.ACTION_UP, W / 2f, y);
        idle();
    }

    private String title() {
        return player.titleText.getText().toString();
    }

    private void assertStarted(Class<? extends Activity> type, int request) {
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
    }

    @Test
    public void opensAtTheStoredVerse() throws Exception {
        // A schedule row for book 0, chapter 1 is stored first, so the read check must show as
        // checked for that chapter.
        ScheduleStore.getInstance().insertSchedule(app, 0, 1);
        open(0, 1, 4);
        // Stored verse index 4 of chapter index 1 appears as verse 5 of 25 in the title and as
        // chapter 2, verse 5 in the verse text.
        assertEquals("5/25", title());
        assertEquals("창세기 2장 5절", player.verseText.getText().toString());
        assertTrue(player.verseCheck.isChecked());
        assertTrue(mc.getBookName(), mc.getBookName().startsWith("창세기 2장 5절 예시 문장입니다."));
        Bitmap frame = ((ReaderCanvasSurface.Holder) surface.getHolder()).frame;
        // The bottom-left pixel serves as the background. A 4-pixel grid gives 120 x 200 = 24000
        // samples, and more than 100 of them must differ for the page to count as drawn.
        int background = frame.getPixel(1, H - 2), drawn = 0;
        for (int y = 0; y < H; y += 4) {
            for (int x = 0; x < W; x += 4) {
                drawn += frame.getPixel(x, y) != background ? 1 : 0;
            }
        }
        assertTrue("page text drawn", drawn > 100);
    }

    @Test
    public void prevNextAndSideSwipesMoveAcrossChapters() throws Exception {
        // Index 30 is the last of Genesis 1's 31 verses. Next therefore crosses into chapter index
        // 1 at verse 0, and previous comes back to the last verse.
        open(0, 0, 30);
        player.onNextClick(null);
        waitAt(0, 1, 0);
        assertEquals("1/25", title());
        player.onPrevClick(null);
        waitAt(0, 0, 30);
        assertEquals("31/31", title());

        swipe(200, 0); // right: the page before, ending at verse 30
        waitFor(() -> mc.getChapterCount() < 30);
        // The bound 0 < first < 28 shows the page went back by at least three verses without
        // reaching verse 0.
        int first = mc.getChapterCount();
        assertTrue("moved by a page of verses: " + first, first < 28 && first > 0);
        swipe(-200, 0); // left: the page after it, starting at verse 31 again
        waitAt(0, 0, 30);
        swipe(-200, 0); // past the chapter end
        waitAt(0, 1, 0);
        assertEquals("창세기 2장 1절", player.verseText.getText().toString());
        // The settle and slide-back threads used by the swipes must have ended by now.
        assertThreadsEnd("SettleThread", "SlideBackThread");
    }

    @Test
    public void upAndDownSwipesChangeChapter() throws Exception {
        open(0, 0, 9);
        // An upward swipe of 300 px moves to the next chapter's first verse. A downward swipe goes
        // back to the previous chapter's first verse, not to index 9 where the test started.
        swipe(0, -300);
        waitAt(0, 1, 0);
        swipe(0, 300);
        waitAt(0, 0, 0);
        assertEquals("1/31", title());
    }

    @Test
    public void tapTogglesTheControls() throws Exception {
        open(0, 0, 0);
        // A tap at mid height hides the control bar, the status text and the list; a second tap
        // shows the bar and the list again.
        tap(H / 2f);
        assertEquals(View.GONE, player.controlBar.getVisibility());
        assertEquals(View.GONE, player.statusText.getVisibility());
        assertEquals(View.GONE, player.listContainer.getVisibility());
        tap(H / 2f);
        assertEquals(View.VISIBLE, player.controlBar.getVisibility());
        assertEquals(View.VISIBLE, player.listContainer.getVisibility());
    }

    @Test
    public void multiSelectMarksCopiesSendsAndClears() throws Exception {
        open(0, 0, 0);
        player.onMultipleSelectClick(null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.done_bar).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.multi_select_bar).getVisibility());
        // Taps near the bottom and then near the top mark two verses, and getChapters returns them
        // sorted by verse, as the assertion below checks.
        tap(H - 120);
        tap(120);
        Vector marks = mc.getChapters();
        assertEquals(2, marks.size());
        SelectedVerse a = (SelectedVerse) marks.get(0), b = (SelectedVerse) marks.get(1);
        assertTrue(a.getVerse() < b.getVerse()); // reading order, not tap order
        assertTrue(a.getText(), a.getText().startsWith("창세기 1장 " + a.getVerse() + "절 예시"));
        // Expected share texts: a range header from the first to the last marked verse, and a body
        // with the chapter line and one "verse : text" line per verse, all joined by CRLF.
        String range = "창세기 1 장 " + a.getVerse() + " 절 - 창세기 1 장 " + b.getVerse() + " 절";
        String verses = "\r\n창세기 1 장 \r\n" + a.getVerse() + " : " + a.getText() + "\r\n"
                + b.getVerse() + " : " + b.getText() + "\r\n";

        player.onMultipleCopyClick(null);
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the range, a CRLF, then the body. The send intent carries the range
        // as its subject and only the body as its text.
        assertEquals(range + "\r\n" + verses, clipboard.getText().toString());

        player.onMultipleSendClick(null);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(range, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(verses, send.getStringExtra(Intent.EXTRA_TEXT));

        player.onMultipleSelectDoneClick(null);
        idle();
        assertEquals(0, mc.getChapters().size());
        assertEquals(View.GONE, player.findViewById(R.id.multi_select_bar).getVisibility());
        assertEquals(View.VISIBLE, player.controlBar.getVisibility());
    }

    private VerseSelectDialog pickVerse(int book, int chapter, int verse) {
        Menu menu = new RoboMenu(player);
        // The options menu is built into a RoboMenu so the go_to_verse item can be selected
        // directly.
        player.onCreateOptionsMenu(menu);
        player.onOptionsItemSelected(menu.findItem(R.id.go_to_verse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerseSelectDialog);
        pick((Spinner) dialog.findViewById(R.id.book_spinner), book);
        pick((Spinner) dialog.findViewById(R.id.chapter_spinner), chapter);
        pick((Spinner) dialog.findViewById(R.id.verse_spinner), verse);
        dialog.findViewById(R.id.ok_button).performClick();
        return (VerseSelectDialog) dialog;
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Calls the listener itself rather than waiting for a layout, so each dependent spinner is
        // refilled before the next pick; a spinner with no listener would throw here.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, 0);
        idle();
    }

    @Test
    public void goToVerseJumpsOnlyInsideTheFreeBooks() throws Exception {
        open(0, 0, 0);
        player.verseText.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VerseSelectDialog);
        // Tapping the verse text opens the same picker. It is dismissed so that the latest dialog
        // later on is the one pickVerse opens.
        ShadowDialog.getLatestDialog().dismiss();

        pickVerse(0, 1, 9);
        waitAt(0, 1, 9);
        assertEquals("창세기 2장 10절", player.verseText.getText().toString());

        pickVerse(1, 0, 0); // Exodus is not in the trial set
        idle();
        assertEquals("사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.", ShadowToast.getTextOfLatestToast());
        // The position stays at chapter index 1, verse index 9 after the refused jump.
        waitAt(0, 1, 9);
    }

    @Test
    public void readCheckMarksTheChapterInTheSchedule() throws Exception {
        open(0, 0, 0);
        assertFalse(player.verseCheck.isChecked());
        // Each click toggles the schedule row for book 0, chapter 0.
        player.verseCheck.performClick();
        assertNotNull(ScheduleStore.getInstance().getSchedule(app, 0, 0));
        player.verseCheck.performClick();
        assertNull(ScheduleStore.getInstance().getSchedule(app, 0, 0));
    }

    @Test
    public void buttonsAndMenuOpenScreensAndBackSavesThePosition() throws Exception {
        open(0, 0, 0);
        player.onMainClick(null);
        // act_main and act_search are both started with request code 9000. The menu repeats search
        // and adds setting with 4000 and timer with 7000.
        assertStarted(act_main.class, 9000);
        player.onSearchClick(null);
        assertStarted(act_search.class, 9000);
        Menu menu = new RoboMenu(player);
        player.onCreateOptionsMenu(menu);
        player.onOptionsItemSelected(menu.findItem(R.id.search));
        assertStarted(act_search.class, 9000);
        player.onOptionsItemSelected(menu.findItem(R.id.setting));
        assertStarted(act_setting.class, 4000);
        player.onOptionsItemSelected(menu.findItem(R.id.timer));
        assertStarted(act_timer.class, 7000);

        player.onNextClick(null);
        waitAt(0, 0, 1);
        // Back finishes with RESULT_OK and writes the position reached by next, verse index 1,
        // into AppSettings.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(0, settings.getBook());
        assertEquals(0, settings.getChapter());
        assertEquals(1, settings.getVerse());
    }

    @Test
    public void longPressOpensTheMemoDialogAndBookmarkTheBookmarkDialog() throws Exception {
        open(0, 0, 0);
        touch(MotionEvent.ACTION_DOWN, W / 2f, H / 2f);
        // The touch is held without an up, and polling waits up to 5 s for the long press to raise
        // the memo dialog.
        long end = System.currentTimeMillis() + 5000;
        while (!(ShadowDialog.getLatestDialog() instanceof MemoActionDialog)) {
            assertTrue("no memo dialog", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
        // The up ends the held touch before the dialog is dismissed and the bookmark button is
        // tried.
        touch(MotionEvent.ACTION_UP, W / 2f, H / 2f);
        ShadowDialog.getLatestDialog().dismiss();
        player.onBookmarkClick(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BookmarkDialog);
    }
}
