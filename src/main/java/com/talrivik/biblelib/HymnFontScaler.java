/*
 * Stores each new hymn text scale in the shared app settings as the previous hymn text size; no
 * view is touched here.
 */
package com.talrivik.biblelib;

import app.settings.AppSettings;
import comp.ScaleListener;

/**
 * Scale font for hymn
 */
final class HymnFontScaler implements ScaleListener {

	final act_hymn activity;

	HymnFontScaler(final act_hymn activity) {

		this.activity = activity;
	}

	@Override
	public final void onScaleChanged(final float size) {

		AppSettings appSettings = AppSettings.getInstance(activity);
		appSettings.setPrevHymnTextSize(size);
	}
}
