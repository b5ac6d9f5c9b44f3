/*
 * Play/pause toggle that runs off the UI thread. It pauses if MapController is playing, passing
 * autoPlay as the first pause argument, and otherwise starts playback. Either way it then
 * refreshes the player display.
 */
package com.talrivik.biblelib;

import app.map.MapController;

final class PlayerPlayThread extends Thread {
	final act_player playerActivity;
	final boolean autoPlay;
	
	PlayerPlayThread(act_player activity,boolean autoPlay){
		playerActivity= activity;
		this.autoPlay=autoPlay;
	}
	
	@Override
	public final void run()
    {
        MapController mapcontroller = MapController.getInstance(playerActivity);
        if(mapcontroller.isPlaying())
            mapcontroller.pause(autoPlay, true);
        else
            mapcontroller.play(false);
        playerActivity.refreshDisplay();
    }

}
