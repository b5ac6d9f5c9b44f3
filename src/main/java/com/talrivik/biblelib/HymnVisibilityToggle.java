/*
 * When the done callback fires, asks the hymn activity to toggle its controls.
 */
package com.talrivik.biblelib;

import comp.DoneListener;

/**
 * Toggles hymn views
 */
final class HymnVisibilityToggle implements DoneListener {

	final act_hymn activity;

	HymnVisibilityToggle(final act_hymn activity) {

		this.activity = activity;
	}

	@Override
	public final void onDone() {

		activity.toggleControls();
	}
}
