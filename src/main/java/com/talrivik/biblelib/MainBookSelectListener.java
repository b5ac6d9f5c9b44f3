package com.talrivik.biblelib;

import comp.IndexListener2;

final class MainBookSelectListener implements IndexListener2 {
	final act_main mainActivity;
	
	MainBookSelectListener(act_main activity){
		mainActivity = activity;
	}
	
	@Override
	public final void onIndexSelected(int book)
    {
        // Forwards the selected index unchanged to the main activity's book selection.
        mainActivity.selectBook(book);
    }
}
