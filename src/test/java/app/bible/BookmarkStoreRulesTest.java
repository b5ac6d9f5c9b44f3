/*
 * Robolectric tests of two stores reached through the application context. BookmarkDb's existence
 * check has to match all three of book, chapter and verse. MemoStore returns a chapter's memos as
 * a map keyed by verse, where a later insert for the same verse wins, while getMemo returns the
 * first stored row for a verse.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.Notification;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the bookmark and memo jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void duplicateCheckMatchesExactBookChapterAndVerse() {
        // The first assertion needs this key to start out unbookmarked.
        assertFalse(BookmarkDb.hasBookmark(ctx, 0, 2, 4));
        BookmarkDb.getInstance().addBookmark(ctx, 0, 2, 4, "창세기 3 장 5 절", "본문");
        assertTrue(BookmarkDb.hasBookmark(ctx, 0, 2, 4));
        // Each of these misses changes exactly one of the three key parts.
        assertFalse(BookmarkDb.hasBookmark(ctx, 0, 2, 5));
        assertFalse(BookmarkDb.hasBookmark(ctx, 0, 3, 4));
        assertFalse(BookmarkDb.hasBookmark(ctx, 1, 2, 4));
    }

    @Test
    public void memosReadBackByChapterKeyedByVerse() {
        MemoStore store = MemoStore.getInstance();
        store.insertMemo(ctx, 0, 2, 5, "가", "첫째", 1);
        store.insertMemo(ctx, 0, 2, 7, "나", "둘째", 3);
        store.insertMemo(ctx, 0, 3, 5, "다", "다른 장", 2);
        store.insertMemo(ctx, 1, 2, 5, "라", "다른 책", 4);
        // Only rows with book 0 and chapter 2 are returned, which are verses 5 and 7, so the size
        // is 2.
        Map byVerse = store.getMemosByChapter(ctx, 0, 2);
        assertEquals(2, byVerse.size());
        assertEquals(1, ((Notification) byVerse.get(5)).getCount());
        assertEquals("둘째", ((Notification) byVerse.get(7)).getSubtitle());
        // a later row for the same verse replaces the earlier one
        store.insertMemo(ctx, 0, 2, 5, "마", "나중", 0);
        assertEquals("나중", ((Notification) store.getMemosByChapter(ctx, 0, 2).get(5)).getSubtitle());
        // A chapter with no memos gives an empty map rather than null.
        assertTrue(store.getMemosByChapter(ctx, 5, 0).isEmpty());
        // a single verse: first row only, or null when there is none
        assertEquals("첫째", store.getMemo(ctx, 0, 2, 5).getSubtitle());
        assertNull(store.getMemo(ctx, 0, 2, 6));
    }
}
