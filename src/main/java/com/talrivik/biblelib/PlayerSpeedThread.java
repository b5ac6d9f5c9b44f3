/*
 * Worker thread started by PlayerSpeedListener. It applies a changed speed by pausing and
 * restarting any playback in progress, then refreshes the speed icon.
 */
package com.talrivik.biblelib;

import app.map.MapController;
import app.settings.UiFlags;

final class PlayerSpeedThread extends Thread {
	
	final PlayerSpeedListener listener;
	
	PlayerSpeedThread(PlayerSpeedListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run()
    {
        UiFlags uiflags = UiFlags.getInstance();
        MapController mapcontroller = MapController.getInstance(listener.playerActivity);
        // flag records whether playback was running when the thread started. The branch below
        // relies on it rather than calling isPlaying a second time.
        boolean flag = false;
        // A playing session is paused and then restarted under the new setting. When idle, flag A
        // is released instead. Either way, the activity is notified afterwards.
        if(mapcontroller.isPlaying())
        {
            mapcontroller.pausePlayback();
            flag = true;
        }
        if(flag)
            mapcontroller.play(false);
        else
            uiflags.setEnabledA(false);
        // This call runs on this worker thread, not on the UI thread.
        listener.playerActivity.refreshSpeedIcon();
    }
}
