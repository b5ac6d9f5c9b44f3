/*
 * Stores memos as rows of em_memo and maps each row to a Notification, writing _date as yyyy-MM-dd
 * HH:mm:ss. Every operation opens a fresh MemoDbHelper and writable database into the shared
 * static fields and closes both before returning, so calls must not overlap across threads. Static
 * methods work without an instance, while the instance methods use the date format held by the
 * getInstance singleton. init opens and closes the database once so the table exists before first
 * use.
 */
package app.bible;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class MemoStore {
	private static SQLiteDatabase database;
	private static MemoDbHelper   helper;
	private static MemoStore      instance;
	/**
	 * This is the column order for getAllMemos, and it matches the CREATE TABLE order. Every
	 * reader's cursor indices 0 to 7 assume this order.
	 */
	private final String[]        columns;
	private SimpleDateFormat      dateFormat;

	private MemoStore() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		columns = (new String[] { "_id", "_date", "_book",
				"_chapter", "_verse", "_title", "_dscr", "_color" });
	}

	/**
	 * The argument is matched against _id, not a verse. The result is the number of rows deleted,
	 * 0 if none matched.
	 */
	public static int deleteMemo(Context ctx, int verse) {
		openDb(ctx);
		int affectedCount = database.delete("em_memo", "_id=?",
				new String[] { String.valueOf(verse) });
		closeDb();
		return affectedCount;
	}

	public static MemoStore getInstance() {
		if (instance == null) {
			instance = new MemoStore();
		}
		return instance;
	}

	public static void init(Context ctx) {
		helper = new MemoDbHelper(ctx);
		database = helper.getWritableDatabase();
		helper.close();
		database.close();
	}

	private static void closeDb() {
		database.close();
		helper.close();
	}

	private static void openDb(Context ctx) {
		helper = new MemoDbHelper(ctx);
		database = helper.getWritableDatabase();
	}

	/**
	 * Rewrites every column except _id for the row whose _id equals verse, stamping _date with the
	 * current time, and returns the number of rows updated.
	 */
	public final int updateMemo(Context ctx, int verse, int book, int chapter,
			int step, String title, String subtitle, int chaptersPerDay) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("_date", dateFormat.format(new Date()));
		contentvalues.put("_book", Integer.valueOf(book));
		contentvalues.put("_chapter", Integer.valueOf(chapter));
		// step is stored in _verse and chaptersPerDay in _color; the readers bring these back
		// through setStep and setCount.
		contentvalues.put("_verse", Integer.valueOf(step));
		contentvalues.put("_title", title);
		contentvalues.put("_dscr", subtitle);
		contentvalues.put("_color", Integer.valueOf(chaptersPerDay));
		openDb(ctx);
		int affectedCount = database.update("em_memo", contentvalues,
				"_id=?", new String[] { String.valueOf(verse) });
		closeDb();
		return affectedCount;
	}

	public final long insertMemo(Context ctx, int book, int chapter,
			int step, String title, String subtitle, int chaptersPerDay) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("_date", dateFormat.format(new Date()));
		contentvalues.put("_book", Integer.valueOf(book));
		contentvalues.put("_chapter", Integer.valueOf(chapter));
		contentvalues.put("_verse", Integer.valueOf(step));
		contentvalues.put("_title", title);
		contentvalues.put("_dscr", subtitle);
		contentvalues.put("_color", Integer.valueOf(chaptersPerDay));
		openDb(ctx);
		// Returns the new _id, or -1 if the insert fails.
		long rowId = database.insert("em_memo", null, contentvalues);
		closeDb();
		return rowId;
	}

	/**
	 * Returns the first row matching book, chapter and verse, or null if none match. _id goes to
	 * priority, _book to min value, _chapter to max value, _verse to step and _color to count.
	 */
	public final Notification getMemo(Context ctx, int book, int chapter,
			int step) {
		Notification notification = null;
		openDb(ctx);
		Cursor cursor = database.query("em_memo", null,
				"_book=? and _chapter=? and _verse=?", new String[] {
						String.valueOf(book), String.valueOf(chapter),
						String.valueOf(step) }, null, null, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			notification = new Notification();
			notification.setPriority(cursor.getInt(0));
			try {
				// A _date that fails to parse is logged and the timestamp stays unset; the rest of
				// the row is still read.
				notification.setTimestamp(dateFormat.parse(cursor.getString(1)));
			} catch (Exception e1) {
				Log.w("em_memo", "date format error");
			}
			notification.setMinValue(cursor.getInt(2));
			notification.setMaxValue(cursor.getInt(3));
			notification.setStep(cursor.getInt(4));
			notification.setTitle(cursor.getString(5));
			notification.setSubtitle(cursor.getString(6));
			notification.setCount(cursor.getInt(7));
			cursor.close();
			closeDb();
		} else {
			cursor.close();
			closeDb();
		}
		return notification;
	}

	/**
	 * Keys the map by verse (getStep); when two memos share a verse, the row read later replaces
	 * the earlier one.
	 */
	public final Map getMemosByChapter(Context ctx, int book, int chapter) {
		Map hashmap = new HashMap();
		openDb(ctx);
		Cursor cursor = database.query("em_memo", null,
				"_book=? and _chapter=?", new String[] { String.valueOf(book),
						String.valueOf(chapter) }, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				Notification notification = new Notification();
				notification.setPriority(cursor.getInt(0));
				try {
					notification.setTimestamp(dateFormat.parse(cursor
							.getString(1)));
				} catch (Exception e) {
					Log.w("em_memo", "date format error");
				}
				notification.setMinValue(cursor.getInt(2));
				notification.setMaxValue(cursor.getInt(3));
				notification.setStep(cursor.getInt(4));
				notification.setTitle(cursor.getString(5));
				notification.setSubtitle(cursor.getString(6));
				notification.setCount(cursor.getInt(7));
				hashmap.put(notification.getStep(), notification);
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDb();
		return hashmap;
	}

	public final Vector getAllMemos(Context ctx) {
		Vector vector = new Vector();
		openDb(ctx);
		Cursor cursor = database.query("em_memo", columns,
				null, null, null, null, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body is
		// skipped and an empty Vector is returned.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Notification notification = new Notification();
			notification.setPriority(cursor.getInt(0));
			try {
				notification.setTimestamp(dateFormat.parse(cursor.getString(1)));
			} catch (Exception e) {
				Log.w("em_memo", "date format error");
			}
			notification.setMinValue(cursor.getInt(2));
			notification.setMaxValue(cursor.getInt(3));
			notification.setStep(cursor.getInt(4));
			notification.setTitle(cursor.getString(5));
			notification.setSubtitle(cursor.getString(6));
			notification.setCount(cursor.getInt(7));
			vector.add(notification);
		}

		cursor.close();
		closeDb();
		return vector;
	}
}
