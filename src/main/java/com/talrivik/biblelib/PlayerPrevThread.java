package com.talrivik.biblelib;

import app.map.MapController;

final class PlayerPrevThread extends Thread {
	final act_player playerActivity;
	
	PlayerPrevThread(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void run()
    {
        // Calls playPrevious on a worker thread, off the UI thread.
        MapController.getInstance(playerActivity).playPrevious();
    }
}
