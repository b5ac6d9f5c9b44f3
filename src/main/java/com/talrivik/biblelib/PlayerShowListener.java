/*
 * Finish callback that posts arg1 10, so the player's handler shows the status text again;
 * PlayerHideListener does the reverse with arg1 9.
 */
package com.talrivik.biblelib;

import android.os.Message;
import util.OnFinishListener;

final class PlayerShowListener implements OnFinishListener {
	final act_player playerActivity;
	
	PlayerShowListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onFinish()
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 10;
        playerActivity.refreshHandler.sendMessage(message);
    }

}
