/*
 * Dismisses the DropBox screen's progress dialog when clicked, rather than the dialog that
 * delivered the click.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class DropBoxDismissListener implements DialogInterface.OnClickListener
{
    final DropBox dropBox;

    DropBoxDismissListener(DropBox dropBox)
    {
        this.dropBox = dropBox;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dropBox.progressDialog.dismiss();
    }
}
