/*
 * Button handler whose stored DropBox reference is never read. A click changes no state in it or
 * in any store.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class DropBoxRestoreCancelListener implements DialogInterface.OnClickListener {
	final DropBox dropBox;

	DropBoxRestoreCancelListener(DropBox dropBox) {
		this.dropBox = dropBox;
	}

	/**
	 * Only closes the dialog; nothing is changed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
