package app.map;

/**
 * No-argument callback with one method, usable as a lambda.
 */
public interface HideListener {
    void onHide();
}
