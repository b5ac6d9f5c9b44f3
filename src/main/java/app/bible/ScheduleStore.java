/*
 * Records read chapters as rows in em_schedule and reads them back as ScheduleEntry objects or as
 * per-book counts. Like MemoStore, each call opens a fresh helper and database into the shared
 * static fields and closes them before returning, so calls must not overlap. countByBook returns
 * book-to-count pairs in the shape BookProgressAdapter looks up. Only insertSchedule,
 * getSchedulesByBook and getSchedule need the instance, for its date format.
 */
package app.bible;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.ScheduleEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ScheduleStore {
	private static SQLiteDatabase database;
	private static ScheduleDbHelper helper;
	private static ScheduleStore instance;
	private SimpleDateFormat dateFormat;

	private ScheduleStore() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	public static ScheduleStore getInstance() {
		if (instance == null) {
			instance = new ScheduleStore();
		}
		return instance;
	}

	public static void init(Context ctx) {
		helper = new ScheduleDbHelper(ctx);
		database = helper.getWritableDatabase();
		helper.close();
		database.close();
	}

	/**
	 * Removes every row and returns how many were deleted.
	 */
	public static int deleteAll(Context ctx) {
		openDb(ctx);
		int affectedCount = database.delete("em_schedule", null, null);
		closeDb();
		return affectedCount;
	}

	/**
	 * Deletes every row for that book and chapter, duplicates included, and returns the count; 0
	 * means nothing matched.
	 */
	public static int deleteByChapter(Context ctx, int book, int chapter) {
		openDb(ctx);
		int count = database.delete(
				"em_schedule",
				"_book=? and _chapter=?",
				new String[] { String.valueOf(book), String.valueOf(chapter) });
		closeDb();
		return count;
	}

	private static void closeDb() {
		helper.close();
		database.close();
	}

	/**
	 * Counts rows per _book, so a duplicated chapter counts twice: chapter 3 inserted twice plus
	 * chapter 5 gives 3. A book with no rows has no key in the map.
	 */
	public static Map countByBook(Context ctx) {
		Map hashmap = new HashMap();
		openDb(ctx);
		Cursor cursor = database
				.rawQuery(
						"SELECT _book, COUNT(_chapter) FROM em_schedule GROUP BY _book ",
						null);
		if (cursor.moveToFirst()) {
			do {
				hashmap.put(Integer.valueOf(cursor.getInt(0)),
						Integer.valueOf(cursor.getInt(1)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDb();
		return hashmap;
	}

	private static void openDb(Context ctx) {
		helper = new ScheduleDbHelper(ctx);
		database = helper.getWritableDatabase();
	}

	/**
	 * Inserting the same book and chapter twice leaves two rows, because nothing checks for an
	 * existing one. Returns the new _id, or -1 on failure.
	 */
	public final long insertSchedule(Context ctx, int book, int chapter) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("_date", dateFormat.format(new Date()));
		contentvalues.put("_book", Integer.valueOf(book));
		contentvalues.put("_chapter", Integer.valueOf(chapter));
		openDb(ctx);
		long rowId = database.insert("em_schedule", null, contentvalues);
		closeDb();
		return rowId;
	}

	/**
	 * The map key is the chapter number.
	 */
	public final Map getSchedulesByBook(Context ctx, int book) {
		Map hashmap = new HashMap<Integer, ScheduleEntry>();
		openDb(ctx);
		Cursor cursor = database.query("em_schedule", null, "_book=?",
				new String[] { String.valueOf(book) }, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				ScheduleEntry entry = new ScheduleEntry();
				entry.setId(cursor.getInt(0));
				try {
					entry.setDate(dateFormat.parse(cursor.getString(1)));
				} catch (Exception e) {
					Log.w("em_memo", "date format error");
				}
				entry.setBook(cursor.getInt(2));
				entry.setChapter(cursor.getInt(3));
				// When a chapter has duplicate rows, the last row read replaces the earlier ones
				// in the map.
				hashmap.put(Integer.valueOf(entry.getChapter()), entry);
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDb();
		return hashmap;
	}

	public final ScheduleEntry getSchedule(Context ctx, int book, int chapter) {
		ScheduleEntry entry = null;
		openDb(ctx);
		Cursor cursor = database.query("em_schedule", null,
				"_book=? and _chapter=?", new String[] { String.valueOf(book),
						String.valueOf(chapter) }, null, null, null);
		// Only the first matching row is read; the method returns null when none match.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			entry = new ScheduleEntry();
			entry.setId(cursor.getInt(0));
			try {
				entry.setDate(dateFormat.parse(cursor.getString(1)));
			} catch (Exception e) {
				Log.w("em_memo", "date format error");
			}
			entry.setBook(cursor.getInt(2));
			entry.setChapter(cursor.getInt(3));
			cursor.close();
			closeDb();
		} else {
			cursor.close();
			closeDb();
		}
		return entry;
	}
}
