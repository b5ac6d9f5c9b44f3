/*
 * Stores bookmarks in the em_bookMark table that BookmarkDbHelper creates. Every operation opens a
 * fresh helper and writable database into the shared static fields, runs one query, insert, update
 * or delete, and closes both, so no connection stays open between calls. Dates are written as
 * "yyyy-MM-dd HH:mm:ss" text, stamped with the current time on add and update, and parsed back
 * when loading.
 */
package app.bible;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.Bookmark;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public final class BookmarkDb {
    /**
     * Shared by every method; it is only open between openDatabase and closeDatabase.
     */
    private static SQLiteDatabase database;
    private static BookmarkDb instance;
    private static BookmarkDbHelper helper;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The order matches the cursor indexes read in loadBookmarks, from 0 for the id to 6 for the
     * description.
     */
    private final String[] columns = {
        "_id", "_date", "_book", "_chapter", "_verse", "_title", "_dscr"
    };

    private BookmarkDb() {
    }

    /**
     * Returns the number of rows removed, which is 0 when no bookmark has that id.
     */
    public static int deleteBookmark(Context context, int id) {
        openDatabase(context);
        int deletedRows = database.delete("em_bookMark", "_id=?", new String[]{String.valueOf(id)});
        closeDatabase();
        return deletedRows;
    }

    public static BookmarkDb getInstance() {
        if (instance == null) {
            instance = new BookmarkDb();
        }
        return instance;
    }

    /**
     * Getting a writable database once makes the helper create or upgrade the table before any
     * other call uses it.
     */
    public static void init(Context context) {
        helper = new BookmarkDbHelper(context);
        database = helper.getWritableDatabase();
        helper.close();
        database.close();
    }

    /**
     * True when any bookmark points at this exact book, chapter and verse; several matches still
     * give true.
     */
    public static boolean hasBookmark(Context context, int book, int chapter, int verse) {
        openDatabase(context);
        Cursor cursor = database.query(
            "em_bookMark",
            null,
            "_book=? and _chapter=? and _verse=?",
            new String[]{
                String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)
            },
            null, null, null
        );
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        closeDatabase();
        return count > 0;
    }

    private static void closeDatabase() {
        database.close();
        helper.close();
    }

    private static void openDatabase(Context context) {
        helper = new BookmarkDbHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Also resets _date to now, so editing a bookmark changes its date. Returns the number of rows
     * changed, 0 for an unknown id.
     */
    public final int updateBookmark(
        Context context, int id, int book, int chapter, int verse,
        String title, String description
    ) {
        ContentValues values = new ContentValues();
        values.put("_date", this.dateFormat.format(new Date()));
        values.put("_book", book);
        values.put("_chapter", chapter);
        values.put("_verse", verse);
        values.put("_title", title);
        values.put("_dscr", description);

        openDatabase(context);
        int updatedRows = database.update(
            "em_bookMark",
            values,
            "_id=?",
            new String[]{String.valueOf(id)}
        );
        closeDatabase();
        return updatedRows;
    }

    public final long addBookmark(
        Context context, int book, int chapter, int verse, String title, String description
    ) {
        ContentValues values = new ContentValues();
        values.put("_date", this.dateFormat.format(new Date()));
        values.put("_book", book);
        values.put("_chapter", chapter);
        values.put("_verse", verse);
        values.put("_title", title);
        values.put("_dscr", description);

        openDatabase(context);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long id = database.insert("em_bookMark", null, values);
        closeDatabase();
        return id;
    }

    public final Vector loadBookmarks(Context context) {
        Vector bookmarks = new Vector();
        openDatabase(context);

        Cursor cursor = database.query("em_bookMark", columns, null, null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Bookmark entry = new Bookmark();
            entry.setId(cursor.getInt(0));

            try {
                // A stored date that does not match the pattern is logged, no date is set on the
                // entry here, and the rest of the row still loads.
                Date date = this.dateFormat.parse(cursor.getString(1));
                entry.setDate(date);
            } catch (Exception exception) {
                Log.w("em_bookmark", "date format error");
            }

            entry.setBook(cursor.getInt(2));
            entry.setChapter(cursor.getInt(3));
            entry.setVerse(cursor.getInt(4));
            entry.setTitle(cursor.getString(5));
            entry.setDescription(cursor.getString(6));
            bookmarks.add(entry);

            cursor.moveToNext();
        }

        cursor.close();
        closeDatabase();
        return bookmarks;
    }
}
