/*
 * Robolectric tests of two stores. The first covers ScheduleStore's per-book counts, its chapter
 * map and chapter deletion. The second covers BibleSearchDb's ranked search and its range
 * searches. setUp empties ScheduleStore first, so every count starts from zero rows. Search hits
 * come back as Dimensions, where getHeight is the book, and getDepth and getPadding are the
 * zero-based chapter and verse; 12 and 12 stand for 13:13. The books helper sorts hit books into a
 * list string.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.Dimensions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the schedule store and the verse search database that the schedule/search jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleStoreRulesTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Clearing before each test keeps rows from an earlier test out of the counts.
        ScheduleStore.deleteAll(ctx);
    }

    @Test
    public void countsAreKeptPerBookAndUnmarkingDeletesOnlyThatChapter() {
        ScheduleStore store = ScheduleStore.getInstance();
        store.insertSchedule(ctx, 0, 0);
        store.insertSchedule(ctx, 0, 4);
        store.insertSchedule(ctx, 39, 2);

        Map counts = ScheduleStore.countByBook(ctx);
        // Rows exist in books 0 and 39 only, so there are two entries, and book 0 counts its
        // chapters 0 and 4.
        assertEquals(2, counts.size());
        assertEquals(Integer.valueOf(2), counts.get(Integer.valueOf(0)));
        assertEquals(Integer.valueOf(1), counts.get(Integer.valueOf(39)));
        // the chapter map is keyed by the zero-based chapter
        Map genesis = store.getSchedulesByBook(ctx, 0);
        assertNotNull(genesis.get(Integer.valueOf(4)));

        // deleteByChapter returns the number of rows removed: 1 the first time, and 0 when
        // repeated.
        assertEquals(1, ScheduleStore.deleteByChapter(ctx, 0, 4));
        assertNull(store.getSchedule(ctx, 0, 4));
        assertNotNull(store.getSchedule(ctx, 0, 0));
        assertEquals(0, ScheduleStore.deleteByChapter(ctx, 0, 4));
        assertEquals(Integer.valueOf(1), ScheduleStore.countByBook(ctx).get(Integer.valueOf(0)));
        // the book with no row left is absent, not 0
        ScheduleStore.deleteByChapter(ctx, 39, 2);
        assertNull(ScheduleStore.countByBook(ctx).get(Integer.valueOf(39)));
    }

    @Test
    public void searchRanksByMatchedWordsAndKeepsGroupRanges() {
        BibleSearchDb db = BibleSearchDb.getInstance();
        // Both words are searched together. The verse that holds both comes first, out of the 3
        // hits in this data.
        Vector ranked = db.searchAll(ctx, new String[] {"사랑", "소망"});
        Dimensions top = (Dimensions) ranked.get(0);
        // the only verse holding both words comes first (1 Cor 13:13)
        assertEquals(45, top.getHeight());
        assertEquals(12, top.getDepth());
        assertEquals(12, top.getPadding());
        assertEquals(3, ranked.size());

        String[] joy = {"기쁨"};
        // Hits run only up to the end book minus one: 0..39 yields books 0 and 38, and 39..66
        // yields 39 and 65.
        assertEquals("[0, 38]", books(db.searchRange(ctx, 0, 39, joy)));
        assertEquals("[39, 65]", books(db.searchRange(ctx, 39, 66, joy)));
        assertEquals("[66, 71]", books(db.searchRange(ctx, 66, 72, joy)));
        assertEquals("[39]", books(db.searchBook(ctx, 39, joy)));
        // A word with no hits gives an empty Vector, not null.
        assertEquals(0, db.searchAll(ctx, new String[] {"없는말"}).size());
    }

    /**
     * Sorting makes the comparison independent of the order in which hits come back.
     */
    private static String books(Vector hits) {
        List<Integer> books = new ArrayList<>();
        for (Object o : hits) {
            books.add(((Dimensions) o).getHeight());
        }
        java.util.Collections.sort(books);
        return books.toString();
    }
}
