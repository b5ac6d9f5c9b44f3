/*
 * Splash screen that opens the contents screen after 2000 ms. onDestroy removes the pending
 * runnable, so closing the splash early never starts the contents screen.
 */
package com.talrivik.bible;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.embible.R;

public class act_splash extends Activity {

	private Handler mHandler;
	private Runnable mRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		this.mRunnable = new SplashTimeoutRunnable(this);
		this.mHandler = new Handler();
		this.mHandler.postDelayed(this.mRunnable, 2000);
	}

	@Override
	protected void onDestroy() {
		this.mHandler.removeCallbacks(this.mRunnable);
		super.onDestroy();
	}

}
