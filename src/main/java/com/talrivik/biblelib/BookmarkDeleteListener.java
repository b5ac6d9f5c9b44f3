/*
 * Deletes one bookmark after the user confirms, then either refreshes the list and shows a success
 * toast or shows a database error toast.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import app.bible.BookmarkDb;
import util.AppUtils;

final class BookmarkDeleteListener implements DialogInterface.OnClickListener
{
    final act_bookmark activity;
    final int index;

    BookmarkDeleteListener(act_bookmark activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();

        BookmarkDb bookmarkDb = BookmarkDb.getInstance();
        // The stored value goes to deleteBookmark as given; the returned count decides the
        // outcome, so 0 rows leaves the list untouched.
        int i = BookmarkDb.deleteBookmark(activity, this.index);
        if (i > 0)
        {
            activity.bookmarks = bookmarkDb.loadBookmarks(activity);
            activity.bookmarkAdapter.setItems(activity.bookmarks);
            activity.bookmarkAdapter.notifyDataSetChanged();
            AppUtils.showToast(activity, "책갈피가 삭제되었습니다.");
        }
        else
        {
            AppUtils.showToast(activity, "DB 오류입니다. 다시 시도하여 주십시오.");
        }
    }
}
