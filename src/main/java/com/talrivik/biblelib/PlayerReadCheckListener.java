/*
 * Click handler for the player's read checkbox. It mirrors the box's state into ScheduleStore for
 * the position the MapController currently reports.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.CheckBox;
import app.bible.ScheduleStore;
import app.map.MapController;

final class PlayerReadCheckListener implements android.view.View.OnClickListener {
	
	final act_player playerActivity;
	
	PlayerReadCheckListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onClick(View view)
    {
        // Any view other than a CheckBox makes this cast throw ClassCastException.
        CheckBox checkbox = (CheckBox)view;
        MapController mapcontroller = MapController.getInstance(playerActivity);
        int book = mapcontroller.getBook();
        int chapter = mapcontroller.getVerse();
        // insertSchedule is called on the instance, while deleteByChapter is static. Both receive
        // the player activity as their context.
        ScheduleStore schedulestore = ScheduleStore.getInstance();
        // The checkbox's new state decides the action. Checked inserts a schedule for the getBook
        // and getVerse pair, and unchecked deletes by that same pair.
        if(checkbox.isChecked())
            schedulestore.insertSchedule(playerActivity, book, chapter);
        else
            ScheduleStore.deleteByChapter(playerActivity, book, chapter);
    }
}
