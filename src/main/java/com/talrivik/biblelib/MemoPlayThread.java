/*
 * Background thread that loads a memo's verse into AppSettings and opens act_player on it. The
 * memo's min value becomes the book, its max value the chapter, and its step minus one the verse.
 * After launching, it clears UiFlags flag A when MapController is not playing.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import app.map.MapController;
import app.model.Notification;
import app.settings.AppSettings;
import app.settings.UiFlags;

final class MemoPlayThread extends Thread {
	final act_memo memoActivity;
	final int position;
	
	MemoPlayThread(act_memo activity,int position){
		memoActivity = activity;
		this.position = position;
	}
	
	@Override
	public final void run()
    {
        UiFlags uiflags = UiFlags.getInstance();
        Notification notification = (Notification)memoActivity.memos.get(position);
        AppSettings appsettings = AppSettings.getInstance(memoActivity);
        appsettings.setBook(notification.getMinValue());
        appsettings.setChapter(notification.getMaxValue());
        // A step of 5 is stored as verse 4; the player screen later shows stored verses plus one.
        appsettings.setVerse(notification.getStep() - 1);
        uiflags.setEnabledC(true);
        Intent intent = new Intent(memoActivity, act_player.class);
        // Brings an existing player instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The intent's reorder flag brings an existing player forward, and the result comes back
        // under request code 3000.
        memoActivity.startActivityForResult(intent, 3000);
        if(!MapController.getInstance(memoActivity).isPlaying())
            uiflags.setEnabledA(false);
    }

}
