package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

import app.model.Entry;

final class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final act_bookmark activity;

    BookmarkItemLongClickListener(act_bookmark activity)
    {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int which, long id)
    {
        // The delete dialog receives the entry's priority, not its list position.
        Entry bookmark = (Entry)activity.bookmarks.get(which);
        act_bookmark.confirmDelete(activity, bookmark.getPriority());
        // Returning true consumes the long press.
        return true;
    }
}
