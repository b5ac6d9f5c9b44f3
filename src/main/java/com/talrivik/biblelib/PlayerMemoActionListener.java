/*
 * Long-press callback that hands the pressed verse's position and text to the player's refresh
 * handler as a message. The actual handling therefore runs on that handler's thread rather than in
 * the caller.
 */
package com.talrivik.biblelib;

import android.os.Bundle;
import android.os.Message;
import app.map.LongPressListener;

final class PlayerMemoActionListener implements LongPressListener {
	final act_player playerActivity;
	
	PlayerMemoActionListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onLongPress(int book, int chapter, int verse, String verseString)
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        // Position and text travel in the message's data bundle. Case 12 reads them back by these
        // exact keys.
        Bundle bundle = message.getData();
        bundle.putInt("book", book);
        bundle.putInt("chapter", chapter);
        bundle.putInt("verse", verse);
        bundle.putString("verseString", verseString);
        // arg1 is the tag that the handler switches on.
        message.arg1 = 12;
        playerActivity.refreshHandler.sendMessage(message);
    }

}
