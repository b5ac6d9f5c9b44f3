/*
 * Speed picker callback that saves a changed reading speed in AppSettings. Unless flag A is
 * already set, it sets the flag and starts a PlayerSpeedThread to apply the new speed to playback.
 */
package com.talrivik.biblelib;

import app.settings.AppSettings;
import app.settings.UiFlags;
import comp.NumberSelectListener;

final class PlayerSpeedListener implements NumberSelectListener {
	
	final act_player playerActivity;
	
	PlayerSpeedListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onNumberSelected(int speed)
    {
        AppSettings appsettings = AppSettings.getInstance(playerActivity);
        // Reselecting the current speed does nothing. Flag A stops a second PlayerSpeedThread
        // from starting while one is pending.
        if(speed != appsettings.getReadingSpeedAac())
        {
            appsettings.setReadingSpeedAac(speed);
            UiFlags uiflags = UiFlags.getInstance();
            if(!uiflags.isEnabledA())
            {
                uiflags.setEnabledA(true);
                // The thread receives this listener and reaches the player through the listener's
                // playerActivity field.
                new PlayerSpeedThread(this).start();
            }
        }
    }

}
