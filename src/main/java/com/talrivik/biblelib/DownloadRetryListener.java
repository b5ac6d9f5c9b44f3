/*
 * Dialog button handler that closes the dialog and then restarts the download through the shared
 * DownloadManager. It reuses the activity's port, directories, file name, audio subfolder and
 * remote folder.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import util.DownloadManager;

final class DownloadRetryListener implements DialogInterface.OnClickListener {
	final act_download activity;

	DownloadRetryListener(act_download downloadActivity) {
		this.activity = downloadActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancelling first means the dialog is already gone when the download call begins.
		dialog.cancel();
		// The temp name "bible_temp.elim" must match the file DownloadCancelListener deletes.
		DownloadManager.getInstance().download("ftp.download.example", this.activity.port,
				"FTP_USER", "FTP_PASSWORD", this.activity.saveDirectory, this.activity.storagePath,
				"bible_temp.elim", this.activity.downloadFilename, ".dat", true, this.activity.audioSubdir,
				this.activity.remoteDir);
	}
}
