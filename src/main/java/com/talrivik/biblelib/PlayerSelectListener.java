package com.talrivik.biblelib;

import comp.OnVerseConfirmListener;

final class PlayerSelectListener implements OnVerseConfirmListener {
	final act_player playerActivity;
	
	PlayerSelectListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onConfirm(int book, int chapter, int verse)
    {
        // Moves the player to the confirmed verse, as PlayerGotoResultListener does.
        playerActivity.moveToVerse(book, chapter, verse);
    }
}
