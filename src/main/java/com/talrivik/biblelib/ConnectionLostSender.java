package com.talrivik.biblelib;

import android.os.Message;

import util.OnRetryLimitListener;

/**
 * Send a message to message handler when a connection has been broken
 */
final class ConnectionLostSender implements OnRetryLimitListener {

	final act_download activity;

	ConnectionLostSender(final act_download activity) {

		this.activity = activity;
	}

	@Override
	public final void onRetryLimit() {

		// Code 2 opens the retry dialog with this text when the retry limit is reached.
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_CONFIRM;
		msg.obj = "서버와의 접속이 끊겼습니다. 다시 시도 하시겠습니까?";
		activity.handler.sendMessage(msg);
	}
}
