/*
 * Saves a verse confirmed in the main screen's picker into AppSettings and sets UiFlags flag C. It
 * then refreshes act_main and calls its select handler with a null view.
 */
package com.talrivik.biblelib;

import app.settings.AppSettings;
import app.settings.UiFlags;
import comp.OnVerseConfirmListener;

final class MainSelectResultListener implements OnVerseConfirmListener {
	final MainSelectClickListener selectClickListener;
	
	MainSelectResultListener(MainSelectClickListener mainSelectClickListener){
		selectClickListener = mainSelectClickListener;
	}
	
	@Override
	public final void onConfirm(int book, int chapter, int verse)
    {
        UiFlags.getInstance().setEnabledC(true);
        AppSettings appsettings = AppSettings.getInstance(selectClickListener.mainActivity);
        appsettings.setBook(book);
        appsettings.setChapter(chapter);
        appsettings.setVerse(verse);
        // The display refresh comes after all three settings are written, so it reads the new
        // book, chapter and verse together.
        selectClickListener.mainActivity.updateDisplay();
        selectClickListener.mainActivity.onSelectClick(null);
    }
}
