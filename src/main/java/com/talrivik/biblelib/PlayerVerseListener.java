package com.talrivik.biblelib;

import android.os.Message;
import app.bible.ScheduleStore;
import app.map.RegionListener;

final class PlayerVerseListener implements RegionListener {
	final act_player playerActivity;
	
	PlayerVerseListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onRegionChanged(int book, int chapter, int verse, int verseCount)
    {
        // chapterRead is true only when a schedule exists for this pair. The state travels as arg1
        // 13 so views update on the handler's thread.
        boolean chapterRead = ScheduleStore.getInstance().getSchedule(playerActivity, book, chapter) != null;
        PlayerVerseState verseState = new PlayerVerseState(playerActivity, book, chapter, verse, verseCount, chapterRead);
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 13;
        message.obj = verseState;
        playerActivity.refreshHandler.sendMessage(message);
    }
}
