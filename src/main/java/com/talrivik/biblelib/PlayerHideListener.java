/*
 * Finish callback that posts arg1 9 to the player's refresh handler, which hides the status text
 * on the handler's thread.
 */
package com.talrivik.biblelib;

import android.os.Message;
import util.FinishCallback;

final class PlayerHideListener implements FinishCallback {
	final act_player playerActivity;
	
	PlayerHideListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onFinish()
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 9;
        playerActivity.refreshHandler.sendMessage(message);
    }

}
