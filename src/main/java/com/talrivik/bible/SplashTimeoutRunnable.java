/*
 * Runs once when the splash delay ends. It opens the contents screen and finishes the splash so
 * Back does not return to it.
 */
package com.talrivik.bible;

import android.content.Intent;

final class SplashTimeoutRunnable implements Runnable {
	final act_splash activity;

	SplashTimeoutRunnable(act_splash splash) {
		this.activity = splash;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				act_contents.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
