/*
 * Pauses playback on the shared MapController when a call starts ringing or is answered. Idle
 * events, and any event while nothing is playing, leave playback alone. The event is then passed
 * to the base listener.
 */
package com.talrivik.bible;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.map.MapController;

final class CallStateListener extends PhoneStateListener {
	final act_contents activity;

	CallStateListener(act_contents contents) {
		this.activity = contents;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		MapController controller = MapController.getInstance(this.activity);
		if (controller.isPlaying()) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				controller.pause(true, false);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				controller.pause(true, false);
				break;
			default:
				break;
			}
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
