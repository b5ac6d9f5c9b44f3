/*
 * Closes the bookmark dialog by cancelling it when its button is pressed; no bookmark data or
 * activity state is touched.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class BookmarkCancelListener implements DialogInterface.OnClickListener
{
    final act_bookmark activity;

    BookmarkCancelListener(act_bookmark activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
