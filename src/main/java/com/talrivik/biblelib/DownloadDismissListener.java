/*
 * Same exit as the download cancel path but without deleting any file. It closes the dialog,
 * clears the shared busy flag and finishes act_download with RESULT_OK.
 */
package com.talrivik.biblelib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.settings.UiFlags;

final class DownloadDismissListener implements DialogInterface.OnClickListener {
	final act_download activity;

	DownloadDismissListener(act_download downloadActivity) {
		this.activity = downloadActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		UiFlags.getInstance().setBusy(false);
		Intent intent = new Intent();
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
