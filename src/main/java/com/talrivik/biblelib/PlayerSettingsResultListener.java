package com.talrivik.biblelib;

import comp.OnVerseConfirmListener;

final class PlayerSettingsResultListener implements OnVerseConfirmListener {
	final PlayerSettingsClickListener parent;
	
	PlayerSettingsResultListener(PlayerSettingsClickListener playersettingsclicklistener){
		parent = playersettingsclicklistener;
	}
	
	@Override
	public final void onConfirm(int i, int j, int k)
    {
        // Passes the confirmed three values straight to the player's moveToVerse.
        parent.playerActivity.moveToVerse(i, j, k);
    }
}
