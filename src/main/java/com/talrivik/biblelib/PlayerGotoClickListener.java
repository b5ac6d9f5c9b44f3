/*
 * Click handler that opens a verse picker preset from the player's MapController. The confirmed
 * choice goes back to the player through PlayerGotoResultListener.
 */
package com.talrivik.biblelib;

import android.view.View;
import app.map.MapController;
import comp.VerseSelectDialog;

final class PlayerGotoClickListener implements android.view.View.OnClickListener {
	final act_player playerActivity;
	
	PlayerGotoClickListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onClick(View view)
    {
        // The controller is fetched for the player activity on every click, so the preset reflects
        // the position at the moment of the tap.
        MapController mapcontroller = MapController.getInstance(playerActivity);
        int book = mapcontroller.getBook();
        int chapter = mapcontroller.getVerse();
        int verse = mapcontroller.getChapterCount();
        // The dialog is preset from getBook, getVerse and getChapterCount, in that argument order.
        // Confirming moves the player.
        VerseSelectDialog verseselectdialog = new VerseSelectDialog(playerActivity, "\uC131\uACBD \uBC14\uB85C\uAC00\uAE30", book, chapter, verse);
        // The result listener reaches the player through this object's playerActivity field.
        verseselectdialog.setOnConfirmListener(new PlayerGotoResultListener(this));
        verseselectdialog.show();
    }
}
