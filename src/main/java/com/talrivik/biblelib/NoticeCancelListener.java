/*
 * Negative button of the notice built for arg1 4. It closes the dialog, clears UiFlags flag A,
 * then refreshes the player display so it reflects the cleared flag.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;
import app.settings.UiFlags;

final class NoticeCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final PlayerMessageHandler handler;
	
	NoticeCancelListener(PlayerMessageHandler messageHandler){
		handler = messageHandler;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.cancel();
        UiFlags.getInstance().setEnabledA(false);
        handler.playerActivity.refreshDisplay();
    }
}
