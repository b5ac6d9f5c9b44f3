/*
 * Robolectric tests drive the reading-schedule screens from the home screen through the schedule
 * tab host to each testament's book list. setUp wipes the schedule store and seeds three marks,
 * which later tests read back as counts: book 0 chapters 0 and 1, and book 39 chapter 0, which is
 * the first row of the second tab. openTab builds every activity in the chain from the intent the
 * previous one started, and keeps the last controller in `shown` so a test can pause and resume
 * it. ChapterGridDialogView wraps whichever dialog a book tap shows, so tests can read and click
 * its chapter toggles and edit button.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.bible.ScheduleStore;
import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;
import com.talrivik.bible.act_contents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Reading schedule jobs, reached from the home screen's schedule button. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    /** The shown list activity of the last opened tab. */
    private ActivityController<?> shown;

    @Before
    public void setUp() {
        // The store is cleared before seeding, so marks written by another test (such as the
        // chapter 2 mark below) never change these counts.
        ScheduleStore.deleteAll(RuntimeEnvironment.getApplication());
        // Clears a busy flag an earlier test may have left set, because the reader test polls this
        // flag.
        UiFlags.getInstance().setBusy(false);
        // Seeds Genesis chapters 0 and 1, which gives the "2" of 50 that the list test reads on
        // the first row.
        ScheduleStore.getInstance().insertSchedule(RuntimeEnvironment.getApplication(), 0, 0);
        ScheduleStore.getInstance().insertSchedule(RuntimeEnvironment.getApplication(), 0, 1);
        // Book index 39 is the first row of the second tab, whose 27 rows start after the first
        // tab's 39.
        ScheduleStore.getInstance().insertSchedule(RuntimeEnvironment.getApplication(), 39, 0);
    }

    /** Home screen -> schedule button -> tab screen -> the tab's content intent, shown. */
    private <T extends android.app.Activity> T openTab(int index, Class<T> cls) {
        // A fresh home activity is built on every call; the assertion pins accessMode to 0, which
        // the trial-only toasts below depend on.
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        assertEquals(0, act_main.accessMode);
        // The click handler is called directly with a null view, and the intent it started is
        // taken from the shadow instead of being launched.
        contents.onScheduleClick(null);
        Intent intent = shadowOf(contents).getNextStartedActivity();
        act_schedule_tab tab = Robolectric.buildActivity(act_schedule_tab.class, intent).setup().get();
        // Index 0 selects the first tab's tag and every other index selects the second.
        TabHost.TabSpec spec = shadowOf(tab.getTabHost()).getSpecByTag(index == 0 ? "구약" : "신약");
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        // Fails here when a tab is wired to a different activity class than the caller expects.
        assertEquals(cls.getName(), content.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, content).setup();
        // Kept so listsShowProgressPerBookAndRecountOnShow can drive the list activity through
        // pause and resume.
        shown = controller;
        return controller.get();
    }

    private static View row(ListView list, int position) {
        // A new row is built with no recycled view each time, so it shows the adapter's current
        // data; a row built earlier stays as it was.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ChapterGridDialogView openBook(ListView list, int position) {
        // Clicks the row, then idles the main looper so the dialog the click shows is the latest
        // dialog when it is read.
        list.performItemClick(row(list, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return new ChapterGridDialogView(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listsShowProgressPerBookAndRecountOnShow() {
        act_schedule old = openTab(0, act_schedule.class);
        ListView list = (ListView) old.findViewById(R.id.schedule_list);
        // The first tab lists 39 books, one row each.
        assertEquals(39, list.getAdapter().getCount());
        View genesis = row(list, 0);
        assertEquals("창세기", text(genesis, R.id.book_name));
        assertEquals("2", text(genesis, R.id.read_count));
        assertEquals("50", text(genesis, R.id.total_count));
        // The percent is 2 of 50 chapters, so 2 * 100 / 50 = 4%, while the progress bar holds the
        // raw read count of 2.
        assertEquals("4%", text(genesis, R.id.percent));
        assertEquals(2, ((ProgressBar) genesis.findViewById(R.id.progress_bar)).getProgress());

        // A third Genesis mark is written straight to the store, behind the activity's back.
        ScheduleStore.getInstance().insertSchedule(old, 0, 2);
        // Only pause and resume run here, so a count of 3 shows the list is recounted on resume
        // and not only when it is created.
        shown.pause().resume();
        assertEquals("3", text(row(list, 0), R.id.read_count));

        act_schedule_new nt = openTab(1, act_schedule_new.class);
        ListView ntList = (ListView) nt.findViewById(R.id.schedule_list);
        assertEquals(27, ntList.getAdapter().getCount());
        View matthew = row(ntList, 0);
        assertEquals("마태복음", text(matthew, R.id.book_name));
        // Matthew shows the single mark seeded for book 39, out of 28 chapters.
        assertEquals("1", text(matthew, R.id.read_count));
        assertEquals("28", text(matthew, R.id.total_count));
    }

    @Test
    public void chapterGridMarksAndUnmarksInEditModeAndRefreshesOnClose() {
        act_schedule old = openTab(0, act_schedule.class);
        ListView list = (ListView) old.findViewById(R.id.schedule_list);
        ChapterGridDialogView d = openBook(list, 0);
        assertEquals("창세기", ((TextView) d.dialog.findViewById(R.id.title_text)).getText().toString());
        // The grid holds one toggle per chapter, 50 for Genesis.
        assertEquals(50, d.grid.getAdapter().getCount());
        // Chapter 0 was seeded, so it starts checked; chapter 2 has no mark and stays disabled
        // until edit mode is on.
        assertTrue(d.toggle(0).isChecked());
        assertFalse(d.toggle(2).isChecked());
        assertFalse(d.toggle(2).isEnabled());

        d.edit.performClick();
        assertEquals("완료", d.edit.getText().toString());
        // In edit mode each toggle writes to the store at once: chapter 2 gains a mark and chapter
        // 0 loses its own.
        d.toggle(2).performClick();
        d.toggle(0).performClick();
        assertNotNull(ScheduleStore.getInstance().getSchedule(old, 0, 2));
        assertNull(ScheduleStore.getInstance().getSchedule(old, 0, 0));
        d.edit.performClick();
        assertEquals("편집", d.edit.getText().toString());

        // The dismiss is followed by idling the looper so the close handler runs before the
        // activity's data is read.
        d.dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // One mark was added and one removed, so book 0 still counts 2 (chapters 1 and 2) in the
        // activity's map and on its row.
        assertEquals(Integer.valueOf(2), old.schedules.get(Integer.valueOf(0)));
        assertEquals("2", text(row(list, 0), R.id.read_count));
    }

    @Test
    @Config(shadows = ReaderCanvasSurface.class)
    public void chapterTapOpensReaderOnlyForFreeBooksInTrial() throws Exception {
        act_schedule old = openTab(0, act_schedule.class);
        ListView list = (ListView) old.findViewById(R.id.schedule_list);

        // Exodus is the second row and is not in the trial's free list, so a chapter tap only
        // shows the toast and starts nothing.
        ChapterGridDialogView exodus = openBook(list, 1);
        exodus.grid.performItemClick(exodus.toggle(3), 3, 0);
        assertEquals("사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());
        exodus.dialog.dismiss();

        ChapterGridDialogView genesis = openBook(list, 0);
        // A Genesis chapter tap starts the reader, but not on the calling thread, so the loop
        // polls the shadow for up to 500 × 20 ms.
        genesis.grid.performItemClick(genesis.toggle(1), 1, 0);
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(old).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(act_player.class.getName(), started.getComponent().getClassName());
        AppSettings settings = AppSettings.getInstance(old);
        // The tapped position is stored as book 0, chapter 1 before the reader opens.
        assertEquals(0, settings.getBook());
        assertEquals(1, settings.getChapter());
        // The dialog closes later from a posted task, so the main looper is idled between sleeps
        // until it is gone.
        for (int i = 0; i < 500 && genesis.dialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(genesis.dialog.isShowing());
        ReaderPlayerTest.assertThreadsEnd("GridItemDownloadThread");
        // the reader opens at Genesis 2 (a new controller, so its surface takes this test's shadow)
        java.lang.reflect.Field instance = MapController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target is null; clearing it makes getInstance(player) below
        // build a new controller.
        instance.set(null, null);
        act_player player = Robolectric.buildActivity(act_player.class, started).setup().get();
        // The first child of this container is cast to the reader's SurfaceView, whose holder
        // comes from the shadow in @Config.
        FrameLayout frame = (FrameLayout) player.findViewById(R.id.ad_container);
        ((ReaderCanvasSurface.Holder) ((SurfaceView) frame.getChildAt(0)).getHolder()).size(480, 800);
        MapController mc = MapController.getInstance(player);
        // Polls for up to 400 × 20 ms until the reader is no longer busy and reports verse 1.
        for (int i = 0; i < 400 && (UiFlags.getInstance().isBusy() || mc.getVerse() != 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, mc.getBook());
        assertEquals(1, mc.getVerse());
    }

    @Test
    public void resetMenuDeletesEveryMarkAfterConfirm() {
        act_schedule_new nt = openTab(1, act_schedule_new.class);
        ListView ntList = (ListView) nt.findViewById(R.id.schedule_list);
        assertEquals("1", text(row(ntList, 0), R.id.read_count));

        // The reset menu item only opens a confirmation dialog; nothing is deleted until its
        // positive button is pressed.
        shadowOf(nt).clickMenuItem(R.id.reset);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the reset, the store's per-book counts come back empty.
        assertTrue(ScheduleStore.countByBook(nt).isEmpty());
        // The row is rebuilt, so it shows the recount of 0 and not the seeded 1.
        assertEquals("0", text(row(ntList, 0), R.id.read_count));
        assertEquals("초기화 되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    /** The views of a shown comp.ChapterGridDialog. */
    private static final class ChapterGridDialogView {
        /**
         * The dialog must already be showing, because the constructor looks its views up only
         * once.
         */
        final Dialog dialog;
        final GridView grid;
        final Button edit;

        ChapterGridDialogView(Dialog dialog) {
            this.dialog = dialog;
            this.grid = (GridView) dialog.findViewById(R.id.chapter_grid);
            this.edit = (Button) dialog.findViewById(R.id.edit_button);
        }

        ToggleButton toggle(int chapter) {
            // Builds a fresh toggle for the 0-based chapter index from the adapter's current
            // state.
            return (ToggleButton) grid.getAdapter().getView(chapter, null, grid);
        }
    }
}
