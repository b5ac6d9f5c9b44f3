/*
 * Shows the static about layout and nothing else.
 */
package com.talrivik.biblelib;

import android.os.Bundle;

import comp.EmActivity;

public class act_about extends EmActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
