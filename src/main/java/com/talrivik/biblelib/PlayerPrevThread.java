/*
 * One-shot thread that calls playPrevious on the player's MapController. A Thread can start only
 * once, so each use needs a new instance.
 */
package com.talrivik.biblelib;

import app.map.MapController;

final class PlayerPrevThread extends Thread {
	final act_player playerActivity;
	
	PlayerPrevThread(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void run()
    {
        // Calls playPrevious on a worker thread, off the UI thread.
        MapController.getInstance(playerActivity).playPrevious();
    }
}
