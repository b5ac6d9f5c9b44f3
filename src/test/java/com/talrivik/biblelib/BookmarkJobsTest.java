/*
 * Exercises the bookmark, memo and background jobs the way a user reaches them: home, Bible list,
 * reader or bookmark tabs, then dialogs. Helpers follow each started intent into a newly built
 * activity and poll for starts that worker threads make. The reader tests use the
 * ReaderCanvasSurface shadow, whose holder is sized to 480x800 and keeps the drawn frame, so the
 * tests can touch the middle of the page and count tinted pixels. Singletons are cleared before
 * each test so stored settings and flags do not carry over.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.bible.BookmarkDb;
import app.bible.MemoStore;
import app.data.BibleData;
import app.map.MapController;
import app.model.Bookmark;
import app.model.Notification;
import app.settings.AppSettings;
import app.settings.UiFlags;
import bible.ThemeColors;
import com.talrivik.bible.act_contents;
import comp.MemoEditDialog;
import comp.BookmarkListDialog;
import comp.MemoActionDialog;
import util.AppUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One test per job, each reached from act_contents as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkJobsTest {

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] { AppSettings.class, MapController.class, UiFlags.class }) {
            setStatic(c, "instance", null);
        }
        // The cached toast field is cleared too, so toast() reads the toasts from this test only.
        setStatic(AppUtils.class, "toast", null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent intent = null;
        // the open threads start the reader from a worker thread
        for (int i = 0; i < 100 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) Thread.sleep(20);
        }
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static act_main home() throws InterruptedException {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onBibleClick(null);
        return next(contents, act_main.class);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void confirm() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void longPress(ListView list, int position) {
        // Calls the listener directly with a null view and id 0, so the list's handler must work
        // from the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    static SurfaceView surface(act_player player) {
        return (SurfaceView) ((FrameLayout) player.findViewById(R.id.ad_container)).getChildAt(0);
    }

    /** Home, Bible list, reader at the stored verse, with a 480x800 surface (the reader's test shadow). */
    static act_player reader(int book, int chapter, int verse) throws Exception {
        act_main main = home();
        AppSettings settings = AppSettings.getInstance(main);
        // Book, chapter and verse are stored zero-based: (0, 1, 4) is shown as chapter 2, verse 5.
        settings.setBook(book);
        settings.setChapter(chapter);
        settings.setVerse(verse);
        // Without the pending flag the reader would not restore the stored position, and the
        // reference checks below would not match.
        UiFlags.getInstance().setLayoutPending(true); // restore the stored position, as on the first start
        main.onSelectClick(null);
        act_player player = next(main, act_player.class);
        ((ReaderCanvasSurface.Holder) surface(player).getHolder()).size(480, 800);
        ShadowLooper.idleMainLooper();
        return player;
    }

    @Test
    @Config(shadows = ReaderCanvasSurface.class)
    public void readerBookmarkButtonAddsSavesAndOpens() throws Exception {
        act_player player = reader(0, 1, 4);
        String ref = BibleData.getInstance().getBookName(0) + " 2 장 5 절";
        BookmarkDb db = BookmarkDb.getInstance();

        player.onBookmarkClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ref, text(dialog.getWindow().getDecorView(), R.id.message_text));
        // Saving with no bookmarks stored only shows a toast. Adding stores the current verse.
        // Adding the same page again is refused, so exactly one bookmark remains.
        click(dialog, R.id.save_button);
        assertEquals("저장된 책갈피가 없습니다.", toast());
        click(dialog, R.id.add_button);
        assertEquals(ref + "이 책갈피에 추가 되었습니다.", toast());
        player.onBookmarkClick(null);
        click(ShadowDialog.getLatestDialog(), R.id.add_button);
        assertEquals("선택하신 페이지의 책갈피가 이미 저장되어 있습니다.", toast());
        assertEquals(1, db.loadBookmarks(player).size());

        // "save" overwrites the bookmark picked in the list with the current verse
        Bookmark old = (Bookmark) db.loadBookmarks(player).get(0);
        // Moves the stored bookmark to another place, so the overwrite done by save is visible in
        // its title and position.
        db.updateBookmark(player, old.getId(), 1, 0, 0, "출애굽기 1 장 1 절", "다른 곳");
        player.onBookmarkClick(null);
        click(ShadowDialog.getLatestDialog(), R.id.save_button);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof BookmarkListDialog);
        ListView list = (ListView) picker.findViewById(R.id.bookmark_list);
        list.performItemClick(null, 0, 0);
        assertEquals(ref + "이 책갈피에 저장 되었습니다.", toast());
        Bookmark saved = (Bookmark) db.loadBookmarks(player).get(0);
        // Save keeps the picked bookmark's id and replaces its title and position with the current
        // verse.
        assertEquals(old.getId(), saved.getId());
        assertEquals(ref, saved.getTitle());
        assertTrue(BookmarkDb.hasBookmark(player, 0, 1, 4));

        player.onBookmarkClick(null);
        click(ShadowDialog.getLatestDialog(), R.id.open_button);
        started(player, act_bookmark_tab.class);
    }

    /** Holds a finger on the middle of the page until the reader opens a new MemoActionDialog. */
    static MemoActionDialog holdVerse(act_player player) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        touch(player, MotionEvent.ACTION_DOWN);
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for a newer latest dialog that is a MemoActionDialog. A long press is
        // detected over time, so the finger stays down while the loop idles the looper.
        while (ShadowDialog.getLatestDialog() == before || !(ShadowDialog.getLatestDialog() instanceof MemoActionDialog)) {
            assertTrue("no memo dialog", System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        touch(player, MotionEvent.ACTION_UP);
        return (MemoActionDialog) ShadowDialog.getLatestDialog();
    }

    static void touch(act_player player, int action) {
        // (240, 400) is the middle of the 480x800 surface, so the press lands on a verse of the
        // page.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 240, 400, 0);
        surface(player).dispatchTouchEvent(event);
        event.recycle();
    }

    static int bluePixels(act_player player) {
        Bitmap frame = ((ReaderCanvasSurface.Holder) surface(player).getHolder()).frame;
        int count = 0;
        // Samples every second pixel in both directions, a quarter of the frame: 240 x 400 = 96000
        // samples for 480x800. A sample counts when its blue channel exceeds both red and green by
        // more than 40.
        for (int y = 0; y < frame.getHeight(); y += 2) {
            for (int x = 0; x < frame.getWidth(); x += 2) {
                int c = frame.getPixel(x, y);
                count += Color.blue(c) > Color.red(c) + 40 && Color.blue(c) > Color.green(c) + 40 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    @Config(shadows = ReaderCanvasSurface.class)
    public void longPressOnVerseAddsSharesCopiesAndDeletesMemo() throws Exception {
        act_player player = reader(0, 1, 0);
        MemoActionDialog actions = holdVerse(player);
        String ref = text(actions.getWindow().getDecorView(), R.id.title_text);
        assertTrue(ref, ref.matches(BibleData.getInstance().getBookName(0) + " 2 장 \\d+ 절"));
        // Reads the verse number from the dialog title, for example "… 2 장 7 절" gives 7. Memos use
        // this one-based verse.
        int verse = Integer.parseInt(ref.replaceAll(".* (\\d+) 절", "$1"));
        // Delete is hidden until a memo exists for the verse.
        assertEquals(View.GONE, actions.findViewById(R.id.delete_button).getVisibility());
        int blueBefore = bluePixels(player);

        click(actions, R.id.modify_button);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof MemoEditDialog);
        assertEquals(ref, text(edit.getWindow().getDecorView(), R.id.title_edit));
        ((EditText) edit.findViewById(R.id.note_edit)).setText("나의 메모");
        ((RadioGroup) edit.findViewById(R.id.color_group)).check(R.id.color_2);
        click(edit, R.id.save_button);
        assertEquals("새로운 형광펜이 추가 되었습니다.", toast());
        Notification memo = MemoStore.getInstance().getMemo(player, 0, 1, verse);
        assertEquals("나의 메모", memo.getSubtitle());
        // The count read here follows the chosen colour button: color_2 gives 2.
        assertEquals(2, memo.getCount());
        long end = System.currentTimeMillis() + 5000;
        // The tint is drawn asynchronously, so the test waits until at least 200 more samples read
        // as blue.
        while (bluePixels(player) < blueBefore + 200) { // the verse is tinted blue
            assertTrue("no tint", System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        actions = holdVerse(player);
        // Once a memo exists, the modify button's label changes to editing.
        assertEquals("형광팬 수정", text(actions.getWindow().getDecorView(), R.id.modify_button));
        click(actions, R.id.share_button);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ref, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared body begins with the fixed book name, chapter and verse, written without
        // spaces. The copy below joins the title and this body with CRLF.
        assertTrue(body, body.startsWith("창세기 2장 " + verse + "절"));

        click(holdVerse(player), R.id.copy_button);
        assertEquals("클립보드에 저장되었습니다.", toast());
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ref + "\r\n" + body, clipboard.getText().toString());

        actions = holdVerse(player);
        assertEquals(View.VISIBLE, actions.findViewById(R.id.delete_button).getVisibility());
        click(actions, R.id.delete_button);
        assertEquals("형광팬이 삭제 되었습니다.", toast());
        assertEquals(null, MemoStore.getInstance().getMemo(player, 0, 1, verse));
    }

    static act_bookmark_tab openTabs(act_main main) throws InterruptedException {
        main.onBookmarkClick(null);
        return next(main, act_bookmark_tab.class);
    }

    /** The shown tab's activity, built from the tab's content intent (Robolectric's TabHost starts none). */
    static <T extends Activity> T tab(act_bookmark_tab tabs, Class<T> type) {
        // Robolectric's TabHost starts no activity, so the tab's content intent is built into an
        // activity here.
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(type.getName(), content.getComponent().getClassName());
        return Robolectric.buildActivity(type, content).setup().get();
    }

    @Test
    public void bookmarksTabListsOpensDeletesAndKeepsTab() throws Exception {
        act_main main = home();
        BookmarkDb db = BookmarkDb.getInstance();
        db.addBookmark(main, 0, 2, 4, "창세기 3 장 5 절", "본문 하나");
        db.addBookmark(main, 39, 0, 0, "마태복음 1 장 1 절", "본문 둘");
        db.addBookmark(main, 18, 0, 0, "시편 1 장 1 절", "본문 셋");
        AppSettings.getInstance(main).setBookMarkTab(0);
        act_bookmark_tab tabs = openTabs(main);
        act_bookmark bookmarks = tab(tabs, act_bookmark.class);
        ListView list = (ListView) bookmarks.findViewById(R.id.lvBookmark);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("창세기 3 장 5 절", text(row, R.id.bookmark_title));
        assertEquals("본문 하나", text(row, R.id.bookmark_description));
        // Expects today's date, so the test depends on the day not changing while it runs.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(row, R.id.bookmark_date));

        list.performItemClick(null, 0, 0);
        started(bookmarks, act_player.class);
        AppSettings settings = AppSettings.getInstance(main);
        assertEquals(0, settings.getBook());
        assertEquals(2, settings.getChapter());
        assertEquals(4, settings.getVerse());
        // Opening a bookmark stores its position as the reader's position and sets the restore
        // flag.
        assertTrue(UiFlags.getInstance().isRestorePending());

        // Long press and confirm delete the row at position 1, leaving two rows.
        longPress(list, 1);
        confirm();
        assertEquals("책갈피가 삭제되었습니다.", toast());
        assertEquals(2, list.getAdapter().getCount());

        bookmarks.editList(null);
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.llSelection).getVisibility());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.llEdit).getVisibility());
        // Deleting with nothing selected only shows a toast; after select all and confirm, both
        // the list and the database are empty.
        bookmarks.onSelectionDelete(null);
        assertEquals("선택된 책갈피가 없습니다.", toast());
        bookmarks.onSelectAll(null);
        bookmarks.onSelectionDelete(null);
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.loadBookmarks(main).size());

        // Changing the tab stores its index, and the next opening of the tabs screen starts on
        // that tab.
        tabs.getTabHost().setCurrentTab(1);
        assertEquals(1, settings.getBookMarkTab());
        assertEquals(1, openTabs(main).getTabHost().getCurrentTab());

        bookmarks.onBackPressed();
        assertTrue(bookmarks.isFinishing());
    }

    @Test
    public void tapDropsSupplementBookmarkAndIsIgnoredWhileBusy() throws Exception {
        act_main main = home();
        BookmarkDb db = BookmarkDb.getInstance();
        // A book index equal to books.length is one past the last book. Tapping such a bookmark
        // deletes it and shows a toast, leaving only the normal entry.
        db.addBookmark(main, BibleData.getInstance().books.length, 0, 0, "부록", "부록 본문");
        db.addBookmark(main, 0, 0, 0, "창세기 1 장 1 절", "본문");
        AppSettings.getInstance(main).setBookMarkTab(0);
        act_bookmark bookmarks = tab(openTabs(main), act_bookmark.class);
        ListView list = (ListView) bookmarks.findViewById(R.id.lvBookmark);
        list.performItemClick(null, 0, 0);
        assertEquals("부록은 책갈피를 지원하지 않게 변경 되어 목록은 자동으로 삭제됩니다.", toast());
        assertEquals(1, list.getAdapter().getCount());
        // While the busy flag is set, a tap starts nothing, even after 200 ms and an idle.
        UiFlags.getInstance().setBusy(true); // another open is still running
        list.performItemClick(null, 0, 0);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(bookmarks).getNextStartedActivity());
    }

    @Test
    public void memoTabListsOpensEditsAndDeletes() throws Exception {
        act_main main = home();
        MemoStore store = MemoStore.getInstance();
        // Memos keep a zero-based chapter and a one-based verse: (0, 2, 5) is shown as chapter 3,
        // verse 5 and opens the reader at stored chapter 2, verse 4. The last argument matches the
        // colour button checked later, here color_1.
        store.insertMemo(main, 0, 2, 5, "창세기 3 장 5 절", "첫 메모", 1);
        store.insertMemo(main, 39, 0, 1, "마태복음 1 장 1 절", "둘째 메모", 2);
        AppSettings.getInstance(main).setBookMarkTab(1);
        act_bookmark_tab tabs = openTabs(main);
        act_memo memos = tab(tabs, act_memo.class);
        ListView list = (ListView) memos.findViewById(R.id.m_memo_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("창세기 3 장 5 절", text(row, R.id.title));
        assertEquals("첫 메모", text(row, R.id.content));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(row, R.id.date));

        list.performItemClick(null, 0, 0);
        started(memos, act_player.class);
        AppSettings settings = AppSettings.getInstance(main);
        assertEquals(2, settings.getChapter());
        assertEquals(4, settings.getVerse());

        longPress(list, 0);
        Dialog view = ShadowDialog.getLatestDialog();
        View root = view.getWindow().getDecorView();
        assertEquals(new SimpleDateFormat("yyyy년 MM 월 dd 일").format(new Date()), text(root, R.id.date_label));
        assertEquals(BibleData.getInstance().getBookName(0) + " 3 장 5 절", text(root, R.id.verse_label));
        assertEquals(R.id.color_1, ((RadioGroup) root.findViewById(R.id.color_group)).getCheckedRadioButtonId());
        ((EditText) root.findViewById(R.id.note_edit)).setText("고친 메모");
        ((RadioGroup) root.findViewById(R.id.color_group)).check(R.id.color_4);
        // Updating asks for confirmation, stores the new text with colour 4, refreshes the row and
        // leaves the dialog open. Play then opens the reader and closes the dialog.
        click(view, R.id.update_button);
        confirm();
        assertEquals("저장되었습니다.", toast());
        Notification saved = store.getMemo(main, 0, 2, 5);
        assertEquals("고친 메모", saved.getSubtitle());
        assertEquals(4, saved.getCount());
        assertEquals("고친 메모", text(list.getAdapter().getView(0, null, list), R.id.content));
        assertTrue(view.isShowing());
        click(view, R.id.play_button);
        started(memos, act_player.class);
        assertFalse(view.isShowing());

        // Deletes the second memo from its dialog, leaving one row for the selection-mode delete
        // below.
        longPress(list, 1);
        click(ShadowDialog.getLatestDialog(), R.id.delete_button);
        confirm();
        assertEquals("형광펜이 삭제되었습니다.", toast());
        assertEquals(1, list.getAdapter().getCount());

        memos.editList(null);
        assertEquals(View.VISIBLE, memos.findViewById(R.id.m_memo_select_).getVisibility());
        assertEquals(View.GONE, memos.findViewById(R.id.m_memo_bottom_).getVisibility());
        memos.onSelectionDelete(null);
        assertEquals("선택된 형광팬이 없습니다.", toast());
        memos.onSelectAll(null);
        memos.onSelectionDelete(null);
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, store.getAllMemos(main).size());
    }

    @Test
    public void backgroundPickersSetThemeOrColourPair() throws Exception {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onPrefClick(null);
        act_setting setting = next(contents, act_setting.class);
        android.preference.Preference background = setting.findPreference("background");
        AppSettings settings = AppSettings.getInstance(setting);

        // The listener is called directly with the new value: "1" opens the theme grid, "2" the
        // colour grid.
        background.getOnPreferenceChangeListener().onPreferenceChange(background, "1");
        act_background themes = next(setting, act_background.class);
        AdapterView<?> grid = (AdapterView<?>) themes.findViewById(R.id.gvBackground);
        assertEquals(12, grid.getAdapter().getCount());
        View theme = grid.getAdapter().getView(3, null, grid);
        // Picking theme 3 stores type 1 and index 3, takes font colour 3 from the fallback
        // colours, then returns RESULT_OK and finishes.
        grid.performItemClick(theme, 3, 3);
        assertEquals(1, settings.getBackgroundType());
        assertEquals(3, settings.getBackground());
        assertEquals((int) ThemeColors.getInstance().getFallbackColors()[3], settings.getFontColor());
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertTrue(themes.isFinishing());

        background.getOnPreferenceChangeListener().onPreferenceChange(background, "2");
        act_colorbackground colours = next(setting, act_colorbackground.class);
        grid = (AdapterView<?>) colours.findViewById(R.id.m_colorbackground_gridview);
        assertEquals(16, grid.getAdapter().getCount());
        // Picking colour pair 5 stores type 2, with the background and font colours given as fixed
        // ARGB values.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        assertEquals(2, settings.getBackgroundType());
        assertEquals(0xFF0C123E, settings.getCustomColorBg());
        assertEquals(0xFFCEE2E4, settings.getFontColor());
        assertEquals(Activity.RESULT_OK, shadowOf(colours).getResultCode());
        assertTrue(colours.isFinishing());
    }
}
