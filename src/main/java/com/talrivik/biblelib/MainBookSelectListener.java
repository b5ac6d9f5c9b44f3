package com.talrivik.biblelib;

import comp.IndexListener2;

final class MainBookSelectListener implements IndexListener2 {
	final act_main mainActivity;
	
	MainBookSelectListener(act_main act_main1){
		mainActivity = act_main1;
	}
	
	@Override
	public final void onIndexSelected(int i)
    {
        // Forwards the selected index unchanged to the main activity's book selection.
        mainActivity.selectBook(i);
    }
}
