/*
 * Handles a verse selection in the player. Outside multi-select mode it only posts arg1 1, which
 * toggles the control views. In multi-select mode it passes the verse and its text to
 * MapController, unless audio is playing, in which case it shows a toast instead.
 */
package com.talrivik.biblelib;

import android.os.Message;
import app.map.MapController;
import app.map.SelectionListener;
import util.AppUtils;

final class PlayerVerseSelectListener implements SelectionListener {
	final act_player playerActivity;
	
	PlayerVerseSelectListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onSelectionMade(int book, int chapter, int verse, String text)
    {
        if(!playerActivity.multiSelectMode)
        {
            Message message = playerActivity.refreshHandler.obtainMessage();
            message.arg1 = 1;
            playerActivity.refreshHandler.sendMessage(message);
            // Returning here keeps selections outside multi-select mode away from MapController's
            // selection.
            return;
        }
        MapController mapcontroller = MapController.getInstance(playerActivity);
        // Selection is refused while audio plays, and the toast is the only feedback.
        if(mapcontroller.isPlaying())
        {
            AppUtils.showToast(playerActivity, "\uC74C\uC131 \uC7AC\uC0DD\uC911\uC5D0\uB294 \uC0AC\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
        } else
        {
            mapcontroller.selectVerse(book, chapter, verse, text);
        }
    }

}
