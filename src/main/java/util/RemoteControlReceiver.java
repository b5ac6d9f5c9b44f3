/*
 * Handles media-button broadcasts by reading the KeyEvent and acting on MapController.
 * Headset-hook events go straight to MediaButtonHandler with their action and repeat count. Play,
 * pause and toggle keys switch between pause and play on key-up. Stop pauses on any event. Next
 * restarts playback from the start and previous plays the previous item, both on key-up. Every
 * media-button intent, handled or not, then ends an ordered broadcast, so lower-priority receivers
 * do not get it.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.map.MapController;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keycode = event.getKeyCode();
            int action = event.getAction();
            int rep = event.getRepeatCount();
            MapController mapController = MapController.getInstance(context);
            switch (keycode) {
                // The headset hook goes to MediaButtonHandler with the raw action and repeat
                // count, so that handler sees both down and up events.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    MediaButtonHandler.handleMediaButton(context, action, rep);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    // A press sends both a down and an up event. Acting only on up toggles once
                    // per press, not twice.
                    if (action == KeyEvent.ACTION_UP) {
                        if (mapController.isPlaying()) {
                            mapController.pause(true, true);
                        } else {
                            mapController.play(false);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    // There is no action check here, so pause runs for both the down and the up
                    // event.
                    mapController.pause(true, true);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (action == KeyEvent.ACTION_UP) {
                        mapController.playFromStart();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (action == KeyEvent.ACTION_UP) {
                        mapController.playPrevious();
                    }
                    break;
                default:
                    break;
            }
            // abortBroadcast is valid only for ordered broadcasts. This covers every media-button
            // intent, including keycodes that reach the default case.
            if (isOrderedBroadcast()) {
                this.abortBroadcast();
            }
        }
    }

}
