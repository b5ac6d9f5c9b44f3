/*
 * Dialog button listener that only cancels its dialog; the stored memo activity is not used.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class MemoCancelListener implements android.content.DialogInterface.OnClickListener {
	final act_memo memoActivity;
	
	MemoCancelListener(act_memo activity){
		memoActivity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.cancel();
    }
}
