/*
 * When the start callback fires, posts a MSG_ALERT message whose fixed Korean text asks for the
 * file to be downloaded again; the handler shows it in an alert.
 */
package com.talrivik.biblelib;

import android.os.Message;

import util.StartCallback;

/**
 * invalid download file producer
 */
final class InvalidFileSender implements StartCallback {

	final act_download activity;

	InvalidFileSender(final act_download activity) {

		this.activity = activity;
	}

	@Override
	public final void onStart() {
		
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_ALERT;
		msg.obj = "잘못된 파일입니다. 다시 다운 받아주시기 바랍니다.";
		activity.handler.sendMessage(msg);
	}
}
