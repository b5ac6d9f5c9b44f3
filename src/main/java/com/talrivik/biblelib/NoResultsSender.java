package com.talrivik.biblelib;

import android.os.Message;

import util.StopCallback;

/**
 * No results in download listener
 */
final class NoResultsSender implements StopCallback {

	final act_download activity;

	NoResultsSender(final act_download activity) {

		this.activity = activity;
	}

	@Override
	public final void onStop() {
		
		// "검색된 성경 자료가 없습니다. 다시 시도해 주십시요." 처리
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_ALERT;
		msg.obj = "검색된 성경 자료가 없습니다. 다시 시도해 주십시요.";
		activity.handler.sendMessage(msg);		
	}
}
