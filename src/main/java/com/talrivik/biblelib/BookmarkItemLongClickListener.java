/*
 * Turns a long press on a bookmark row into a delete confirmation for that entry.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

import app.model.Bookmark;

final class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final act_bookmark activity;

    BookmarkItemLongClickListener(act_bookmark activity)
    {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int which, long id)
    {
        // The delete dialog receives the entry's id, not its list position.
        Bookmark bookmark = (Bookmark)activity.bookmarks.get(which);
        act_bookmark.confirmDelete(activity, bookmark.getId());
        // Returning true consumes the long press, so the list does not also report a plain click.
        return true;
    }
}
