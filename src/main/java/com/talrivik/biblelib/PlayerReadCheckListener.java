package com.talrivik.biblelib;

import android.view.View;
import android.widget.CheckBox;
import app.bible.ScheduleStore;
import app.map.MapController;

final class PlayerReadCheckListener implements android.view.View.OnClickListener {
	
	final act_player playerActivity;
	
	PlayerReadCheckListener(act_player act_player1){
		playerActivity = act_player1;
	}
	
	@Override
	public final void onClick(View view)
    {
        CheckBox checkbox = (CheckBox)view;
        MapController mapcontroller = MapController.getInstance(playerActivity);
        int i = mapcontroller.getBook();
        int j = mapcontroller.getVerse();
        ScheduleStore schedulestore = ScheduleStore.getInstance();
        // The checkbox's new state decides the action. Checked inserts a schedule for the getBook
        // and getVerse pair, and unchecked deletes by that same pair.
        if(checkbox.isChecked())
            schedulestore.insertSchedule(playerActivity, i, j);
        else
            ScheduleStore.deleteByChapter(playerActivity, i, j);
    }
}
