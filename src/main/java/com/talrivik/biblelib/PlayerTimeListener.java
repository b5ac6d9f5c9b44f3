/*
 * Formats each tick as a zero-padded hh:mm:ss string and posts it as arg1 8, so the handler puts
 * it in the status text.
 */
package com.talrivik.biblelib;

import android.os.Message;
import util.OnTickListener;

final class PlayerTimeListener implements OnTickListener {
	final act_player playerActivity;
	
	PlayerTimeListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onTick(int hours, int minutes, int seconds)
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 8;
        String time;
        // Each part below 10 gets a leading zero, so 1 hour, 5 minutes and 42 seconds become
        // 01:05:42. Hours of 100 or more print all their digits.
        if(hours < 10)
            time = "0" + hours + ":";
        else
            time = hours + ":";
        if(minutes < 10)
            time = time + "0" + minutes + ":";
        else
            time = time + minutes + ":";
        if(seconds < 10)
            time = time + "0" + seconds;
        else
            time = time + seconds;
        message.obj = time;
        playerActivity.refreshHandler.sendMessage(message);
    }

}
