/*
 * Runnable that sleeps a fixed delay on its own thread, then toggles MapController playback unless
 * cancel was called meanwhile: pause when playing, otherwise play.
 */
package util;

import android.content.Context;

import app.map.MapController;

/*
 * Create a thread to handle single click action
 */
final class DelayedClickTask implements Runnable {
    private long delayMillis = 500L;
    private volatile boolean cancelled;
    private Context context;

    public DelayedClickTask(Context context) {
        this.context = context;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(delayMillis);
        }
        catch (InterruptedException ex) {
        }

        // cancelled is volatile, so a cancel from another thread during the sleep is seen here; an
        // interrupt only ends the sleep early.
        if (!cancelled) {
            final MapController map = MapController.getInstance(context);

            if (map.isPlaying()) {
                map.pause(true, true);
            } else {
                map.play(false);
            }
        }
    }
}
