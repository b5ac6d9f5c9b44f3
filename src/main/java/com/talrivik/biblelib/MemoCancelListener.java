package com.talrivik.biblelib;

import android.content.DialogInterface;

final class MemoCancelListener implements android.content.DialogInterface.OnClickListener {
	final act_memo memoActivity;
	
	MemoCancelListener(act_memo act_memo1){
		memoActivity = act_memo1;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Only dismisses the dialog. No memo state changes.
        dialoginterface.cancel();
    }
}
