/*
 * Robolectric tests of verse search, reached from the home screen through the Bible list to
 * act_search, which setUp builds and keeps. A search runs off the main thread and raises the busy
 * flag. awaitAlert polls that flag while idling the main looper, then returns the message of the
 * result-count alert. Tests check that the group spinner fills the book spinner, that hits are
 * ranked and highlighted, that extra spaces are ignored, that the keyboard search key works, that
 * an all-space query is refused, and that tapping a result in trial mode does nothing.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.settings.UiFlags;
import com.talrivik.bible.act_contents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Verse search jobs: home screen -> Bible list -> search button -> act_search. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSearchJobsTest {
    /**
     * Rebuilt before every test, so searchProgress starts null in each one.
     */
    private act_search search;

    @Before
    public void setUp() {
        // Clears a busy flag an earlier test may have left set, because awaitAlert waits on it.
        UiFlags.getInstance().setBusy(false);
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onBibleClick(null);
        Intent toMain = shadowOf(contents).getNextStartedActivity();
        act_main main = Robolectric.buildActivity(act_main.class, toMain).setup().get();
        main.onSearchClick(null);
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        search = Robolectric.buildActivity(act_search.class, toSearch).setup().get();
        // The trial toast in the last test assumes accessMode is 0.
        assertEquals(0, act_main.accessMode);
    }

    /** Waits for the search thread's answer on the main looper; returns the alert text. */
    private String awaitAlert() throws InterruptedException {
        // Waits up to 500 × 20 ms, idling the looper so the result handler posted by the search
        // thread can run and clear the flag.
        for (int i = 0; i < 500 && UiFlags.getInstance().isBusy(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A flag still raised here means the search never answered within the wait.
        assertFalse(UiFlags.getInstance().isBusy());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the newest alert, which is expected to be the one the finished search just posted.
        return shadowOf(alert).getMessage().toString();
    }

    private View resultRow(int position) {
        // A row is built fresh from the adapter, so it reflects the latest search.
        return search.resultList.getAdapter().getView(position, null, search.resultList);
    }

    @Test
    public void groupFillsBookListAndSearchListsRankedHitsInRed() throws Exception {
        // Group 2 is chosen; the idle lets the selection listener refill the book spinner.
        search.groupSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // There are 28 entries: an "all" entry first, then 27 books starting with Matthew.
        assertEquals(28, search.bookSpinner.getAdapter().getCount());
        assertEquals("전체", search.bookSpinner.getSelectedItem());
        assertEquals("마태복음", search.bookSpinner.getAdapter().getItem(1));

        search.queryEdit.setText("사랑 소망");
        search.findViewById(R.id.btn_search).performClick();
        // Right after the click the progress dialog is already showing, because the search itself
        // runs off the main thread.
        assertTrue(search.searchProgress.isShowing());
        assertEquals("3 개의 성경구절이 검색 되었습니다.", awaitAlert());
        assertFalse(search.searchProgress.isShowing());

        View top = resultRow(0);
        assertEquals("고린도전서 13 장 13 절", ((TextView) top.findViewById(R.id.title)).getText().toString());
        Spanned content = (Spanned) ((TextView) top.findViewById(R.id.content)).getText();
        // The top verse carries 3 red spans for the query words it contains.
        ForegroundColorSpan[] red = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(3, red.length);
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, red[0].getForegroundColor());

        // a leading space and two spaces between the words make no empty term: the same hits
        search.queryEdit.setText(" 사랑  소망");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("3 개의 성경구절이 검색 되었습니다.", awaitAlert());
        assertEquals("고린도전서 13 장 13 절", ((TextView) resultRow(0).findViewById(R.id.title)).getText().toString());

        // the keyboard's search key runs the same search, here in the supplements only
        search.groupSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        search.queryEdit.setText("기쁨");
        // The editor action is fired on the EditText itself, which routes it to the same search
        // handler as the button.
        search.queryEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("2 개의 성경구절이 검색 되었습니다.", awaitAlert());
        assertEquals("사도신경 1 장 1 절", ((TextView) resultRow(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void spacesOnlyQueryIsRefused() {
        search.queryEdit.setText("   ");
        // searchNow is called directly, with no view.
        search.searchNow(null);
        // Because the query is refused, the progress dialog is never created and the busy flag
        // stays down.
        assertNull(search.searchProgress);
        assertFalse(UiFlags.getInstance().isBusy());
    }

    @Test
    public void tappingResultInTrialShowsToastAndStaysOnSearch() throws Exception {
        search.queryEdit.setText("목자");
        search.searchNow(null);
        assertEquals("1 개의 성경구절이 검색 되었습니다.", awaitAlert());

        // The tap is made on a freshly built row for position 0.
        search.resultList.performItemClick(resultRow(0), 0, 0);
        assertEquals("사용중인 버전은 검색 후 이동을 지원하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // In trial mode the tap starts no activity and leaves the busy flag down.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(UiFlags.getInstance().isBusy());
    }
}
