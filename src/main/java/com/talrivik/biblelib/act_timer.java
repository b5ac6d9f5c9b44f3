/*
 * Lets the user set or cancel the playback timer of the shared PlaybackController. The picker's
 * hour and minute fields are loaded from and saved back to the controller's start and end offsets.
 * The cancel button is shown only while the controller reports it is running, and both actions
 * finish with RESULT_OK.
 */
package com.talrivik.biblelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import comp.EmActivity;
import util.PlaybackController;

public class act_timer extends EmActivity {
	 private TimePicker timePicker;
	 
	 private Button cancelButton;
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
					
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.act_timer);
		 
		PlaybackController playbackController = PlaybackController.getInstance();		
				
		// set timer
		timePicker = (TimePicker)findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(playbackController.getStartOffset());
		timePicker.setCurrentMinute(playbackController.getEndOffset());
		
		// close timer
		cancelButton = (Button)findViewById(R.id.cancel_button);
		cancelButton.setVisibility(playbackController.isRunning() ? View.VISIBLE : View.GONE);
	}
		 
	public void setTimer(View view) {
		
		PlaybackController playbackController = PlaybackController.getInstance();		
		
		// Clearing focus commits a value still being typed into the picker before its hour and
		// minute are read.
		timePicker.clearFocus();
		
		playbackController.setStartOffset(timePicker.getCurrentHour());
		playbackController.setEndOffset(timePicker.getCurrentMinute());
		
		// The offsets must be stored before startTimer runs, which is the order kept here.
		playbackController.startTimer();
		
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}
	
	/**
	 * Handles 'Cancel' button
	 * @param view
	 */
	public void cancelTimer(View view){
		
		PlaybackController playbackController = PlaybackController.getInstance();		
		playbackController.stop();
		cancelButton.setVisibility(View.GONE);
		
		setResult(Activity.RESULT_OK, new Intent());
		finish();		
	}	
}
