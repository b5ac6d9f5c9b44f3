/*
 * On the pause callback, posts a MSG_ALERT message whose fixed Korean text states that at least
 * 5MB of free internal memory is needed, shown by the handler as an alert.
 */
package com.talrivik.biblelib;

import android.os.Message;

import util.PauseCallback;

/**
 * Reports a lack of free internal memory
 */
final class MemoryRequiredSender implements PauseCallback {

	final act_download activity;

	MemoryRequiredSender(final act_download activity) {

		this.activity = activity;
	}

	@Override
	public final void onPause() {

		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_ALERT;
		msg.obj = "최소 5MB 의 내장 메모리 여유가 필요합니다.";
		activity.handler.sendMessage(msg);
	}
}
