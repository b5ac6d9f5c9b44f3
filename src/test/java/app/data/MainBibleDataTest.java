/*
 * Robolectric tests of BibleData's fixed tables and its navigation. Indexes are zero-based
 * throughout. Books run 0..72, with 0..38 old testament, 39..65 new testament and 66..72
 * supplements, and chapters and verses are counted the same way. assertPosition reads book,
 * chapter and verse from ChapterPosition's getChapter, getVerse and getIndex. The trial test
 * launches act_contents so that accessMode is 0, and expects moves to cross only into the free
 * books and to wrap from Acts back to Genesis.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.talrivik.bible.act_contents;
import com.talrivik.biblelib.act_main;

/**
 * BibleData's rules (tables, clamping, chapter moves across the trial's free books, free
 * set, audio names).
 */
@RunWith(RobolectricTestRunner.class)
public class MainBibleDataTest {
    private final BibleData data = BibleData.getInstance();

    private static void assertPosition(ChapterPosition p, int book, int chapter, int index) {
        assertEquals(book, p.getChapter());
        assertEquals(chapter, p.getVerse());
        assertEquals(index, p.getIndex());
    }

    @Test
    public void tablesHoldTheKoreanBibleCounts() {
        assertEquals(73, data.books.length);
        int oldVerses = 0, newVerses = 0, chapters = 0;
        // Only books 0..65 are summed, so the supplements stay out of the canonical totals.
        for (int b = 0; b < 66; b++) {
            chapters += data.verseCounts[b].length;
            for (Integer n : data.verseCounts[b]) {
                if (b < 39) oldVerses += n; else newVerses += n;
            }
        }
        assertEquals(1189, chapters);
        assertEquals(23145, oldVerses);
        assertEquals(7958, newVerses);
        // Book 18, chapter index 118 is Psalm 119, whose 176 verses make it the longest chapter.
        assertEquals(176, data.verseCounts[18][118].intValue());
        assertEquals("요한계시록", data.getBookName(65));
        assertEquals(39, data.oldNames.length);
        assertEquals("마태복음", data.newNames[0]);
        assertEquals("전체", data.newTestamentNames[0]); // search lists lead with the whole group
        assertEquals("마태복음", data.newTestamentNames[1]);
        assertEquals(8, data.otherBookNames.length);
    }

    @Test
    public void typedNumbersAreClampedToExistingChaptersAndVerses() {
        // Chapter numbers are clamped into 0..count-1: -1 becomes 0, and 200 becomes 49 for
        // Genesis's 50 chapters.
        assertEquals(0, data.getChapterByIndex(0, -1));
        assertEquals(4, data.getChapterByIndex(0, 4));
        assertEquals(49, data.getChapterByIndex(0, 200));
        assertEquals(0, data.getChapterByIndex(30, 3)); // Obadiah has one chapter
        // Verses are clamped the same way; book 18, chapter index 22 is Psalm 23.
        assertEquals(0, data.getVerseByIndex(18, 22, -1));
        assertEquals(5, data.getVerseByIndex(18, 22, 999)); // Psalm 23 has 6 verses
        assertEquals(175, data.getVerseByIndex(18, 118, 175));
    }

    /** Through the home screen's trial gate: book crossings skip the books the trial doesn't offer. */
    @Test
    public void trialChapterMovesCrossIntoFreeBooksOnly() {
        Robolectric.buildActivity(act_contents.class).setup();
        // Mode 0 is the trial state that the free-book skipping depends on, and the activity
        // launch above produces it.
        assertEquals(0, act_main.accessMode);
        assertPosition(data.getNextPosition(0, 3), 0, 4, 0);
        assertPosition(data.getNextPosition(0, 49), 18, 0, 0);      // Genesis 50 -> Psalms 1
        // Stepping back into a book lands on its last chapter, with the index at that chapter's
        // last verse, while forward moves reset the index to 0.
        assertPosition(data.getPreviousPosition(18, 0), 0, 49, 25); // Genesis 50, last of 26 verses
        assertPosition(data.getNextPosition(18, 149), 39, 0, 0);    // Psalms 150 -> Matthew 1
        assertPosition(data.getPreviousPosition(39, 0), 18, 149, 5);
        assertPosition(data.getNextPosition(39, 27), 43, 0, 0);     // Matthew 28 -> Acts 1
        assertPosition(data.getNextPosition(43, 27), 0, 0, 0);      // wrap: Acts 28 -> Genesis 1
        assertPosition(data.getPreviousPosition(0, 0), 43, 27, 30); // Acts 28 has 31 verses
        assertPosition(data.getCurrentPosition(18, 22), 18, 22, 0);
        assertPosition(data.getNextPosition(68, 0), 68, 0, 0); // a supplement stands alone
        // Stepping backwards inside a supplement's single chapter gives its last verse index, 2.
        assertPosition(data.getPreviousPosition(68, 0), 68, 0, 2);
    }

    @Test
    public void freeSetIsTheSameUnderEveryName() {
        for (int b = 0; b < 73; b++) {
            // The free set is books 0, 18, 39 and 43 plus every supplement from 66 onward, and all
            // four checks must agree with it.
            boolean free = b == 0 || b == 18 || b == 39 || b == 43 || b >= 66;
            assertEquals("book " + b, free, BibleData.isFreeBook(b));
            assertEquals("book " + b, free, data.hasBook(b));
            assertEquals("book " + b, free, BibleData.hasChapter(b));
            assertEquals("book " + b, free, BibleData.isBookAvailable(b));
        }
    }

    @Test
    public void audioHeaderNeedsAnExistingChapterAndAnAudioType() {
        // In Bnn_ccc names both numbers are one-based, so B01_050 is Genesis 50, the last chapter,
        // and B01_051 fails. The second argument must be 6 or 7 here; 5 fails.
        assertTrue(data.isValidHeader("B01_050.dat", 6));
        assertTrue(data.isValidHeader("bible_temp.elim", 7));
        assertFalse(data.isValidHeader("B01_051.dat", 6)); // Genesis has 50 chapters
        assertFalse(data.isValidHeader("B67_001.dat", 6)); // supplements have no audio
        assertFalse(data.isValidHeader("B01_001.mp3", 6));
        assertFalse(data.isValidHeader("B01_001.dat", 5));
    }
}
