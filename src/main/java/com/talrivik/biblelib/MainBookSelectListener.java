/*
 * Adapter that turns BookSelectListener callbacks from the book list into calls on the main
 * activity. It holds that activity for its whole lifetime.
 */
package com.talrivik.biblelib;

import comp.BookSelectListener;

final class MainBookSelectListener implements BookSelectListener {
	final act_main mainActivity;
	
	MainBookSelectListener(act_main activity){
		mainActivity = activity;
	}
	
	@Override
	public final void onBookSelected(int book)
    {
        // Forwards the selected index unchanged to the main activity's book selection.
        mainActivity.selectBook(book);
    }
}
