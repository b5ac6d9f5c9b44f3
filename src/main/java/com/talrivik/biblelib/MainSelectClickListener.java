/*
 * Opens a VerseSelectDialog that starts on the book, chapter and verse stored in AppSettings. The
 * user's choice goes to MainSelectResultListener, which writes it back and refreshes act_main.
 */
package com.talrivik.biblelib;

import android.view.View;
import app.settings.AppSettings;
import comp.VerseSelectDialog;

final class MainSelectClickListener implements android.view.View.OnClickListener {
	final act_main mainActivity;
	
	MainSelectClickListener(act_main activity){
		mainActivity = activity;
	}
	
	@Override
	public final void onClick(View view)
    {
        AppSettings appsettings = AppSettings.getInstance(mainActivity);
        // Because the confirmed choice is saved to these same settings, reopening the dialog
        // starts at the last confirmed verse.
        VerseSelectDialog verseselectdialog = new VerseSelectDialog(mainActivity, "\uC131\uACBD \uBC14\uB85C\uAC00\uAE30", appsettings.getBook(), appsettings.getChapter(), appsettings.getVerse());
        verseselectdialog.setOnConfirmListener(new MainSelectResultListener(this));
        verseselectdialog.show();
    }
}
