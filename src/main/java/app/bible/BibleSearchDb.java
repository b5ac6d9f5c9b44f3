/*
 * Runs keyword searches over a verse database that ships as seven asset parts. The first call to
 * openDatabase joins the parts in order into one file in the app's files directory; later calls
 * find that file and open it directly. Each public search opens the database and builds a SQL
 * string whose SCORE column counts how many keywords a passage contains and whose WHERE keeps
 * passages with at least one. It then reads every row into a Dimensions object and closes cursor
 * and database. The three searches differ only in their book filter.
 */
package app.bible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Dimensions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

public final class BibleSearchDb {
    /**
     * Created lazily by getInstance; the object keeps no per-search state, so one instance serves
     * all callers.
     */
    private static BibleSearchDb instance = null;

    /**
     * Asset parts in joining order; the rebuilt file is only valid if they are appended in exactly
     * this sequence.
     */
    final String[] dbAssetNames = {
        "em_bible_finder_new_all.db.0",
        "em_bible_finder_new_all.db.1",
        "em_bible_finder_new_all.db.2",
        "em_bible_finder_new_all.db.3",
        "em_bible_finder_new_all.db.4",
        "em_bible_finder_new_all.db.5",
        "em_bible_finder_new_all.db.6"
    };

    private BibleSearchDb() {
    }

    public static BibleSearchDb getInstance() {
        if (instance == null) {
            instance = new BibleSearchDb();
        }
        return instance;
    }

    private SQLiteDatabase openDatabase(Context context) {
        InputStream in = null;

        File dbFile = new File(context.getFilesDir(), "em_bible_finder_new_all.db");

        // On first use, reassemble the search database from its split asset parts.
        if (!dbFile.exists() || dbFile.length() <= 0) {
            // A zero-length file counts as missing, so an empty file left on disk is rebuilt
            // rather than opened.
            File file = new File(context.getFilesDir(), "em_bible_finder_new_all.db");
            BufferedInputStream inStream = null;
            FileOutputStream fileOut = null;
            BufferedOutputStream bufferedOut = null;

            try {
                fileOut = new FileOutputStream(file);
                bufferedOut = new BufferedOutputStream(fileOut);

                // Each part is streamed through a 4096-byte buffer into the single output stream,
                // so the result is the byte-for-byte join of all parts.
                for (int i = 0; i < this.dbAssetNames.length; i++) {
                    in = context.getAssets().open(this.dbAssetNames[i]);
                    inStream = new BufferedInputStream(in);

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    // read returns -1 at end of stream, and the loop stops on any count that is
                    // not positive.
                    while ((bytesRead = inStream.read(buffer)) > 0) {
                        bufferedOut.write(buffer, 0, bytesRead);
                    }

                    // This part's streams are closed before the next part is opened, so only one
                    // asset is open at a time.
                    try {
                        inStream.close();
                    } catch (Exception exception) {
                    }

                    try {
                        in.close();
                    } catch (Exception exception) {
                    }
                }

                try {
                    bufferedOut.close();
                } catch (Exception exception) {
                }

                try {
                    fileOut.close();
                } catch (Exception exception) {
                }

                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception exception) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception exception) {
                    }
                }
            } catch (Exception e) {
                // Deleting the partial file makes the next call see no file and retry the whole
                // copy instead of opening truncated data.
                file.delete();
                e.printStackTrace();

                if (bufferedOut != null) {
                    try {
                        bufferedOut.close();
                    } catch (Exception exception) {
                    }
                }

                if (fileOut != null) {
                    try {
                        fileOut.close();
                    } catch (Exception exception) {
                    }
                }

                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception exception) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception exception) {
                    }
                }
            } finally {
                // Runs after both the success and the failure path, closing whatever was opened;
                // close errors are swallowed so cleanup never throws.
                if (bufferedOut != null) {
                    try {
                        bufferedOut.close();
                    } catch (Exception exception) {
                    }
                }

                if (fileOut != null) {
                    try {
                        fileOut.close();
                    } catch (Exception exception) {
                    }
                }

                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception exception) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception exception) {
                    }
                }
            }
        }

        // NO_LOCALIZED_COLLATORS keeps Android from setting up its localized collator on this
        // database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        return db;
    }

    /**
     * Builds the filter and sort tail: for {"love","peace"} it returns "(_passage LIKE '%love%' OR
     * _passage LIKE '%peace%' ) ORDER BY SCORE DESC". Single quotes are doubled so a keyword such
     * as "it's" stays inside its SQL literal. The array needs at least one element, since an empty
     * one yields "( )".
     */
    private static String buildWhereClause(String[] keywords) {
        String clause = "(";

        for (int i = 0; i < keywords.length; i++) {
            clause = clause + "_passage LIKE '%" + keywords[i].replace("'", "''") + "%'";
            if (i + 1 < keywords.length) {
                clause = clause + " OR ";
            }
        }

        return clause + " ) ORDER BY SCORE DESC";
    }

    /**
     * Builds the SCORE column: in SQLite each LIKE yields 1 or 0 and the terms are added, so with
     * {"love","peace"} a passage holding both scores 2 and one holding only "love" scores 1. The
     * score counts distinct keywords present, not how often they occur.
     */
    private static String buildScoreClause(String[] keywords) {
        String clause = "";

        for (int i = 0; i < keywords.length; i++) {
            clause = clause + " (_passage LIKE '%" + keywords[i].replace("'", "''") + "%')";
            if (i + 1 < keywords.length) {
                clause = clause + " + ";
            }
        }

        return clause + " AS SCORE ";
    }

    /**
     * Searches from startBook inclusive up to endBook exclusive; for example 40 and 67 cover book
     * numbers 40 through 66. Rows come back highest SCORE first.
     */
    public final Vector searchRange(Context context, int startBook, int endBook, String[] keywords) {
        SQLiteDatabase db = openDatabase(context);
        String query = "SELECT _book,_chapter,_verse,_line,_passage, " + buildScoreClause(keywords);
        query += " FROM tbl_bible WHERE (_book >= " + startBook + " AND _book < " + endBook + ") AND ";
        query += buildWhereClause(keywords);

        Vector results = new Vector();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Columns map onto Dimensions by position: book to height, chapter to depth, verse to
            // padding, line to margin and passage text to label, and callers must read them back
            // the same way.
            Dimensions dimensions = new Dimensions();
            dimensions.setHeight(cursor.getInt(0));
            dimensions.setDepth(cursor.getInt(1));
            dimensions.setPadding(cursor.getInt(2));
            dimensions.setMargin(cursor.getInt(3));
            dimensions.setLabel(cursor.getString(4));
            results.add(dimensions);
            cursor.moveToNext();
        }

        cursor.close();
        // The database is closed after each search, so no connection is held between calls and
        // every search pays the open cost again.
        db.close();
        return results;
    }

    /**
     * Same query and row mapping as searchRange, limited to a single book number.
     */
    public final Vector searchBook(Context context, int book, String[] keywords) {
        SQLiteDatabase db = openDatabase(context);
        String query = "SELECT _book,_chapter,_verse,_line,_passage, " + buildScoreClause(keywords);
        query += " FROM tbl_bible WHERE _book = " + book + " AND ";
        query += buildWhereClause(keywords);

        Vector results = new Vector();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Dimensions dimensions = new Dimensions();
            dimensions.setHeight(cursor.getInt(0));
            dimensions.setDepth(cursor.getInt(1));
            dimensions.setPadding(cursor.getInt(2));
            dimensions.setMargin(cursor.getInt(3));
            dimensions.setLabel(cursor.getString(4));
            results.add(dimensions);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return results;
    }

    /**
     * No book filter here; only the keyword clause limits the rows.
     */
    public final Vector searchAll(Context context, String[] keywords) {
        SQLiteDatabase db = openDatabase(context);
        String query = "SELECT _book,_chapter,_verse,_line,_passage, " + buildScoreClause(keywords);
        query += " FROM tbl_bible WHERE ";
        query += buildWhereClause(keywords);

        Vector results = new Vector();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Dimensions dimensions = new Dimensions();
            dimensions.setHeight(cursor.getInt(0));
            dimensions.setDepth(cursor.getInt(1));
            dimensions.setPadding(cursor.getInt(2));
            dimensions.setMargin(cursor.getInt(3));
            dimensions.setLabel(cursor.getString(4));
            results.add(dimensions);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return results;
    }
}
