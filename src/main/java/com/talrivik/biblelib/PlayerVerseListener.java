package com.talrivik.biblelib;

import android.os.Message;
import app.bible.ScheduleStore;
import app.map.RegionListener;

final class PlayerVerseListener implements RegionListener {
	final act_player playerActivity;
	
	PlayerVerseListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onRegionChanged(int i, int j, int k, int l)
    {
        // chapterRead is true only when a schedule exists for this pair. The state travels as arg1
        // 13 so views update on the handler's thread.
        boolean flag = true;
        if(ScheduleStore.getInstance().getSchedule(playerActivity, i, j) == null)
            flag = false;
        PlayerVerseState verseState = new PlayerVerseState(playerActivity, i, j, k, l, flag);
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 13;
        message.obj = verseState;
        playerActivity.refreshHandler.sendMessage(message);
    }
}
