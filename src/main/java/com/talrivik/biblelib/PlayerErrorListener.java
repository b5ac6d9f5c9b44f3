/*
 * Turns the not-cached callback into an arg1 2 message on the player's refresh handler. That
 * handler then shows a notice and updates the controls.
 */
package com.talrivik.biblelib;

import android.os.Message;
import app.map.NotCachedListener;

final class PlayerErrorListener implements NotCachedListener {
	final act_player playerActivity;
	
	PlayerErrorListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onNotCached()
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 2;
        playerActivity.refreshHandler.sendMessage(message);
    }
}
