/*
 * Main menu screen that opens the Bible, hymn, settings, schedule and supplement screens from
 * button clicks. onCreate inflates the layout and puts a full-size background view behind the
 * other children. It sizes the button bar through a point listener on the root layout and
 * registers a CallStateListener with the telephony service. onDestroy removes that registration so
 * the system stops calling into a destroyed screen.
 */
package com.talrivik.bible;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import com.talrivik.biblelib.act_hymn;
import com.talrivik.biblelib.act_main;
import com.talrivik.biblelib.act_schedule_tab;
import com.talrivik.biblelib.act_setting;
import com.talrivik.biblelib.act_supplement;
import com.embible.R;

import comp.BackgroundView;
import comp.EmActivity;
import comp.OnDrawRelativeLayout;

public class act_contents extends EmActivity {

	private OnDrawRelativeLayout mainLayout;
	private BackgroundView background;
	LinearLayout buttonsLayout;
	private PhoneStateListener phoneStateListener;

	public void onBibleClick(View view) {
		startActivity(new Intent(this, act_main.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contents);
		// Static mode shared with act_main, reset to 0 each time this menu is created.
		act_main.accessMode = 0;
		this.mainLayout = (OnDrawRelativeLayout) findViewById(R.id.rl_main);
		this.background = new BackgroundView(this, R.drawable.bible_intro_bg);
		// Index 0 puts the background first in drawing order, so the layout's own children draw
		// over it.
		mainLayout.addView(background, 0);
		this.buttonsLayout = (LinearLayout) findViewById(R.id.ll_buttons);
		// The callback runs fitToArea with the measured size, so the button bar follows the real
		// screen size.
		mainLayout.setPointListener(new ContentsSizeCallback(this));
		this.phoneStateListener = new CallStateListener(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Both the registration and the removal in onDestroy skip silently when the telephony
		// service is unavailable.
		if (tm != null) {
			tm.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			tm.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	public void onHymnClick(View view) {
		startActivity(new Intent(this, act_hymn.class));
	}

	public void onPrefClick(View view) {
		Intent intent = new Intent(this, act_setting.class);
		// Settings and schedule share request code 4000, so a result handler could not tell which
		// screen returned.
		startActivityForResult(intent, 4000);
	}

	public void onScheduleClick(View view) {
		Intent intent = new Intent(this, act_schedule_tab.class);
		startActivityForResult(intent, 4000);
	}

	public void onSuppClick(View view) {
		Intent intent = new Intent(this, act_supplement.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(intent);
	}

}
