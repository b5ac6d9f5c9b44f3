package app.map;

/**
 * PageScroller calls it when a second finger starts a pinch.
 */
public interface FinishListener {
    void onFinish();
}
