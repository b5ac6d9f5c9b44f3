/*
 * Relays the no-network callback as an arg1 3 message, so the notice and control update run in
 * PlayerMessageHandler on its thread rather than in the caller.
 */
package com.talrivik.biblelib;

import android.os.Message;
import app.map.NoNetworkListener;

final class PlayerNoNetworkListener implements NoNetworkListener {
	
	final act_player playerActivity;
	PlayerNoNetworkListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onNoNetwork()
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 3;
        playerActivity.refreshHandler.sendMessage(message);
    }
}
