/*
 * Confirm callback of the player's verse picker. It holds the click listener that opened the
 * picker and reaches the player activity through that listener.
 */
package com.talrivik.biblelib;

import comp.OnVerseConfirmListener;

final class PlayerGotoResultListener implements OnVerseConfirmListener {
	final PlayerGotoClickListener parent;
	
	PlayerGotoResultListener(PlayerGotoClickListener clickListener){
		parent = clickListener;
	}
	
	@Override
	public final void onConfirm(int book, int chapter, int verse)
    {
        // Passes the confirmed three values straight to the player's moveToVerse.
        parent.playerActivity.moveToVerse(book, chapter, verse);
    }
}
