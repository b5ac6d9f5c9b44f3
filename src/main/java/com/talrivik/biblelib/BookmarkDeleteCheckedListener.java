/*
 * Deletes every checked bookmark from the database when the dialog is confirmed, then reloads the
 * list and hands it to the adapter.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import app.bible.BookmarkDb;
import app.model.Bookmark;

final class BookmarkDeleteCheckedListener implements DialogInterface.OnClickListener
{
    final act_bookmark activity;

    BookmarkDeleteCheckedListener(act_bookmark activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();

        BookmarkDb bookmarkDb = BookmarkDb.getInstance();

        // Every entry whose isChecked is true is deleted by its id.
        for (int i = 0; i < activity.bookmarks.size(); i++)
        {
            Bookmark bookmark = (Bookmark)activity.bookmarks.get(i);
            if (bookmark.isChecked()) {
                BookmarkDb.deleteBookmark(activity, bookmark.getId());
            }
        }

        // Reloading happens only after the loop, so the loop walks one unchanged list; the fresh
        // list then replaces the activity's copy.
        activity.bookmarks = bookmarkDb.loadBookmarks(activity);

        activity.bookmarkAdapter.setItems(activity.bookmarks);
        // Needed so the list view redraws from the new items.
        activity.bookmarkAdapter.notifyDataSetChanged();
    }
}
