package app.map;

/**
 * SettleThread calls it after a vertical settle, holding the pageSource lock.
 */
public interface FinishListener {
    void onFinish();
}
