/*
 * Dialog button handler that re-initialises the bookmark, memo and schedule stores with the
 * DropBox context. It then starts a DownloadTask for the DropBox file list from the same remote
 * folder that DropBoxBackupListener uploads to.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;
import app.bible.BookmarkDb;
import app.bible.MemoStore;
import app.bible.ScheduleStore;
import evverix.DownloadTask;

final class DropBoxRestoreListener implements android.content.DialogInterface.OnClickListener {
	
	final DropBox dropBox;
	
	DropBoxRestoreListener(DropBox dropbox){
		dropBox = dropbox;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog closes before any store or download work begins.
        dialoginterface.cancel();
        // Each store is re-initialised with the DropBox context before the download starts.
        BookmarkDb.getInstance();
        BookmarkDb.init(dropBox);
        MemoStore.getInstance();
        MemoStore.init(dropBox);
        ScheduleStore.getInstance();
        ScheduleStore.init(dropBox);
        // Fetches the dbFiles list from the "/DB NEW/" folder using the current session.
        DownloadTask downloadTask = new DownloadTask(dropBox, dropBox.dropboxApi, "/DB NEW/", dropBox.dbFiles);
        // No extra arguments are passed, because the constructor already received the session,
        // folder and file list.
        downloadTask.execute(new Void[0]);
    }
}
