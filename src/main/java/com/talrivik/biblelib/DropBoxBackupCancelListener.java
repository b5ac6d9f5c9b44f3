/*
 * Dialog button handler that only closes the dialog. The DropBox reference it stores is never
 * read.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class DropBoxBackupCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final DropBox dropBox;
	
	DropBoxBackupCancelListener(DropBox dropbox){
		dropBox = dropbox;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Only dismisses the dialog. DropBox state is left unchanged.
        dialoginterface.cancel();
    }
}
