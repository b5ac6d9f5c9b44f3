package com.talrivik.biblelib;

import android.view.View;
import app.map.MapController;
import comp.VerseSelectDialog;

final class PlayerGotoClickListener implements android.view.View.OnClickListener {
	final act_player playerActivity;
	
	PlayerGotoClickListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onClick(View view)
    {
        MapController mapcontroller = MapController.getInstance(playerActivity);
        int i = mapcontroller.getBook();
        int j = mapcontroller.getVerse();
        int k = mapcontroller.getChapterCount();
        // The dialog is preset from getBook, getVerse and getChapterCount, in that argument order.
        // Confirming moves the player.
        VerseSelectDialog verseselectdialog = new VerseSelectDialog(playerActivity, "\uC131\uACBD \uBC14\uB85C\uAC00\uAE30", i, j, k);
        verseselectdialog.setOnConfirmListener(new PlayerGotoResultListener(this));
        verseselectdialog.show();
    }
}
