/*
 * Single shared controller for a countdown between a start and an end offset. Callers set the
 * offsets and listeners first; startTimer then runs a CountdownTask on a new thread and sets
 * running. stop halts that task, calls the finish listener and clears running, while
 * onCountdownFinished only clears running.
 */
package util;

public final class PlaybackController {
    private static PlaybackController instance;
    private CountdownTask worker;
    private int startOffset;
    private int endOffset;
    boolean running;

    OnFinishListener onStartListener = null;
    ErrorCallback onErrorListener = null;
    OnTickListener onProgressListener = null;
    private FinishCallback onFinishListener = null;

    private PlaybackController() {
    }

    public static PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
        }

        return instance;
    }

    public final void setStartOffset(int value) {
        startOffset = value;
    }

    public final void setOnStartListener(OnFinishListener listener) {
        onStartListener = listener;
    }

    public final void setOnProgressListener(OnTickListener listener) {
        onProgressListener = listener;
    }

    public final void setOnFinishListener(FinishCallback listener) {
        onFinishListener = listener;
    }

    public final void setOnErrorListener(ErrorCallback listener) {
        onErrorListener = listener;
    }

    public final int getStartOffset() {
        return startOffset;
    }

    public final void setEndOffset(int value) {
        endOffset = value;
    }

    public final int getEndOffset() {
        return endOffset;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void startTimer() {
        // With both offsets zero no worker starts and running keeps its value.
        if ((0 == startOffset) && (0 == endOffset)) {
            return;
        }

        // The old worker is told to stop before its reference is overwritten.
        if (null != worker) {
            worker.stop();
        }

        worker = new CountdownTask(this, startOffset, endOffset);

        (new Thread(worker)).start();

        running = true;
    }

    public final void stop() {
        if (null != worker) {
            worker.stop();
        }

        // The finish listener fires on every stop call, even without a worker.
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }

        running = false;
    }

    /** The countdown reached zero. */
    final void onCountdownFinished() {
        // Unlike stop, this does not call the finish listener.
        running = false;
    }
}
