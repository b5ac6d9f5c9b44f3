/*
 * Shows the supplement menu over a background image and turns each button tap into a map jump
 * followed by a detail screen. onSuppClick reads the button's tag, leaves Bible mode, switches the
 * shared MapController to offline mode and jumps to the entry for that tag. It then opens the
 * numeric pad screen for tags 4 and 5 and the item screen for every other tag.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.map.MapController;
import app.settings.UiFlags;
import comp.BackgroundView;
import comp.EmActivity;
import comp.OnDrawRelativeLayout;

public class act_supplement extends EmActivity {	
	
	private BackgroundView supplementView;
	LinearLayout contentLayout;
	private OnDrawRelativeLayout pageLayout;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.act_supplement);
		
		pageLayout = (OnDrawRelativeLayout)findViewById(R.id.page_layout);		
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);		
		supplementView = new BackgroundView(this, R.drawable.supplement_background);
		// Index 0 puts the background beneath every view already in the layout.
		pageLayout.addView(supplementView, 0);
		pageLayout.setPointListener(new SupplementLayoutListener(this));
	}
	
	/**
	 * Handles clicks on supplement buttons
	 */
	public void onSuppClick(View view){
		
		// The tag must be a numeric string, or parseInt throws; a tag outside 0 to 6 skips the
		// jump but still opens the item screen.
		int tag = Integer.parseInt((String)view.getTag());
		
		UiFlags flags = UiFlags.getInstance();
		MapController mapController = MapController.getInstance(this);
		
		flags.setBibleMode(false);	
		mapController.setOfflineMode(true);
				
		switch(tag){
		
		case 0:
			mapController.jumpTo(66);
			break;
		case 1:
			mapController.jumpTo(70);
			break;
		case 2:
			mapController.jumpTo(67);
			break;
		case 3:
			mapController.jumpTo(71);
			break;
		case 4:
			mapController.jumpTo(68);
			break;
		case 5:
			mapController.jumpTo(72);
			break;
		case 6:
			mapController.jumpTo(69);
			break;		
		}
		
		if(tag == 4 || tag == 5){
			Intent intent = new Intent(this, act_supplementnumpad.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);			
		}
		else{		
			Intent intent = new Intent(this, act_supplementitem.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		}
	}	
}
