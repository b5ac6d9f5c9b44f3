package util;

import android.content.Context;
import android.view.KeyEvent;

import app.map.MapController;

/*
 * Handle the media button logic
 */
final class MediaButtonHandler {
    /**
     * Static state shared across calls: a single click is deferred 500 ms so a second click can
     * turn it into a double click.
     */
    private static long lastClickTime = 0L;
    private static DelayedClickTask pendingTask;
    private static boolean isHeld;

    /**
     * Perform media button functions based on the key press event received
     *
     * @param context       Application context
     * @param keyEvent      Key event action
     * @param repeatCount   Repeat count of the key event
     */
    public static void handleMediaButton(Context context, int keyEvent, int repeatCount) {
        final MapController map = MapController.getInstance(context);

        // Only repeat count 2 (a long press) acts on ACTION_DOWN; it marks the press as held so the
        // following ACTION_UP is not counted as a click.
        if ((KeyEvent.ACTION_DOWN == keyEvent) && (2 == repeatCount)) {
            isHeld = true;

            map.playPrevious();
        } else if (keyEvent == KeyEvent.ACTION_UP) {
            if (isHeld) {
                lastClickTime = System.currentTimeMillis();
                isHeld = false;
            }
            else if ((System.currentTimeMillis() - lastClickTime) < 500L) {
                lastClickTime = System.currentTimeMillis();

                if (pendingTask != null) {
                    pendingTask.cancel();
                }

                map.playFromStart();
            } else {
                lastClickTime = System.currentTimeMillis();

                if (pendingTask != null) {
                    pendingTask.cancel();
                }

                // Any earlier pending task is cancelled first, so at most one deferred single
                // click can fire.
                pendingTask = new DelayedClickTask(context);
                new Thread(pendingTask).start();
            }
        }
    }
}
