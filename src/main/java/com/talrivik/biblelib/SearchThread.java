/*
 * Runs a verse search off the UI thread. It reads the group and book spinners and the query words,
 * then picks a whole-library, whole-group, or single-book search. The result vector is posted to
 * the search screen's handler with arg1 set to 0. The handler and this thread share only the
 * search screen, and the handler reads the query terms again itself.
 */
package com.talrivik.biblelib;

import android.os.Message;

import app.bible.BibleSearchDb;

import java.util.Vector;

final class SearchThread extends Thread {
    final act_search search;

    SearchThread(act_search search) {
        this.search = search;
    }

    /** The query's words; leading, trailing and repeated spaces make no empty term. */
    static String[] terms(act_search search) {
        // The query "  love   one " trims to "love   one" and splits into {"love", "one"}; an
        // empty query gives one empty string.
        return search.queryEdit.getText().toString().trim().split(" +");
    }

    @Override
    public final void run() {
        // Stays null if the group matches no case, and the handler reports that as no results.
        Vector results = null;
        int group = search.groupSpinner.getSelectedItemPosition();
        int bookIndex = search.bookSpinner.getSelectedItemPosition();
        BibleSearchDb searchDb = BibleSearchDb.getInstance();
        String[] terms = terms(search);
        if (bookIndex == 0) {
            // whole group: book index ranges 0-39, 39-66 and 66-72
            switch (group) {
                case 1:
                    results = searchDb.searchRange(search, 0, 39, terms);
                    break;
                case 2:
                    results = searchDb.searchRange(search, 39, 66, terms);
                    break;
                case 3:
                    results = searchDb.searchRange(search, 66, 72, terms);
                    break;
                case 0:
                    results = searchDb.searchAll(search, terms);
                    break;
            }
        } else {
            // With group 0 and a specific book item chosen, no case matches, so the search uses
            // book 0.
            int targetBook = 0;
            // Book item n is the nth book of the group: subtract 1 and add the group's start.
            // Group 2, item 3 gives (3-1)+39 = 41.
            switch (group) {
                case 1:
                    targetBook = bookIndex - 1;
                    break;
                case 2:
                    targetBook = (bookIndex - 1) + 39;
                    break;
                case 3:
                    targetBook = (bookIndex - 1) + 66;
                    break;
            }
            results = searchDb.searchBook(search, targetBook, terms);
        }
        // obtainMessage returns a pooled Message already targeted at this handler, and sendMessage
        // queues it for the handler's thread.
        Message msg = search.searchHandler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = results;
        search.searchHandler.sendMessage(msg);
    }
}
