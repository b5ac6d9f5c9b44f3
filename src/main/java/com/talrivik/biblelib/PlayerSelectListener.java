package com.talrivik.biblelib;

import comp.OnVerseConfirmListener;

final class PlayerSelectListener implements OnVerseConfirmListener {
	final act_player playerActivity;
	
	PlayerSelectListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onConfirm(int i, int j, int k)
    {
        // Moves the player to the confirmed verse, as PlayerGotoResultListener does.
        playerActivity.moveToVerse(i, j, k);
    }
}
