/*
 * Dialog button handler that starts an UploadTask using the DropBox screen's API session and file
 * list. A DropBoxCallback that wraps this listener is set as the task's listener.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import evverix.UploadTask;

final class DropBoxBackupListener implements DialogInterface.OnClickListener {
    final DropBox dropBox;

    DropBoxBackupListener(DropBox dropBox) {
        this.dropBox = dropBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the upload starts. The upload sends dbFiles to /DB NEW/ and
        // reports to DropBoxCallback.
        dialog.cancel();
        UploadTask uploadTask = new UploadTask(dropBox, dropBox.dropboxApi, "/DB NEW/", dropBox.dbFiles);
        uploadTask.setListener(new DropBoxCallback(this));
        // The empty Void array is passed because the task gets everything it needs through its
        // constructor.
        uploadTask.execute(new Void[0]);
    }
}
