/*
 * Checks the Bible list screen act_main as a user reaches it: openMain() starts the home screen,
 * presses its Bible button, builds act_main from the started intent and lays it out. setUp() puts
 * AppSettings back to book 0, chapter 0, verse 0, empty input and play mode 0, and forces
 * MapController's playing flag off, because settings and controller outlive a single test. Tests
 * drive the screen by clicking tagged keys, texts and ids. They then read AppSettings, the title
 * text, the drawables and the started intents.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;
import com.talrivik.bible.act_contents;
import comp.BibleListButtonView;
import comp.VerseSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bible list screen act_main, reached from the home screen's Bible button. */
@RunWith(RobolectricTestRunner.class)
public class MainBibleListTest {
    /**
     * The trial message, compared word for word with the latest toast after a book outside the
     * free set is played.
     */
    private static final String TRIAL_TOAST = "사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.";
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setBook(0);
        settings.setChapter(0);
        settings.setVerse(0);
        settings.setUserInput(0);
        settings.setPlayMode(0);
        UiFlags.getInstance().setEnabledB(false);
        setPlaying(false);
    }

    /**
     * Writes MapController's private playing field by reflection, on the instance getInstance
     * returns for the application. This puts the controller in the playing state without any
     * audio.
     */
    private static void setPlaying(boolean playing) throws Exception {
        Field field = MapController.class.getDeclaredField("playing");
        field.setAccessible(true);
        field.setBoolean(MapController.getInstance(RuntimeEnvironment.getApplication()), playing);
    }

    /** Home screen (trial gate) -> Bible button -> act_main, laid out at 800x1280. */
    private act_main openMain() {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        assertEquals(0, act_main.accessMode);
        contents.onBibleClick(null);
        Intent intent = shadowOf(contents).getNextStartedActivity();
        shadowOf(contents).getNextStartedActivityForResult(); // same start, other queue
        assertEquals(act_main.class.getName(), intent.getComponent().getClassName());
        act_main main = Robolectric.buildActivity(act_main.class, intent).setup().get();
        layout(main.getWindow().getDecorView());
        return main;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        // Idling the main looper runs the work that setup and layout posted, before a test reads
        // any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View byText(act_main main, String text) {
        ArrayList<View> found = new ArrayList<View>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, since a second match would make the click
        // ambiguous; the assertion message names the text.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    private static void tap(act_main main, String... tags) {
        for (String tag : tags) {
            // Keys are found by tag, so "11" and "12" reach the chapter and verse keys. A tag with
            // no view gives null, and the test fails with an exception.
            main.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
    }

    private static String title(act_main main) {
        return ((TextView) main.findViewById(R.id.m_textbox_update_notice)).getText().toString();
    }

    private static int resId(Drawable drawable) {
        // Robolectric remembers the resource id each drawable was created from; a cleared image
        // gives 0.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static void assertStarted(act_main main, Class<?> cls, int requestCode) {
        // Reads and removes the next start-for-result, so consecutive calls check consecutive
        // starts in order.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void pickingABookMakesItCurrentAndTrialDisablesPaidBooks() {
        // Book 18 with chapter 5, verse 3 and input 12 is stored first, so the click below must
        // visibly reset all four.
        settings.setBook(18);
        settings.setChapter(5);
        settings.setVerse(3);
        settings.setUserInput(12);
        act_main main = openMain();
        LinearLayout list = (LinearLayout) main.findViewById(R.id.m_linearlayout);
        BibleListButtonView books = (BibleListButtonView) list.getChildAt(0);
        // The book list holds 66 entries. In trial mode only the free books are enabled, so
        // Genesis is enabled and Exodus is not.
        assertEquals(66, books.getAdapter().getCount());
        assertEquals("창세기", ((TextView) books.getChildAt(0)).getText().toString());
        assertTrue(books.getChildAt(0).isEnabled());
        assertFalse(books.getChildAt(1).isEnabled()); // Exodus is outside the trial set

        // Picking a book other than the stored one zeroes chapter, verse and typed input. The
        // title shows them 1-based, so chapter 0 appears as 1.
        books.getChildAt(0).performClick();
        assertEquals(0, settings.getBook());
        assertEquals(0, settings.getChapter());
        assertEquals(0, settings.getVerse());
        assertEquals(0, settings.getUserInput());
        assertEquals("창세기 1 장 1 절", title(main));

        // the same book again keeps chapter and verse
        settings.setChapter(2);
        books.getChildAt(0).performClick();
        // The stored chapter index 2 stays and shows as 3 in the title.
        assertEquals(2, settings.getChapter());
        assertEquals("창세기 3 장 1 절", title(main));
    }

    @Test
    public void digitsShowAsThreeImagesAndAFourthRestarts() {
        act_main main = openMain();
        ImageView hundreds = (ImageView) main.findViewById(R.id.m_hundreds_);
        ImageView tens = (ImageView) main.findViewById(R.id.m_tens_);
        ImageView ones = (ImageView) main.findViewById(R.id.m_ones_);
        // Each digit shifts the typed number (1, then 10, then 107), and the three images show its
        // hundreds, tens and ones.
        tap(main, "1", "0", "7");
        assertEquals(107, settings.getUserInput());
        assertEquals(R.drawable.num_1, resId(hundreds.getDrawable()));
        assertEquals(R.drawable.num_0, resId(tens.getDrawable()));
        assertEquals(R.drawable.num_7, resId(ones.getDrawable()));
        // A fourth digit starts a new number instead of making 1074, and the unused hundreds and
        // tens images are cleared to no drawable.
        tap(main, "4");
        assertEquals(4, settings.getUserInput());
        assertNull(hundreds.getDrawable());
        assertNull(tens.getDrawable());
        assertEquals(R.drawable.num_4, resId(ones.getDrawable()));
    }

    @Test
    public void chapterAndVerseKeysClampAndSupplementsTakeVerses() {
        act_main main = openMain();
        tap(main, "5", "1", "11"); // Genesis has 50 chapters
        // 51 is more than Genesis's chapter count, so the chapter key clamps to the last chapter,
        // index 49, and clears the typed input.
        assertEquals(49, settings.getChapter());
        assertEquals(0, settings.getUserInput());
        tap(main, "4", "0", "12"); // Genesis 50 has 26 verses
        // 40 is more than the 26 verses, so the verse key clamps to index 25.
        assertEquals(25, settings.getVerse());
        assertEquals("창세기 50 장 26 절", title(main));
        // Typed 0 on the verse key still gives index 0.
        tap(main, "0", "12");
        assertEquals(0, settings.getVerse());

        settings.setBook(68);
        settings.setChapter(0);
        tap(main, "2", "11"); // a supplement reads "장" as "절"
        assertEquals(0, settings.getChapter());
        // For book 68, typed 2 with the chapter key leaves the chapter at 0 and sets verse index
        // 1.
        assertEquals(1, settings.getVerse());
    }

    @Test
    public void repeatModeCycles() {
        act_main main = openMain();
        ImageButton repeat = (ImageButton) main.findViewById(R.id.m_repeat_button);
        // Mode 0 starts with this description. Each click moves to (mode + 1) % 3, so three clicks
        // give modes 1, 2 and 0, with the icons and descriptions listed in that order.
        assertEquals("권 반복", repeat.getContentDescription());
        int[] icons = { R.drawable.m_01_play_repeat_jang, R.drawable.m_01_play_repeat_once, R.drawable.m_01_play_repeat_book };
        String[] names = { "장 반복", "전권 반복", "권 반복" };
        for (int i = 0; i < 3; i++) {
            repeat.performClick();
            assertEquals((i + 1) % 3, settings.getPlayMode());
            assertEquals(names[i], repeat.getContentDescription());
            assertEquals(icons[i], resId(repeat.getDrawable()));
        }
    }

    @Test
    public void playAndSelectOpenThePlayerOnlyForFreeBooks() throws Exception {
        act_main main = openMain();
        View play = main.findViewById(R.id.m_playbutton);
        play.performClick();
        // For a free book, both play and the select text button start act_player with request code
        // 3000.
        assertStarted(main, act_player.class, 3000);
        byText(main, "보기").performClick();
        assertStarted(main, act_player.class, 3000);

        settings.setBook(1); // Exodus
        play.performClick();
        // Book 1 is outside the trial set, so play shows the trial toast. The null check below
        // also proves that neither play nor select started anything.
        assertEquals(TRIAL_TOAST, ShadowToast.getTextOfLatestToast());
        byText(main, "보기").performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        settings.setBook(43); // Acts, while audio plays: play pauses
        setPlaying(true);
        // With the playing flag set, play pauses instead of starting the reader: nothing starts,
        // isPlaying turns false and the button shows the m_01_stop icon.
        play.performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(MapController.getInstance(main).isPlaying());
        assertEquals(R.drawable.m_01_stop, resId(((ImageButton) play).getDrawable()));
    }

    @Test
    public void titleOpensVersePickerAndOkOpensThePlayer() {
        act_main main = openMain();
        main.findViewById(R.id.m_textbox_update_notice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerseSelectDialog);
        assertEquals("성경 바로가기", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        Spinner testament = (Spinner) dialog.findViewById(R.id.testament_spinner);
        Spinner book = (Spinner) dialog.findViewById(R.id.book_spinner);
        Spinner chapter = (Spinner) dialog.findViewById(R.id.chapter_spinner);
        Spinner verse = (Spinner) dialog.findViewById(R.id.verse_spinner);
        // Testament 1 refills the book spinner with its first book, whose chapter spinner then
        // holds 28 entries. Each pick lays the dialog out, so the next spinner is refilled before
        // it is read.
        pick(dialog, testament, 1); // 신약: Matthew
        assertEquals("마태복음", book.getSelectedItem());
        assertEquals(28, chapter.getCount());
        pick(dialog, chapter, 4);
        assertEquals(48, verse.getCount()); // Matthew 5
        pick(dialog, verse, 9);
        dialog.findViewById(R.id.ok_button).performClick();
        // OK stores the 0-based indices 39, 4 and 9, shows them 1-based in the title and starts
        // act_player.
        assertEquals(39, settings.getBook());
        assertEquals(4, settings.getChapter());
        assertEquals(9, settings.getVerse());
        assertEquals("마태복음 5 장 10 절", title(main));
        assertStarted(main, act_player.class, 3000);
    }

    /** Selects an item the way a user's pick does: the spinner reports it on its next layout. */
    private static void pick(Dialog dialog, Spinner spinner, int position) {
        spinner.setSelection(position);
        layout(dialog.getWindow().getDecorView());
    }

    @Test
    public void buttonsAndMenuOpenTheOtherScreens() {
        act_main main = openMain();
        byText(main, "북마크").performClick();
        // Each button starts its screen for a result with its own request code. The options menu
        // items reach the same screens with the same codes, and download starts act_timer with
        // 7000.
        assertStarted(main, act_bookmark_tab.class, 5000);
        byText(main, "검색").performClick();
        assertStarted(main, act_search.class, 9000);
        byText(main, "설정").performClick();
        assertStarted(main, act_setting.class, 4000);

        Menu menu = new RoboMenu(main);
        // onCreateOptionsMenu fills a RoboMenu, so items can be found by id and passed straight to
        // onOptionsItemSelected.
        assertTrue(main.onCreateOptionsMenu(menu));
        main.onOptionsItemSelected(menu.findItem(R.id.action_search));
        assertStarted(main, act_search.class, 9000);
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        assertStarted(main, act_setting.class, 4000);
        main.onOptionsItemSelected(menu.findItem(R.id.action_download));
        assertStarted(main, act_timer.class, 7000);
    }
}
