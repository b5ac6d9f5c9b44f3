/*
 * Dialog button handler that abandons a download. It closes the dialog, deletes the partial temp
 * file in the activity's save directory, clears the shared busy flag, and finishes act_download
 * with RESULT_OK and an empty intent.
 */
package com.talrivik.biblelib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

import app.settings.UiFlags;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final act_download activity;

	DownloadCancelListener(act_download downloadActivity) {
		this.activity = downloadActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Also deletes "bible_temp.elim", the temp name DownloadRetryListener passes to the
		// download.
		dialog.cancel();
		(new File(this.activity.saveDirectory, "bible_temp.elim")).delete();
		// While busy stays set, act_bookmark.openBookmark ignores taps, so the flag must be
		// cleared on this exit.
		UiFlags.getInstance().setBusy(false);
		Intent intent = new Intent();
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
