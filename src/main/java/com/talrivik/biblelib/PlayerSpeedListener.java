package com.talrivik.biblelib;

import app.settings.AppSettings;
import app.settings.UiFlags;
import comp.NumberSelectListener;

final class PlayerSpeedListener implements NumberSelectListener {
	
	final act_player playerActivity;
	
	PlayerSpeedListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onNumberSelected(int i)
    {
        AppSettings appsettings = AppSettings.getInstance(playerActivity);
        // Reselecting the current speed does nothing. Flag A stops a second PlayerSpeedThread
        // from starting while one is pending.
        if(i != appsettings.getReadingSpeedAac())
        {
            appsettings.setReadingSpeedAac(i);
            UiFlags uiflags = UiFlags.getInstance();
            if(!uiflags.isEnabledA())
            {
                uiflags.setEnabledA(true);
                new PlayerSpeedThread(this).start();
            }
        }
    }

}
