/*
 * When the completion callback fires, posts a MSG_STATUS message with a fixed Korean status text,
 * which the download handler puts into its total text view.
 */
package com.talrivik.biblelib;

import android.os.Message;

import util.CompletionCallback;

/**
 * Download start event listener
 */
final class DownloadStartSender implements CompletionCallback {
	
	final act_download activity;
	
	DownloadStartSender(final act_download activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		
		// "다운로드 중입니다..." 처리
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_STATUS;	
		msg.obj = "다운로드 중입니다...";
		activity.handler.sendMessage(msg);
	}
}
