/*
 * Counts down from a given number of hours and minutes on whatever thread runs it. It reports the
 * remaining time to the owner's listeners about every 500 ms. When the time is up, it calls
 * onErrorListener.onError and then outer.onCountdownFinished. stop() clears the volatile flag, so
 * the loop ends at its next check without any finish callbacks.
 */
package util;

final class CountdownTask implements Runnable {

    private int hours;
    private int minutes;
    private volatile boolean running;

    public CountdownTask(final PlaybackController owner, int hours, int minutes) {
        this.outer = owner;
        this.hours = hours;
        this.minutes = minutes;
    }

    public final void stop() {
        running = false;
    }

    @Override
    public final void run() {
        running = true;
        if (outer.onStartListener != null) {
            outer.onStartListener.onFinish();
        }
        // For example, hours 1 and minutes 30 give 5400 seconds. The first tick reports (1, 30,
        // 0). When 1 second has elapsed, current is 5399, which reports (1, 29, 59).
        int total = (hours * 3600) + (minutes * 60);
        long now = System.currentTimeMillis();
        int current = total;
        while (running) {
            // Elapsed time comes from the wall clock, not from counting sleeps, so a late or
            // interrupted sleep does not stretch the countdown. A total of 0 skips every tick and
            // finishes on the first pass.
            int elapsed = (int) ((System.currentTimeMillis() - now) / 1000);
            if (elapsed < total) {
                if (outer.onProgressListener != null) {
                    outer.onProgressListener.onTick(current / 3600, (current % 3600) / 60, (current % 3600) % 60);
                }
                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
                current = total - (int) ((System.currentTimeMillis() - now) / 1000);
            } else {
                if (outer.onErrorListener != null) {
                    outer.onErrorListener.onError();
                }
                running = false;
                outer.onCountdownFinished();
                break;
            }
        }
    }

    final PlaybackController outer;

}
