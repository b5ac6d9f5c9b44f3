package com.talrivik.biblelib;

import app.map.MapController;

final class PlayerSeekThread extends Thread {
	final act_player playerActivity;
	final int first, second, third;
	
	PlayerSeekThread(act_player act_player1,int i,int j, int k){
		playerActivity = act_player1;
		first = i;
		second = j;
		third = k;
	}
	
	@Override
	public final void run()
    {
        MapController mapcontroller = MapController.getInstance(playerActivity);
        // The seek runs on this worker thread, with the three values passed unchanged in order.
        mapcontroller.jumpToVerse(first, second, third);
    }
}
