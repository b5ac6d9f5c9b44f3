/*
 * Confirms the download prompt by closing the dialog and starting the download screen from the
 * owning settings activity with download_type 1001 and request code 6000, so the result returns to
 * that activity.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;
import android.content.Intent;

final class DownloadClickListener implements DialogInterface.OnClickListener
{
    final SettingDownloadClickListener owner;

    DownloadClickListener(SettingDownloadClickListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();

        Intent intent = new Intent(owner.settings, act_download.class);
        intent.putExtra("download_type", 1001);
        owner.settings.startActivityForResult(intent, 6000);
    }
}
