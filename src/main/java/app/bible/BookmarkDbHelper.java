/*
 * Creates the bookmark table in the em_bible_v1.db file at schema version 1; on a version change
 * it drops the table and creates it again empty, so existing bookmarks are discarded.
 */
package app.bible;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class BookmarkDbHelper extends SQLiteOpenHelper {
    BookmarkDbHelper(Context context) {
        super(context, "em_bible_v1.db", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        // _date is declared DATE, but BookmarkDb writes formatted text into it.
        String createTableQuery = "CREATE TABLE em_bookMark" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_date DATE," +
                "_book INTEGER," +
                "_chapter INTEGER," +
                "_verse INTEGER," +
                "_title TEXT," +
                "_dscr TEXT )";
        db.execSQL(createTableQuery);
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS em_bookMark");
        onCreate(db);
    }
}
