/*
 * Error callback for playback. If MapController is still playing, it pauses and refreshes the
 * player. It then posts arg1 9 to hide the status text.
 */
package com.talrivik.biblelib;

import android.os.Message;
import app.map.MapController;
import util.ErrorCallback;

final class PlayerCompleteListener implements ErrorCallback {
	final act_player playerActivity;
	
	PlayerCompleteListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onError()
    {
        MapController mapcontroller = MapController.getInstance(playerActivity);
        if(mapcontroller.isPlaying())
        {
            mapcontroller.pause(false, true);
            playerActivity.refreshDisplay();
        }
        // This message is sent whether or not anything was playing, so the status text is hidden
        // in both cases.
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 9;
        playerActivity.refreshHandler.sendMessage(message);
    }
}
