/*
 * Opens the memo SQLite database at schema version 1 and creates its single em_memo table. An
 * upgrade drops the table and recreates it empty, so a version bump discards every stored memo.
 */
package app.bible;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MemoDbHelper extends SQLiteOpenHelper {

	MemoDbHelper(Context ctx) {
		super(ctx, "em_bible_v1_memo.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		sqlitedatabase
				.execSQL("CREATE TABLE em_memo (_id INTEGER PRIMARY KEY AUTOINCREMENT,_date DATE,_book INTEGER,_chapter INTEGER,_verse INTEGER,_title TEXT,_dscr TEXT,_color INTEGER )");
	}

	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion,
			int newVersion) {
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS em_memo");
		onCreate(sqlitedatabase);
	}
}
