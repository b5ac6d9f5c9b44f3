package com.talrivik.biblelib;

import android.os.Bundle;
import android.os.Message;
import app.map.SearchHitListener;

final class PlayerMemoActionListener implements SearchHitListener {
	final act_player playerActivity;
	
	PlayerMemoActionListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onSearchHit(int i, int j, int k, String s)
    {
        Message message = playerActivity.refreshHandler.obtainMessage();
        // Position and text travel in the message's data bundle. Case 12 reads them back by these
        // exact keys.
        Bundle bundle = message.getData();
        bundle.putInt("book", i);
        bundle.putInt("chapter", j);
        bundle.putInt("verse", k);
        bundle.putString("verseString", s);
        message.arg1 = 12;
        playerActivity.refreshHandler.sendMessage(message);
    }

}
