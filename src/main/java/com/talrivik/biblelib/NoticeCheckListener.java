/*
 * Checkbox listener in the arg1 4 notice. Checking the box stores false for the wifi warning
 * setting and unchecking stores true, so the setting is always the inverse of the box.
 */
package com.talrivik.biblelib;

import android.widget.CompoundButton;
import app.settings.AppSettings;

final class NoticeCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	
	final PlayerMessageHandler handler;

	NoticeCheckListener(PlayerMessageHandler messageHandler){
		handler = messageHandler;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        AppSettings.getInstance(handler.playerActivity).setWifiWarning(!isChecked);
    }
}
