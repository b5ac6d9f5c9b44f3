package com.talrivik.biblelib;

import android.os.Message;

import util.OnStorageErrorListener;

/**
 * SD card error sender
 */
final class SdCardErrorSender implements OnStorageErrorListener {

	final act_download activity;

	SdCardErrorSender(final act_download activity) {

		this.activity = activity;
	}

	@Override
	public final void onStorageError() {

		// Code 1 alert. One message covers both a full SD card and a missing one.
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = act_download.MSG_ALERT;
		// "외장 메모리(SD Card) 의 여유가 많지 않거나 연결 되어있지 않습니다. 다시 확인하여 주시기 바랍니다."
		msg.obj = "외장 메모리(SD Card) 의 여유가 많지 않거나 연결 되어있지 않습니다. 다시 확인하여 주시기 바랍니다.";
		
		activity.handler.sendMessage(msg);
	}
}
