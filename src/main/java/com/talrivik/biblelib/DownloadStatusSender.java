/*
 * Relays each per-file batch event to the download activity's handler as MSG_FILE_INFO, where the
 * bar is scaled to 100 and the file name and current/total count are shown.
 */
package com.talrivik.biblelib;

import android.os.Message;

import util.FileBatchInfo;
import util.PlayerEventListener;

/**
 * Sends download progress out of file
 */
final class DownloadStatusSender implements PlayerEventListener {

	final act_download activity;

	DownloadStatusSender(final act_download activity) {

		this.activity = activity;
	}

	@Override
	public final void onPlayerEvent(final FileBatchInfo eventInfo) {

		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_FILE_INFO;
		msg.obj = eventInfo;
		activity.handler.sendMessage(msg);
	}
}
