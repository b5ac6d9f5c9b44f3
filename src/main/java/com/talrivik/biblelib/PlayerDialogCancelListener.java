/*
 * Dialog button listener for act_player that only cancels the dialog it belongs to.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class PlayerDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final act_player playerActivity;
	
	PlayerDialogCancelListener(act_player activity){
		playerActivity = activity;
	}

	
	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.cancel();
    }
}
