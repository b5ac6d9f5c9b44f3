/*
 * Theme picker that shows background choices in a grid. Both the back button and the explicit
 * close return RESULT_OK, so the caller can re-read settings either way.
 */
package com.talrivik.biblelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.bible.ThemeAdapter;
import app.settings.AppSettings;

import comp.EmActivity;

public class act_background extends EmActivity {

	public void backToMain(View view) {
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		backToMain(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background);
		AppSettings settings = AppSettings.getInstance(this);
		// The adapter gets the currently stored background.
		ThemeAdapter adapter = new ThemeAdapter(this, settings.getBackground());
		GridView gv = (GridView) findViewById(R.id.gvBackground);
		gv.setAdapter(adapter);
		// Position 1 is selected on open, whatever the stored background is.
		gv.setSelection(1);
		gv.setOnItemClickListener(new BackgroundItemClickListener(this));
	}

}
