/*
 * Cancels the dialog whose button was pressed and does nothing else; the bookmark list and
 * database stay as they were.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class BookmarkDialogCancelListener implements DialogInterface.OnClickListener
{
    final act_bookmark activity;

    BookmarkDialogCancelListener(act_bookmark activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
