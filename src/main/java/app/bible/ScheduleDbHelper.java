/*
 * Opens the reading-schedule SQLite database at version 1, whose one em_schedule table holds a
 * timestamp, a book and a chapter per row. Any upgrade drops and recreates the table, clearing all
 * rows.
 */
package app.bible;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ScheduleDbHelper extends SQLiteOpenHelper {

	ScheduleDbHelper(Context ctx) {
		super(ctx, "em_bible_v1_schedule.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		sqlitedatabase
				.execSQL("CREATE TABLE em_schedule (_id INTEGER PRIMARY KEY AUTOINCREMENT,_date DATE,_book INTEGER,_chapter INTEGER)");
	}

	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS em_schedule");
		onCreate(sqlitedatabase);
	}
}
