/*
 * Cancels the dialog it is attached to when clicked, starting nothing and changing no settings or
 * activity state.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    final SettingDownloadClickListener owner;

    CancelClickListener(SettingDownloadClickListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
