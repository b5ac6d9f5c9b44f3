/*
 * Opens the tapped bookmark by its list position, but only outside edit mode, where taps do
 * nothing.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener
{
    final act_bookmark activity;

    BookmarkItemClickListener(act_bookmark activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int which, long id)
    {
        if (!activity.editMode)
            act_bookmark.openBookmark(activity, which);
    }
}
