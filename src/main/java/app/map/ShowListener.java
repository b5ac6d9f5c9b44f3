package app.map;

/**
 * Single no-argument method; can be supplied as a lambda.
 */
public interface ShowListener {
    void onShow();
}
