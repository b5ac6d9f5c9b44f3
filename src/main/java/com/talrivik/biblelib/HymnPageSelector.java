/*
 * On an index change, saves index + 1 as the previous hymn number (index 0 becomes hymn 1), then
 * sends the hymn activity's handler a message with arg1 set to 1.
 */
package com.talrivik.biblelib;

import android.os.Message;

import app.settings.AppSettings;
import comp.IndexListener;

/**
 * Set page
 */
final class HymnPageSelector implements IndexListener {

	final act_hymn activity;

	HymnPageSelector(final act_hymn activity) {

		this.activity = activity;
	}

	@Override
	public final void onIndexChanged(final int index) {

		AppSettings appSettings = AppSettings.getInstance(activity);
		appSettings.setPrevHymnNo(index + 1);

		Message msg = activity.handler.obtainMessage();
		msg.arg1 = 1;
		activity.handler.sendMessage(msg);		
	}
}
