/*
 * Forwards each download progress report to the download activity's handler as a MSG_PROGRESS
 * message, where the byte counts and percent are shown on the handler's thread.
 */
package com.talrivik.biblelib;

import android.os.Message;

import util.DataReadyListener;
import util.DownloadProgress;

/**
 * Event listener for remote downloading progress
 */
final class DownloadProgressSender implements DataReadyListener {
	
	final act_download activity;

	DownloadProgressSender(final act_download activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady(final DownloadProgress progress) {
		
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_PROGRESS;
		msg.obj = progress;
		
		activity.handler.sendMessage(msg);
	}
	
}
