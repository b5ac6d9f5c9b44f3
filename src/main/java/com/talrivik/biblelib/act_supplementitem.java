/*
 * Hosts a single supplement item by attaching the shared MapController to the page frame when
 * created. The next and previous buttons each start a background thread, guarded by the shared
 * busy flag so only one starts per tap sequence. Settings open from a button or from the options
 * menu, both with request code 4000.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import app.map.MapController;
import app.settings.UiFlags;
import comp.EmActivity;

public class act_supplementitem extends EmActivity {
	
	private FrameLayout pageFrame;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_supplementitem);		
		
		pageFrame = (FrameLayout)findViewById(R.id.page_frame);		
		
		MapController mapController = MapController.getInstance(this);
		mapController.attachTo(pageFrame);
	}
	
	/**
	 * Handler for next button
	 */
	public void onNextClick(View view){
		
		UiFlags flags = UiFlags.getInstance();
		// A tap while busy does nothing; the flag is set before the thread starts and is not
		// cleared anywhere in this class.
		if(flags.isBusy()){
			return;
		}
		flags.setBusy(true);
		
		// run process in a separate thread
		new SupplementItemNextThread(this).start();
	
	}	
	
	
	/**
	 * Handler for prev button
	 */
	public void onPrevClick(View view){
		
		// Same busy guard as onNextClick, so next and previous cannot overlap.
		UiFlags flags = UiFlags.getInstance();
		if(flags.isBusy()){
			return;
		}
		flags.setBusy(true);
		
		// run process in a separate thread
		new SupplementItemPrevThread(this).start();
	}
	
	/**
	 * Handler for setting button
	 */
	public void onSettingClick(View view){
		
		Intent intent = new Intent(this, act_setting.class);
		// Same request code as the menu path; this class does not override onActivityResult, so
		// the result is not read here.
		startActivityForResult(intent, 4000);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.option_menu, menu);
	    
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
				
		switch (item.getItemId()){
			
			case R.id.menu_setting:	
				Intent intent = new Intent(this, act_setting.class);
				startActivityForResult(intent, 4000);
				break;
			default:
				// Any other item goes to the superclass, whose answer is returned unchanged.
				result = super.onOptionsItemSelected(item);			
		}		
		
		return result;
	}
}
