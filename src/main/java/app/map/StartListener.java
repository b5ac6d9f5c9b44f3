/*
 * Callback interface with one no-argument method that signals a start.
 */
package app.map;

public interface StartListener {
    void onStart();
}
