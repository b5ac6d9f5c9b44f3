package com.talrivik.biblelib;

import android.os.Message;
import util.OnTickListener;

final class PlayerTimeListener implements OnTickListener {
	final act_player playerActivity;
	
	PlayerTimeListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onTick(int i, int j, int k)
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 8;
        String s;
        // Each field is zero-padded to two digits; for example, 1, 5, 30 becomes "01:05:30".
        // Values of 100 or more keep all their digits.
        if(i < 10)
            s = "0" + i + ":";
        else
            s = i + ":";
        if(j < 10)
            s = s + "0" + j + ":";
        else
            s = s + j + ":";
        if(k < 10)
            s = s + "0" + k;
        else
            s = s + k;
        message.obj = s;
        playerActivity.refreshHandler.sendMessage(message);
    }

}
